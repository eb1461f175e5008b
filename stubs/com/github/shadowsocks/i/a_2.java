// Stand-in for the shadowsocks VPN engine's main-thread handler under the name the app also calls
// it by (UiHandler); it tunnels nothing.
package com.github.shadowsocks.i;

import android.os.Handler;

import com.github.shadowsocks.handler.UiHandler;

public final class a_2 {
    private a_2() {
    }

    /** UiHandler.getHandler() */
    public static Handler a() {
        return UiHandler.getHandler();
    }
}
