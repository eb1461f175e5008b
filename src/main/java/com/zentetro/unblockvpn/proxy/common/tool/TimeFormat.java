/*
 * Turns durations and timestamps into display strings, and keeps one click-debounce timestamp
 * shared by the whole process. formatDurationAuto and formatDurationSkipDay first clamp negative
 * input to zero. They then use formatHms for spans up to one day and formatDuration for longer
 * ones; formatDuration relies on splitDuration to pick a unit. formatMillis and formatDate work
 * from milliseconds, and toMinutesRoundUp rounds a millisecond count up to whole minutes.
 * isRapidClick compares against its last accepted time, held in a static field.
 */
package com.zentetro.unblockvpn.proxy.common.tool;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间计算工具类(包含天时分秒计算、日期计算功能)
 */
public class TimeFormat {


    public static final long MILLIS_PER_DAY = 86400 * 1000L;
    public static final int SECONDS_PER_DAY = 86400;
    public static final int SECONDS_PER_HOUR = 3600;
    public static final int SECONDS_PER_MINUTE = 60;
    public static final int MILLIS_PER_SECOND = 1000;
    public static final int MILLIS_PER_MINUTE = MILLIS_PER_SECOND * SECONDS_PER_MINUTE;


    /**
     * Each field is zero-padded to two digits and hours are not wrapped at 24, so 90061 s gives
     * 25:01:01 (90061 / 3600 = 25, remainder 61 → 1 min, 1 s). Negative input is clamped first, so
     * -5 yields 00:00:00.
     */
    public static @Nullable String formatHms(int durationInSeconds) {
        String hourString;
        String minuteString;
        String secondsString;
        if (durationInSeconds < 0) {
            durationInSeconds = 0;
        }
        int hour = (durationInSeconds) / SECONDS_PER_HOUR;
        int minute = (durationInSeconds % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE;
        int seconds = durationInSeconds % SECONDS_PER_MINUTE;

        if (hour < 10) {
            hourString = "0" + hour;
        } else {
            hourString = String.valueOf(hour);
        }
        if (minute < 10) {
            minuteString = "0" + minute;
        } else {
            minuteString = String.valueOf(minute);
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = String.valueOf(seconds);
        }
        return hourString + ":" + minuteString + ":" + secondsString;
    }

    /**
     * Splits the value the same way as formatHms but puts two spaces on each side of the colons,
     * so 3725 s gives "01  :  02  :  05". Only an input of exactly zero returns null.
     */
    public static @Nullable String formatHmsSpaced(int durationInSeconds) {
        String hourString;
        String minuteString;
        String secondsString;

        if (durationInSeconds == 0) {
            return null;
        }
        int hour = (durationInSeconds) / SECONDS_PER_HOUR;
        int minute = (durationInSeconds % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE;
        int seconds = durationInSeconds % SECONDS_PER_MINUTE;

        if (hour < 10) {
            hourString = "0" + hour;
        } else {
            hourString = String.valueOf(hour);
        }
        if (minute < 10) {
            minuteString = "0" + minute;
        } else {
            minuteString = String.valueOf(minute);
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = String.valueOf(seconds);
        }
        return hourString + "  :  " + minuteString + "  :  " + secondsString;
    }


    /**
     * Up to and including exactly one day it reuses formatHms. Beyond that it joins
     * splitDuration's count and unit with a space, so 90000 s → 1500 min → 25 hours → "1 days".
     */
    private static String formatDuration(int durationInSeconds) {
        if (durationInSeconds < SECONDS_PER_DAY || durationInSeconds == SECONDS_PER_DAY) {
            return formatHms(durationInSeconds);
        }

        Pair<Integer, String> integerStringPair = splitDuration(durationInSeconds);
        return integerStringPair.first + " " + integerStringPair.second;
    }


    /**
     * A new SimpleDateFormat is built on each call, so no formatter state is shared between
     * callers. The day boundary follows the default time zone.
     */
    public static String formatDate(long milliseconds) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return df.format(milliseconds);
    }


    /**
     * Adding MILLIS_PER_MINUTE - 1 before the integer division rounds up: 60000 ms gives 1 and
     * 60001 ms gives 2. The result is cast to int.
     */
    public static int toMinutesRoundUp(long milliseconds) {
        if (milliseconds == 0) {
            return 0;
        }
        // Minutes, a started minute counting as a whole one
        return (int) ((milliseconds + MILLIS_PER_MINUTE - 1) / MILLIS_PER_MINUTE);
    }

    /**
     * Picks the coarsest unit by threshold, truncating at each step: up to 120 whole minutes stays
     * in "mins", then up to 24 whole hours in "hours", else whole "days". For example, 7259 s →
     * 120 mins, while 7260 s → 121 min → 2 hours.
     */
    public static Pair<Integer, String> splitDuration(int second) {

        int minutes = second/SECONDS_PER_MINUTE;
        if(minutes <= 120){
            return new Pair<Integer, String>(minutes, "mins");
        }
        int hour = minutes/60;
        if(hour <= 24){
            return new Pair<Integer, String>(hour, "hours");
        }
        int days = hour/24;
        return new Pair<Integer, String>(days, "days");

    }

    /**
     * Shared by every caller of isRapidClick. It starts at 0, so the first call is never rapid.
     */
    private static long lastClickTime;
    /**
     * 是否快速点击
     */
    public static boolean isRapidClick() {
        // A click less than 800 ms after the last accepted one returns true without updating the
        // stamp, so a burst is measured from the last accepted click. A zero or negative gap
        // counts as not rapid and resets the stamp.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * time format like: 00:04:23
     */
    public static String formatMillis(long duration) {
        // Truncates to whole seconds, and hours are not wrapped: 3723500 ms → 3723 s → 01:02:03.
        long totalSec = duration / 1000;
        long sec = totalSec % 60;
        long min = (totalSec / 60) % 60;
        long hour = totalSec / 60 / 60;
        if (hour == 0) {
            return String.format("00:%02d:%02d", min, sec);
        } else {
            return String.format("%02d:%02d:%02d", hour, min, sec);
        }
    }

    /**
     * 超过一天时按分钟/小时/天显示
     */
    public static @Nullable String formatDurationAuto(int durationInSeconds) {
        // The test is strictly greater than SECONDS_PER_DAY, so exactly 86400 s still goes through
        // formatHms and gives 24:00:00.
        if (durationInSeconds < 0) {
            durationInSeconds = 0;
        }
        if(durationInSeconds > SECONDS_PER_DAY){
            return formatDuration(durationInSeconds);
        }else{
            return formatHms(durationInSeconds);
        }
    }

    public static @Nullable String formatDurationSkipDay(int durationInSeconds, boolean skipDay) {
        if (durationInSeconds < 0) {
            durationInSeconds = 0;
        }
        // With skipDay set, any span over one day collapses to the fixed text "over 1 day".
        // Otherwise it behaves like formatDurationAuto.
        if(durationInSeconds > SECONDS_PER_DAY){
            if(skipDay){
                return "over 1 day";
            }else{
                return formatDuration(durationInSeconds);
            }
        }else{
            return formatHms(durationInSeconds);
        }
    }
}
