// Stand-in for the shadowsocks VPN engine's keep-alive service starter: there is no engine process
// to keep alive here, so it starts nothing; it tunnels nothing.
package com.github.shadowsocks.bg.service.manager;

import android.content.Context;

public final class KeepAliveManager {
    public static final KeepAliveManager INSTANCE = new KeepAliveManager();

    private KeepAliveManager() {
    }

    public void startKeepAliveService(Context context) {
    }

    public void stopKeepAliveService(Context context) {
    }
}
