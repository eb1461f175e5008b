/*
 * Persists when the VPN connected so the connection duration can be shown later; 0 means no time
 * stored.
 */
package com.zentetro.unblockvpn.proxy.vpn;

import com.zentetro.unblockvpn.proxy.base.storage.CacheHelper;

public class ConnectTimeStore {

    public final static String CONNECT_TS_KEY = "sp_key_core_last_connect_vpn_ts";

    public static void setConnectTime(long timestamp) {
        CacheHelper.put(CONNECT_TS_KEY, timestamp);
    }

    public static long getConnectTime() {
        // SummaryActivity subtracts this from SystemClock.elapsedRealtime(), so callers must store
        // a value from that clock. With the 0 default, the shown duration is the time since boot.
        return CacheHelper.getLong(CONNECT_TS_KEY, 0L);
    }

    public static void clearConnectTime() {
        // Writes 0 rather than removing the key, matching the default that getConnectTime returns.
        CacheHelper.put(CONNECT_TS_KEY, 0L);
    }
}
