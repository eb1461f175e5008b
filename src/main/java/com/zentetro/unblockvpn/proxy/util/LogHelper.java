/*
 * Logging facade with per-level methods that check the tag and message and then the enabled flag;
 * at present no branch writes anything. Each ...Args variant takes the tag as its first element
 * and joins the remaining elements into one message before delegating to the matching level
 * method.
 */
package com.zentetro.unblockvpn.proxy.util;

import android.text.TextUtils;

/**
 * handy log utility class with limited function.
 * <p/>
 */
public class LogHelper {

    /**
     * Starts off, so the ...Args variants return at once until setEnabled(true) is called.
     */
    private static boolean enabled = false;

    /**
     * open/close log, close by default.
     */
    public static void setEnabled(final boolean open) {
        enabled = open;
    }

    /**
     * logging with verbose level
     */
    public static void logVerbose(final String TAG, final String msg) {
        // An empty or null tag or message drops the call before the enabled flag is even checked.
        if (TextUtils.isEmpty(TAG) || TextUtils.isEmpty(msg)) {
            return;
        }

        if (enabled) {
            // nothing is printed
        }

    }

    public static void logVerboseArgs(final String... str) {
        // More than two elements are required: ("T", "a", "b") logs tag "T" with message "ab",
        // while ("T", "a") is dropped entirely.
        if (enabled && (str.length > 2)) {
            String TAG = str[0];
            String msg = LogHelper.joinMessages(str);
            LogHelper.logVerbose(TAG, msg);
        }
    }


    /**
     * logging with debug level
     */
    public static void logDebug(final String TAG, final String msg) {
        // Same guard as logVerbose: empty tag or message returns immediately.
        if (TextUtils.isEmpty(TAG) || TextUtils.isEmpty(msg)) {
            return;
        }

        if (enabled) {
            // nothing is printed
        }

    }

    public static void logDebugArgs(final String... str) {
        // A tag plus at least two message parts is needed; shorter arrays are ignored even when
        // logging is enabled.
        if (enabled && (str.length > 2)) {
            String TAG = str[0];
            String msg = LogHelper.joinMessages(str);
            LogHelper.logDebug(TAG, msg);
        }
    }


    private static String joinMessages(final String[] str) {
        StringBuilder sb = new StringBuilder();
        // Starts at index 1 to skip the tag, and appends the parts with no separator, e.g.
        // ["T","x=","5"] gives "x=5".
        int loop = 1;
        while (loop < str.length) {
            sb.append(str[loop]);
            loop++;
        }

        String msg = sb.toString();
        return msg;
    }

    /**
     * logging with info level
     */
    public static void logInfo(final String TAG, final String msg) {
        if (TextUtils.isEmpty(TAG) || TextUtils.isEmpty(msg)) {
            return;
        }

        if (enabled) {
            // nothing is printed
        }

    }

    public static void logInfoArgs(final String... str) {
        // The info variant follows the same tag-first, more-than-two-elements rule.
        if (enabled && (str.length > 2)) {
            String TAG = str[0];
            String msg = LogHelper.joinMessages(str);
            LogHelper.logInfo(TAG, msg);
        }
    }

    /**
     * logging with warn level
     */
    public static void logWarn(final String TAG, final String msg) {
        if (TextUtils.isEmpty(TAG) || TextUtils.isEmpty(msg)) {
            return;
        }

        if (enabled) {
            // nothing is printed
        }

    }

    public static void logWarnArgs(final String... str) {
        // The warn variant joins the parts the same way and hands them to logWarn.
        if (enabled && (str.length > 2)) {
            String TAG = str[0];
            String msg = LogHelper.joinMessages(str);
            LogHelper.logWarn(TAG, msg);
        }
    }

    public static void logWtf(final String TAG, final String msg) {
        if (TextUtils.isEmpty(TAG) || TextUtils.isEmpty(msg)) {
            return;
        }

        if (enabled) {
            // nothing is printed
        }

    }

    public static void logWtfArgs(final String... str) {
        // The wtf variant has the same argument layout and gate.
        if (enabled && (str.length > 2)) {
            String TAG = str[0];
            String msg = LogHelper.joinMessages(str);
            LogHelper.logWtf(TAG, msg);
        }
    }


    /**
     * logging with error level
     */
    public static void logError(final String TAG, final String msg, final Throwable tr) {
        // The throwable is accepted but plays no part in the checks.
        if (TextUtils.isEmpty(TAG) || TextUtils.isEmpty(msg)) {
            return;
        }

        if (enabled) {
            // nothing is printed
        }

    }
}
