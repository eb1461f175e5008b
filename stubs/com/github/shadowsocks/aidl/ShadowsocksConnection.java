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

    public void disconnect(Context context) {
        BaseService.INSTANCE.unregister(this);
        callback = null;
    }

    /** Traffic figures are sent to this connection only while the timeout is above 0. */
    public void setBandwidthTimeout(long timeout) {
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
