// Stand-in for AndroidUtilCode's TimeUtils: time from now to a "yyyy-MM-dd HH:mm:ss" date.
package com.blankj.utilcode.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimeUtils {

    /** (date - now) / unit; an unreadable date counts as -1 ms. */
    public static long getTimeSpanByNow(String time, int unit) {
        long millis;
        try {
            millis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            millis = -1;
        }
        return (millis - System.currentTimeMillis()) / unit;
    }
}
