// Stand-in for the shadowsocks VPN engine's service connection: it binds to the in-process
// BaseService stand-in (tunnels nothing) and reports its events to the callback on the main looper.
package com.github.shadowsocks.aidl;

import android.content.Context;

import com.github.shadowsocks.bg.BaseService;

public class ShadowsocksConnection {

    public interface ServiceCallback {
        void onServiceConnected(IShadowsocksService service);

        void onServiceDisconnected();

        void onBinderDied();

        void onStateChanged(BaseService.State state, String profileName, String msg);

        void onTrafficUpdated(long profileId, TrafficStats stats);

        void onTrafficPersisted(long profileId);
    }

    /** The same callback under the names the app also implements it by. */
    public interface a_2 {
        /** onServiceDisconnected */
        void a();

        /** onBinderDied */
        void b();

        /** onServiceConnected */
        void c(b_2 service);

        /** onStateChanged */
        void d(BaseService.State state, String profileName, String msg);

        /** onTrafficUpdated */
        void e(long profileId, TrafficStats stats);

        /** onTrafficPersisted */
        void g(long profileId);
    }

    private ServiceCallback callback;
    private long bandwidthTimeout;

    public ShadowsocksConnection(boolean listenForDeath) {
    }

    public void connect(Context context, ServiceCallback callback) {
        if (this.callback != null) {
            return;
        }
        this.callback = callback;
        BaseService.INSTANCE.register(this);
        callback.onServiceConnected(BaseService.INSTANCE.binder);
    }

    /** connect */
    public void b(Context context, a_2 callback) {
        connect(context, new ServiceCallback() {
            @Override
            public void onServiceConnected(IShadowsocksService service) {
                callback.c(service);
            }

            @Override
            public void onServiceDisconnected() {
                callback.a();
            }

            @Override
            public void onBinderDied() {
                callback.b();
            }

            @Override
            public void onStateChanged(BaseService.State state, String profileName, String msg) {
                callback.d(state, profileName, msg);
            }

            @Override
            public void onTrafficUpdated(long profileId, TrafficStats stats) {
                callback.e(profileId, stats);
            }

            @Override
            public void onTrafficPersisted(long profileId) {
                callback.g(profileId);
            }
        });
    }

    public void disconnect(Context context) {
        BaseService.INSTANCE.unregister(this);
        callback = null;
    }

    /** disconnect */
    public void c(Context context) {
        disconnect(context);
    }

    /** Traffic figures are sent to this connection only while the timeout is above 0. */
    public void f(long timeout) {
        bandwidthTimeout = timeout;
    }

    public void stateChanged(BaseService.State state, String profileName, String msg) {
        if (callback != null) {
            callback.onStateChanged(state, profileName, msg);
        }
    }

    public void trafficUpdated(long profileId, TrafficStats stats) {
        if (callback != null && bandwidthTimeout > 0) {
            callback.onTrafficUpdated(profileId, stats);
        }
    }

    public void trafficPersisted(long profileId) {
        if (callback != null) {
            callback.onTrafficPersisted(profileId);
        }
    }
}
