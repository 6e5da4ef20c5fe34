/*
 * A TextView that counts down from a given number of milliseconds, rebuilding its text on each
 * CountDownTimer tick as styled time fields, each followed by an optional suffix. The constructor
 * reads from the CountdownView styleable which fields to show and their sizes, colours, weights
 * and suffixes, then shows all zeros. start replaces any running timer. updateShow splits the
 * remaining time into days, hours, minutes, seconds and hundredths, and append adds each field
 * with its spans. The timer is cancelled when the view leaves the window, and the view does not
 * restart it.
 */
package com.belvodex.syh.view.CountdownView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belvodex.syh.R;

import java.util.Locale;

/**
 * 倒计时：start(毫秒) 后每秒（显示毫秒时每10毫秒）刷新剩余时间，到0停止。
 * 显示哪些单位、数字和后缀的字号颜色见 R.styleable.CountdownView
 */
public class CountdownView extends TextView {

    private boolean showDay, showHour, showMinute, showSecond, showMillisecond;
    private boolean dayFromAttr;
    private boolean timeTextBold, suffixTextBold;
    private int timeTextSize, timeTextColor, suffixTextSize, suffixTextColor;
    private String suffixDay, suffixHour, suffixMinute, suffixSecond, suffixMillisecond;
    private CountDownTimer timer;
    private long remainTime;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float sp = getResources().getDisplayMetrics().scaledDensity;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountdownView);
        // Records whether isShowDay was set at all. When it was not, the day field appears
        // automatically whenever a day or more remains.
        dayFromAttr = a.hasValue(R.styleable.CountdownView_isShowDay);
        showDay = a.getBoolean(R.styleable.CountdownView_isShowDay, false);
        showHour = a.getBoolean(R.styleable.CountdownView_isShowHour, true);
        showMinute = a.getBoolean(R.styleable.CountdownView_isShowMinute, true);
        showSecond = a.getBoolean(R.styleable.CountdownView_isShowSecond, true);
        showMillisecond = a.getBoolean(R.styleable.CountdownView_isShowMillisecond, false);
        timeTextBold = a.getBoolean(R.styleable.CountdownView_isTimeTextBold, false);
        suffixTextBold = a.getBoolean(R.styleable.CountdownView_isSuffixTextBold, false);
        // The default sizes are 12sp converted to whole pixels with the scaled density, so they
        // follow the user's font scale.
        timeTextSize = a.getDimensionPixelSize(R.styleable.CountdownView_timeTextSize, (int) (12 * sp));
        timeTextColor = a.getColor(R.styleable.CountdownView_timeTextColor, 0xFF000000);
        suffixTextSize = a.getDimensionPixelSize(R.styleable.CountdownView_suffixTextSize, (int) (12 * sp));
        suffixTextColor = a.getColor(R.styleable.CountdownView_suffixTextColor, 0xFF000000);
        String suffix = a.getString(R.styleable.CountdownView_suffix);
        if (suffix == null) {
            suffix = ":";
        }
        suffixDay = orDefault(a.getString(R.styleable.CountdownView_suffixDay), suffix);
        suffixHour = orDefault(a.getString(R.styleable.CountdownView_suffixHour), suffix);
        // The suffix defaults depend on which field follows. Minutes get the separator only when
        // seconds are shown, and seconds get "." only when hundredths follow, so a display ending
        // in minutes or seconds has no trailing separator.
        suffixMinute = orDefault(a.getString(R.styleable.CountdownView_suffixMinute), showSecond ? suffix : "");
        suffixSecond = orDefault(a.getString(R.styleable.CountdownView_suffixSecond), showMillisecond ? "." : "");
        suffixMillisecond = orDefault(a.getString(R.styleable.CountdownView_suffixMillisecond), "");
        a.recycle();
        updateShow(0);
    }

    private static String orDefault(String value, String def) {
        return value == null ? def : value;
    }

    /**
     * 从剩余毫秒数开始倒计时，再次调用会重新开始
     */
    public void start(long millisecond) {
        // Any earlier timer is cancelled first, so calling start again restarts cleanly. Zero or
        // negative input just shows zeros.
        stop();
        if (millisecond <= 0) {
            updateShow(0);
            return;
        }
        // Hundredths need a 10 ms tick to change visibly; whole seconds need only one update per
        // second.
        long interval = showMillisecond ? 10 : 1000;
        timer = new CountDownTimer(millisecond, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateShow(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                updateShow(0);
            }
        };
        // Shows the full starting value at once instead of waiting for the first tick.
        updateShow(millisecond);
        timer.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public long getRemainTime() {
        return remainTime;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    private void updateShow(long ms) {
        // remainTime is the last value shown, so it is only as fresh as the most recent tick.
        remainTime = ms;
        long day = ms / (1000L * 60 * 60 * 24);
        // Take 93,784,000 ms (1 day, 2 h, 3 min, 4 s). With the day field shown, hour is the
        // remainder within the day, which is 2. Without the day field all hours are counted here,
        // which gives 26. Minute and second come out as 3 and 4 either way, so the default layout
        // shows "1:02:03:04".
        long hour = showDay || (!dayFromAttr && day > 0) ? (ms % (1000L * 60 * 60 * 24)) / (1000L * 60 * 60)
                : ms / (1000L * 60 * 60);
        long minute = (ms % (1000L * 60 * 60)) / (1000L * 60);
        long second = (ms % (1000L * 60)) / 1000;
        // Two digits of hundredths, from 0 to 99: 4,567 ms gives 56.
        long milli = (ms % 1000) / 10;
        boolean withDay = showDay || (!dayFromAttr && day > 0);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (withDay) {
            // Days are not zero-padded, unlike the other fields.
            append(builder, String.valueOf(day), suffixDay);
        }
        if (showHour) {
            append(builder, two(hour), suffixHour);
        }
        if (showMinute) {
            append(builder, two(minute), suffixMinute);
        }
        if (showSecond) {
            append(builder, two(second), suffixSecond);
        }
        if (showMillisecond) {
            append(builder, two(milli), suffixMillisecond);
        }
        setText(builder);
    }

    private static String two(long value) {
        return String.format(Locale.US, "%02d", value);
    }

    private void append(SpannableStringBuilder builder, String time, String suffix) {
        int start = builder.length();
        builder.append(time);
        builder.setSpan(new AbsoluteSizeSpan(timeTextSize), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(timeTextColor), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (timeTextBold) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Empty suffixes are skipped, so no spans are set for them.
        if (suffix.length() > 0) {
            start = builder.length();
            builder.append(suffix);
            builder.setSpan(new AbsoluteSizeSpan(suffixTextSize), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(suffixTextColor), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (suffixTextBold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
