/*
 * Process-wide relay of server list responses. One shared instance keeps a list of listeners, and
 * dispatchResponse hands each response to every registered listener.
 */
package com.zentetro.unblockvpn.proxy.region.listener;

import com.zentetro.unblockvpn.proxy.common.regions.server.bean.ServerListResponse;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RegionServerManager {

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and only once under the JVM's class initialization rules.
     */
    private static class SingletonHolder {  //用静态内部类实现 单例
        private static final RegionServerManager INSTANCE = new RegionServerManager();
    }

    public static RegionServerManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private List<ServerResponseListener> listeners;

    private RegionServerManager() {
        // Copy-on-write lets listeners add or remove themselves during a dispatch without a
        // ConcurrentModificationException. The loop sees the list as it was when the loop began.
        listeners = new CopyOnWriteArrayList<>();
    }

    public void addListener(ServerResponseListener listener) {
        listeners.add(listener);
    }

    /**
     * Calls listeners synchronously on the caller's thread, in registration order. A listener
     * added twice is called twice, and an exception from one skips the rest.
     */
    public void dispatchResponse(ServerListResponse responseData) {
        for (ServerResponseListener listener : listeners) {
            listener.onServerResponse(responseData);
        }
    }

    public void removeListener(ServerResponseListener listener) {
        listeners.remove(listener);
    }

    public interface ServerResponseListener {
        void onServerResponse(ServerListResponse regionResponse);
    }

}
