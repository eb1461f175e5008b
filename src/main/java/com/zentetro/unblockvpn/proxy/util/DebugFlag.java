/*
 * Process-wide debug switch; the volatile field makes a value set on one thread visible to readers
 * on other threads.
 */
package com.zentetro.unblockvpn.proxy.util;

/**
 * 调试标记
 */
public class DebugFlag {
    private static volatile boolean debug = false;

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }
}
