// Stand-in for the shadowsocks VPN engine's HTTPS reachability test through the tunnel: it opens
// no socket and answers from the stand-in service's state (0 = reachable while connected, 1 = not),
// after a short delay on the main looper.
package com.github.shadowsocks.net;

import android.content.Context;

import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.handler.UiHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HttpsTester {
    public static final HttpsTester INSTANCE = new HttpsTester();

    private HttpsTester() {
    }

    public void test(Context context, Function1<Integer, Unit> callback) {
        if (callback == null) {
            return;
        }
        UiHandler.getHandler().postDelayed(() ->
                callback.invoke(BaseService.INSTANCE.getState() == BaseService.State.Connected ? 0 : 1), 500);
    }
}
