/*
 * Callbacks for VPN lifecycle events: start, stop, service binding, state changes, per-profile
 * traffic and profile switches.
 */
package com.github.shadowsocks.vpn;

import com.github.shadowsocks.aidl.IShadowsocksService;
import com.github.shadowsocks.aidl.TrafficStats;
import com.github.shadowsocks.bg.BaseService;

public interface VpnStateListener {
    void onStarted();

    void onStopped();

    void onServiceConnected(IShadowsocksService service);

    void onStateChanged(BaseService.State state, String profileName, String message);

    void onTrafficUpdated(Long profileId, TrafficStats trafficStats);

    void onProfileChanged(Long profileId);
}
