/*
 * Logging facade that mirrors LogHelper: each level method returns unless the tag and message are
 * non-empty and logging is enabled, and the enabled branch writes nothing. Each ...Args form
 * treats element 0 as the tag and concatenates the rest as the message.
 */
package com.zentetro.unblockvpn.proxy.util;

import android.text.TextUtils;

public class Logger {
    /**
     * Off by default; only setEnabled changes it.
     */
    private static boolean enabled = false;
    private static int maxLength = 2000;

    public static void setEnabled(final boolean open) {
        enabled = open;
    }

    /**
     * logging with verbose level
     */
    public static void logVerbose(final String TAG, final String msg) {
        // Both strings must be non-empty before the enabled flag is consulted.
        if (!TextUtils.isEmpty(TAG) && !TextUtils.isEmpty(msg)) {
            if (enabled) {
                // nothing is printed
            }
        }
    }

    public static void logVerboseArgs(final String... str) {
        // Requires at least three elements, e.g. ("T","a","b") becomes logVerbose("T", "ab"), and
        // ("T","a") does nothing.
        if (enabled && str.length > 2) {
            String TAG = str[0];
            String msg = joinMessages(str);
            logVerbose(TAG, msg);
        }
    }

    /**
     * logging with debug level
     */
    public static void logDebug(final String TAG, final String msg) {
        if (!TextUtils.isEmpty(TAG) && !TextUtils.isEmpty(msg)) {
            if (enabled) {
                // nothing is printed
            }
        }
    }

    public static void logDebugArgs(final String... str) {
        // Gated the same way: logging must be enabled and more than two elements passed.
        if (enabled && str.length > 2) {
            String TAG = str[0];
            String msg = joinMessages(str);
            logDebug(TAG, msg);
        }
    }

    /**
     * Skips index 0, the tag, and concatenates the rest with no separator.
     */
    private static String joinMessages(final String[] str) {
        StringBuilder sb = new StringBuilder();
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
        if (!TextUtils.isEmpty(TAG) && !TextUtils.isEmpty(msg)) {
            if (enabled) {
                // nothing is printed
            }
        }
    }

    public static void logInfoArgs(final String... str) {
        // Info variant with the same tag-first layout.
        if (enabled && str.length > 2) {
            String TAG = str[0];
            String msg = joinMessages(str);
            logInfo(TAG, msg);
        }
    }

    /**
     * logging with warn level
     */
    public static void logWarn(final String TAG, final String msg) {
        if (!TextUtils.isEmpty(TAG) && !TextUtils.isEmpty(msg)) {
            if (enabled) {
                // nothing is printed
            }
        }
    }

    public static void logWarnArgs(final String... str) {
        // Warn variant with the same layout and gate.
        if (enabled && str.length > 2) {
            String TAG = str[0];
            String msg = joinMessages(str);
            logWarn(TAG, msg);
        }
    }

    /**
     * logging with wtf level
     */
    public static void logWtf(final String TAG, final String msg) {
        if (!TextUtils.isEmpty(TAG) && !TextUtils.isEmpty(msg)) {
            if (enabled) {
                // nothing is printed
            }
        }
    }

    public static void logWtfArgs(final String... str) {
        // Wtf variant with the same layout and gate.
        if (enabled && str.length > 2) {
            String TAG = str[0];
            String msg = joinMessages(str);
            logWtf(TAG, msg);
        }
    }

    /**
     * logging with error level
     */
    public static void logError(final String TAG, final String msg, final Throwable tr) {
        // The throwable takes no part in the checks; only the tag and message are tested.
        if (!TextUtils.isEmpty(TAG) && !TextUtils.isEmpty(msg)) {
            if (enabled) {
                // nothing is printed
            }
        }
    }

    /**
     * Accepts a tag and message and ignores both.
     */
    public static void logNoOp(String TAG, String msg) {
    }
}
