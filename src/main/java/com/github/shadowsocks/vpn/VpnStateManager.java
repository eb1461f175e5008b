/*
 * A process-wide singleton that fans out VPN events to every registered VpnStateListener. Each
 * notify method calls the listeners in order, one after another, on the caller's thread.
 */
package com.github.shadowsocks.vpn;

import androidx.annotation.NonNull;

import com.github.shadowsocks.aidl.IShadowsocksService;
import com.github.shadowsocks.aidl.TrafficStats;
import com.github.shadowsocks.bg.BaseService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VpnStateManager {
    /**
     * A copy-on-write list lets listeners add or remove themselves during a notification without a
     * ConcurrentModificationException; each loop runs over a snapshot.
     */
    private List<VpnStateListener> listeners = new CopyOnWriteArrayList<>();

    //region 对外API

    public static VpnStateManager getInstance() {
        return VpnStateManager.Holder.INSTANCE;
    }

    public void addListener(@NonNull VpnStateListener vpnStateListener) {
        // Duplicates are not checked, so a listener added twice gets every event twice until it is
        // removed twice.
        listeners.add(vpnStateListener);
    }

    //region vpn

    public void notifyStopped() {
        for (VpnStateListener listener : listeners) {
            listener.onStopped();
        }
    }

    public void notifyServiceConnected(IShadowsocksService service) {
        for (VpnStateListener listener : listeners) {
            listener.onServiceConnected(service);
        }
    }

    public void notifyStarted() {
        for (VpnStateListener listener : listeners) {
            listener.onStarted();
        }
    }

    //endregion

    /**
     * VPN服务状态变更
     */
    public void notifyStateChanged(BaseService.State s, String p, String m) {
        for (VpnStateListener listener : listeners) {
            listener.onStateChanged(s, p, m);
        }
    }

    /**
     * 当前VPN服务所使用的节点更改
     */
    public void notifyProfileChanged(Long targetId) {
        for (VpnStateListener listener : listeners) {
            listener.onProfileChanged(targetId);
        }
    }

    /**
     * 当前VPN服务所使用的节点流量更新
     */
    public void notifyTrafficUpdated(Long profileId, TrafficStats stats) {
        for (VpnStateListener listener : listeners) {
            listener.onTrafficUpdated(profileId, stats);
        }
    }

    public void removeListener(@NonNull VpnStateListener vpnStateListener) {
        listeners.remove(vpnStateListener);
    }
    //endregion

    //region 私有方法和定义 私有类

    private VpnStateManager() {
    }

    /**
     * The holder class creates the instance once, on the first getInstance call, with
     * class-initialization thread safety.
     */
    private static class Holder {
        private static final VpnStateManager INSTANCE;

        static {
            INSTANCE = new VpnStateManager();
        }
    }

    //endregion
}
