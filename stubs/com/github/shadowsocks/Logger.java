// Stand-in for the shadowsocks VPN engine's logger: writes to android.util.Log; it tunnels nothing.
package com.github.shadowsocks;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logParts(String tag, String first, String second) {
        Log.d(tag, first + second);
    }

    public static void logElapsed(String tag, String msg) {
        Log.d(tag, msg);
    }
}
