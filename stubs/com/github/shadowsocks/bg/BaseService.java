// Stand-in for the shadowsocks VPN engine's service (BaseService): it tunnels nothing and opens no
// socket. A start moves it Connecting -> Connected, a stop Stopping -> Stopped, with small delays
// on the main looper; while connected it reports growing traffic figures once a second.
package com.github.shadowsocks.bg;

import android.os.Handler;
import android.os.Looper;

import com.github.shadowsocks.aidl.IShadowsocksService;
import com.github.shadowsocks.aidl.ShadowsocksConnection;
import com.github.shadowsocks.aidl.TrafficStats;
import com.github.shadowsocks.analytics.event.ConnectionStatus;
import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.preference.MMKVStore;
import com.github.shadowsocks.vpn.VpnStateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves through the same five states as the VPN service, but in this stub only on timers on the
 * main looper; connections, VpnStateManager and MMKVStore are told as if a tunnel came up, while
 * nothing is routed.
 */
public class BaseService {
    public static final BaseService INSTANCE = new BaseService();

    public enum State {
        Idle(false), Connecting(true), Connected(true), Stopping(false), Stopped(false);

        private final boolean canStop;

        State(boolean canStop) {
            this.canStop = canStop;
        }

        public boolean getCanStop() {
            return canStop;
        }
    }

    static final long CONNECT_DELAY_MS = 2000;
    static final long STOP_DELAY_MS = 1000;
    static final long TRAFFIC_INTERVAL_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ShadowsocksConnection> connections = new ArrayList<>();
    private volatile State state = State.Idle;
    private Profile profile;
    private long profileId;
    private long uploadBytes;
    private long downloadBytes;
    private long ticks;

    /** The binder a connection receives; it answers the service's state by ordinal. */
    public final IShadowsocksService binder = () -> state.ordinal();

    private final Runnable connected = () -> {
        MMKVStore store = MMKVStore.INSTANCE;
        store.setBestServerHost(profile.getHost());
        store.setBestServerPort(profile.getRemotePort());
        store.setBestServerIsoCode(profile.getIsoCode() == null ? "" : profile.getIsoCode());
        store.setBestServerGroupId(profile.getGroupId() == null ? "" : profile.getGroupId());
        store.setBestServerGip(profile.getGip() == null ? "" : profile.getGip());
        store.setVpnConnectedTimestamp(System.currentTimeMillis());
        uploadBytes = 0;
        downloadBytes = 0;
        ticks = 0;
        changeState(State.Connected, null);
        handler.postDelayed(this.traffic, TRAFFIC_INTERVAL_MS);
    };

    private final Runnable traffic = new Runnable() {
        @Override
        public void run() {
            ticks++;
            // Made-up rates in this stub, unlike the real service's measured ones; for example,
            // tick 1 gives tx 1200 + 7919 % 6000 = 3119 and rx 15000 + 104729 % 90000 = 29729.
            long txRate = 1200 + (ticks * 7919) % 6000;
            long rxRate = 15000 + (ticks * 104729) % 90000;
            uploadBytes += txRate;
            downloadBytes += rxRate;
            TrafficStats stats = new TrafficStats(txRate, rxRate);
            for (ShadowsocksConnection connection : new ArrayList<>(connections)) {
                connection.trafficUpdated(profileId, stats);
            }
            VpnStateManager.getInstance().notifyTrafficUpdated(profileId, stats);
            handler.postDelayed(this, TRAFFIC_INTERVAL_MS);
        }
    };

    private final Runnable stopped = () -> changeState(State.Stopped, null);

    public State getState() {
        return state;
    }

    public long getUploadBytes() {
        return uploadBytes;
    }

    public long getDownloadBytes() {
        return downloadBytes;
    }

    /** Start, or restart when running, for this profile (on the main looper, as the service would). */
    public void start(Profile profile) {
        handler.post(() -> {
            cancelPending();
            if (this.profile != null) {
                persistTraffic();
            }
            this.profile = profile;
            profileId++;
            VpnStateManager.getInstance().notifyProfileChanged(profileId);
            changeState(State.Connecting, null);
            handler.postDelayed(connected, CONNECT_DELAY_MS);
        });
    }

    public void stop() {
        handler.post(() -> {
            if (!state.getCanStop()) {
                return;
            }
            cancelPending();
            persistTraffic();
            changeState(State.Stopping, null);
            handler.postDelayed(stopped, STOP_DELAY_MS);
        });
    }

    private void cancelPending() {
        handler.removeCallbacks(connected);
        handler.removeCallbacks(traffic);
        handler.removeCallbacks(stopped);
    }

    public void register(ShadowsocksConnection connection) {
        connections.add(connection);
        VpnStateManager.getInstance().notifyServiceConnected(binder);
    }

    public void unregister(ShadowsocksConnection connection) {
        connections.remove(connection);
    }

    private void persistTraffic() {
        for (ShadowsocksConnection connection : new ArrayList<>(connections)) {
            connection.trafficPersisted(profileId);
        }
    }

    private void changeState(State newState, String msg) {
        state = newState;
        ConnectionStatus.currentState = newState;
        String name = profile == null ? null : profile.getName();
        for (ShadowsocksConnection connection : new ArrayList<>(connections)) {
            connection.stateChanged(newState, name, msg);
        }
        VpnStateManager.getInstance().notifyStateChanged(newState, name, msg);
    }
}
