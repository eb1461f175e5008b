// Stand-in for the shadowsocks VPN engine's main-thread handler; it tunnels nothing.
package com.github.shadowsocks.handler;

import android.os.Handler;
import android.os.Looper;

public final class UiHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private UiHandler() {
    }

    public static Handler getHandler() {
        return HANDLER;
    }
}
