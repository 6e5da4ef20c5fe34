// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim.utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class IMUtil {

    /** "HH:mm" on the server's day, "MM-dd" in its year, else "yyyy-MM-dd". */
    public static String getFormatTime(long msgTime, long serverTime) {
        Calendar msg = Calendar.getInstance();
        msg.setTimeInMillis(msgTime);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(serverTime);
        String pattern;
        if (msg.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (msg.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(msgTime));
    }
}
