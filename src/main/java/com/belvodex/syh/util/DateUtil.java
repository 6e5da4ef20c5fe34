/*
 * Formats the current time and converts between "yyyy-MM-dd" strings, Date objects and ten-digit
 * second stamps, all in the device's default time zone. getSessionTime and getTimeDiffDesc turn an
 * instant into a short chat-style label: clock time, yesterday, the day before, a weekday or a
 * month-day. getSessionTime takes seconds and uses getTimesmorning for local midnight.
 * getTimeDiffDesc takes milliseconds and builds its own midnight boundaries. Each method creates
 * its own SimpleDateFormat or Calendar, so no formatter state is shared between calls or threads.
 */
package com.belvodex.syh.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.belvodex.syh.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Chinese-style full date and time of the current clock, with two spaces before the hour.
     */
    public static String getDateCN() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss", Locale.getDefault());
        String date = format.format(new Date(System.currentTimeMillis()));
        return date;
    }

    /**
     * Same fields as getDateCN in a dash-separated layout; HH is 24-hour, so 2 p.m. reads "14".
     */
    public static String getDateEN() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String date = format.format(new Date(System.currentTimeMillis()));
        return date;
    }

    /**
     * Hour and minute only, in 24-hour form, for example "09:05".
     */
    public static String getDateTime() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String date = format.format(new Date(System.currentTimeMillis()));
        return date;
    }

    /**
     * 获取当前时间
     */
    public static String getCurrentDate() {
        // Only the calendar date is formatted; the time of day is dropped.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date nowDate = new Date();
        return sdf.format(nowDate);
    }


    /**
     * 获取指定日期的上一个月
     */
    public static String getLastMonthDate(String date) {
        Date d = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            d = sdf.parse(date);//初始日期
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar.add clamps the day when the earlier month is shorter, so day 31 of March
        // becomes the last day of February (28 or 29), and a January date rolls back into December
        // of the year before.
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        cal.add(Calendar.MONTH, -1);// 进行减1操作
        Date dBefore = cal.getTime();
        String result = sdf.format(dBefore);
        return result;
    }

    /**
     * 获取指定日期减一个月的日期
     */
    public static String getMoreMonthDate(String date) {
        // Performs the same one-month subtraction as getLastMonthDate, including the day clamping.
        Date d = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            d = sdf.parse(date);//初始日期
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        cal.add(Calendar.MONTH, -1);// 进行减1操作
        Date dBefore = cal.getTime();
        String result = sdf.format(dBefore);
        return result;
    }

    /**
     * 比较date1是否小于date2
     */
    public static boolean CompareDate(String date1, String date2) {
        // Each date parses to local midnight and is divided by 86,400,000 ms into a whole day
        // number, so only the calendar day counts; equal days give 0 and false, and the result is
        // true only when date1 is on an earlier day.
        int date11 = (int) (StringToDate(date1).getTime() / (24 * 60 * 60 * 1000));
        int date22 = (int) (StringToDate(date2).getTime() / (24 * 60 * 60 * 1000));
        int i = date11 - date22;
        return i < 0;
    }

    /**
     * 将日期字符串转换成Date
     */
    public static Date StringToDate(String date) {
        // On a ParseException the trace is printed and null is returned, so a caller gets a null
        // Date for bad input.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = null;
        try {
            date1 = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date1;
    }

    /**
     * 将十位时间戳格式化为日期(yyyyMMdd)
     */
    public static String getStamp(long curstamp) {
        String date;
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        // The stamp is in seconds; multiplying by 1000 gives the milliseconds SimpleDateFormat
        // expects, formatted as an eight-digit local day.
        date = format.format(curstamp * 1000);
        return date;
    }

    /**
     * 获取10位时间戳
     */
    public static long getStamp() {
        long stamp;
        long time = System.currentTimeMillis();
        // Integer division truncates, so 1,000 ms and 1,999 ms both give second 1.
        stamp = time / 1000;
        return stamp;
    }

    public static int getYear() {
        int year;
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        return year;
    }

    public static int getMonth() {
        int month;
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives 1 for January through 12 for December.
        month = calendar.get(Calendar.MONTH) + 1;
        return month;
    }

    public static int getDay() {
        int day;
        Calendar calendar = Calendar.getInstance();
        // Calendar.DATE is the day of the month, 1 to 31.
        day = calendar.get(Calendar.DATE);
        return day;
    }

    /**
     * 指定时间戳的时间描述
     *
     * @param timeStamp 时间戳（十位）
     */
    @SuppressLint("SimpleDateFormat")
    public static String getSessionTime(Context ctx, long timeStamp) {
        // Zero and negative stamps count as absent and give null instead of a label.
        if (timeStamp <= 0) {
            return null;
        }

        String result = null;
        // Indexed by DAY_OF_WEEK minus 1, so the array needs seven entries with Sunday at index 0.
        String[] weekDays = ctx.getResources().getStringArray(R.array.week);
        SimpleDateFormat formatYear = new SimpleDateFormat("MM-dd");
        SimpleDateFormat formatToday = new SimpleDateFormat("HH:mm");

        // The argument is in seconds, while the clock and getTimesmorning are in milliseconds, so
        // it is scaled before any comparison.
        long messageTimeStamp = timeStamp * 1000;
        long currentTimeStamp = System.currentTimeMillis();
        long todayTimeStamp = getTimesmorning();

        // 六天前零点的时间戳
        long rangeWeekStamp = todayTimeStamp - 6 * 24 * 3600 * 1000;
        // 间隔
        long diff = currentTimeStamp - messageTimeStamp;

        long diffToday = currentTimeStamp - todayTimeStamp;

        // diff < diffToday means the message is later than local midnight; a message stamped in
        // the future has a negative diff and also shows as a clock time.
        if (diff < diffToday) {
            // 今天
            result = formatToday.format(messageTimeStamp);
        } else {
            long diffWeek = currentTimeStamp - rangeWeekStamp;

            // Checks whether the message is later than midnight six days ago, a window of seven
            // calendar days counting today.
            if (diff < diffWeek) {
                long yesterday = todayTimeStamp - 24 * 3600 * 1000;
                long beforeday = yesterday - 24 * 3600 * 1000;
                long diffYesterday = currentTimeStamp - yesterday;
                long diffbeforeday = currentTimeStamp - beforeday;
                // Example: now 10:00 and message at 23:00 the previous day gives diff 11 h and
                // diffToday 10 h, so it is not today; diffYesterday is 34 h, so the yesterday
                // label is chosen.
                if (diff < diffYesterday) {
                    // 昨天
                    result = ctx.getString(R.string.day_yesterday);
                } else if (diff < diffbeforeday) {
                    // 前天
                    result = ctx.getString(R.string.day_beforday);
                } else {
                    // 星期？
                    Calendar weekCal = Calendar.getInstance();
                    weekCal.setTimeInMillis(messageTimeStamp);
                    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so w lies between 0 and 6.
                    int w = weekCal.get(Calendar.DAY_OF_WEEK) - 1;
                    if (w < 0) {
                        w = 0;
                    }

                    result = weekDays[w];
                }
            } else {
                // 足一周了
                result = formatYear.format(messageTimeStamp);
            }
        }

        return result;
    }

    /**
     * 返回今天零点的毫秒
     */
    public static long getTimesmorning() {
        // Keeps today's date and zeroes every time field, giving the epoch milliseconds of local
        // midnight; the order of the set calls does not change the result.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);// 时
        cal.set(Calendar.SECOND, 0);// 秒
        cal.set(Calendar.MINUTE, 0);// 分
        cal.set(Calendar.MILLISECOND, 0);// 毫秒
        return cal.getTimeInMillis();
    }

    /**
     * 当前时间距离上一条message时间间隔超过5分钟显示时间
     *
     * @param predateTime 消息时间
     * @param curdateTime 当前时间
     */
    public static boolean needDisplayTime(int predateTime, int curdateTime) {
        // 时间间隔大于5分钟
        long timeDiff = curdateTime - predateTime;
        // 5 * 60 is 300, which is five minutes only when both arguments are in seconds; a current
        // value earlier than the previous one gives a negative difference and false.
        if (timeDiff >= 5 * 60) {
            return true;
        }
        return false;
    }

    /**
     * 时间差距描述 10:16  昨天 前天 星期 12-10 10:16
     */
    public static String getTimeDiffDesc(Context ctx, long timestamp) {
        // Unlike getSessionTime, this stamp is in milliseconds, as it goes straight to
        // setTimeInMillis.
        if (timestamp <= 0) {
            return null;
        }
        String result = null;
        // 当前时间
        java.util.Calendar CurCalendar = Calendar.getInstance();
        Date curDate = new Date();
        CurCalendar.setTime(curDate);

        // 目标时间
        Calendar thenCalendar = Calendar.getInstance();
        thenCalendar.setTimeInMillis(timestamp);

        String[] weekDays = ctx.getResources().getStringArray(R.array.week);

        // Same 0-to-6 weekday index as getSessionTime, Sunday at 0.
        int w = thenCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }


        Calendar current = Calendar.getInstance();

        // The boundaries are the local midnights of today, yesterday, two days ago and seven days
        // ago; MILLISECOND keeps the value read from the clock.
        Calendar today = Calendar.getInstance();  //今天
        today.set(Calendar.YEAR, current.get(Calendar.YEAR));
        today.set(Calendar.MONTH, current.get(Calendar.MONTH));
        today.set(Calendar.DAY_OF_MONTH, current.get(Calendar.DAY_OF_MONTH));
        //  Calendar.HOUR———12小时制的小时数 Calendar.HOUR_OF_DAY——24小时制的小时数
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);

        Calendar yesterday = Calendar.getInstance();    //昨天
        yesterday.setTime(curDate);
        yesterday.add(Calendar.DATE, -1);
        yesterday.set(Calendar.HOUR_OF_DAY, 0);
        yesterday.set(Calendar.MINUTE, 0);
        yesterday.set(Calendar.SECOND, 0);

        Calendar beforeday = Calendar.getInstance();    //前天
        beforeday.setTime(curDate);
        beforeday.add(Calendar.DATE, -2);
        beforeday.set(Calendar.HOUR_OF_DAY, 0);
        beforeday.set(Calendar.MINUTE, 0);
        beforeday.set(Calendar.SECOND, 0);

        Calendar sevendaysago = Calendar.getInstance();    //七天前
        sevendaysago.setTime(curDate);
        sevendaysago.add(Calendar.DATE, -7);
        sevendaysago.set(Calendar.HOUR_OF_DAY, 0);
        sevendaysago.set(Calendar.MINUTE, 0);
        sevendaysago.set(Calendar.SECOND, 0);

        int thenMonth = thenCalendar.get(Calendar.MONTH);
        int thenDay = thenCalendar.get(Calendar.DAY_OF_MONTH);
        int h = thenCalendar.get(Calendar.HOUR_OF_DAY);
        int m = thenCalendar.get(Calendar.MINUTE);

        String sh = "";
        String sm = "";

        // Manual zero padding: hour 9 and minute 7 become "09:07", while 14 and 30 stay "14:30".
        if (h < 10) {
            sh = "0";
        }
        if (m < 10) {
            sm = "0";
        }
        // Ranges are tested newest first; an instant exactly on a boundary is neither before nor
        // after it, so it fails every range and takes the month-day form.
        if (thenCalendar.after(today)) {
            result = sh + h + ":" + sm + m;
        } else if (thenCalendar.before(today) && thenCalendar.after(yesterday)) {
            // The day label is joined to the time with no separator.
            result = ctx.getString(R.string.day_yesterday) + sh + h + ":" + sm + m;
        } else if (thenCalendar.before(yesterday) && thenCalendar.after(beforeday)) {
            result = ctx.getString(R.string.day_beforday) + sh + h + ":" + sm + m;
        } else if (thenCalendar.before(beforeday) && thenCalendar.after(sevendaysago)) {
            result = weekDays[w] + sh + h + ":" + sm + m;
        } else {
            // MONTH is zero-based, hence the + 1; month and day are not padded, so the fifth of
            // March at 09:07 reads "3-5 09:07".
            result = (thenMonth + 1) + "-" + thenDay + " " + sh + h + ":" + sm + m;
        }

        return result;
    }

    public static boolean isMonday(Context ctx) {
        Calendar weekCal = Calendar.getInstance();
        weekCal.setTimeInMillis(System.currentTimeMillis());

        // Calendar numbers Monday as 2, so w == 1 means Monday.
        int w = weekCal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return w == 1;
    }
}
