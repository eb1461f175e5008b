/*
 * Elapsed-time and clock formatting helpers, plus a double-tap filter that keeps the last click's
 * id and time in static fields shared by all callers.
 */
package com.zentetro.unblockvpn.proxy.util;

import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils
{
    private static long lastClickTime;
    private static int lastClickId;

    public static int daysSince(long time)
    {
        // Whole days elapsed, truncated: a time 47 hours ago gives 1, and 0 is treated as "never
        // set" and gives 0.
        return time != 0L ? (int)((System.currentTimeMillis() - time) / 86400000L) : 0;
    }

    public static String formatNow(String pattern)
    {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getDefault());
        return format.format(date);
    }

    public static String getNowTime()
    {
        Time now = new Time();
        now.setToNow();
        // Fields are not zero-padded, so 9:05 is returned as "9:5".
        return now.hour + ":" + now.minute;
    }

    public static int hoursSince(long time)
    {
        // Whole hours elapsed, truncated, e.g. 119 minutes gives 1; 0 again means unset.
        return time != 0L ? (int)((System.currentTimeMillis() - time) / 3600000L) : 0;
    }

    public static boolean isDoubleClick(int clickId)
    {
        long now = System.currentTimeMillis();
        long elapsed = now - lastClickTime;
        // A repeat of the same id within 500 ms counts as a double click. The stored time is not
        // updated then, so a third tap is measured from the first one. An elapsed time of exactly
        // 0 ms is not counted.
        if ((0L < elapsed) && (elapsed < 500L) && (lastClickId == clickId)) {
            return true;
        }
        lastClickId = clickId;
        lastClickTime = now;
        return false;
    }
}
