/*
 * Reads and writes VPN-related values in one PreferenceHelper store named by PREF_FILE. These are
 * per-day ad click counters, a comma-joined list of hosts that failed to connect, the last shown
 * server and host, per-host scores, and the date the app was last opened. Day-keyed values take
 * the yyyy-MM-dd text of the current time as a key suffix, so a new calendar day reads a fresh key
 * without any reset call.
 */
package com.zentetro.unblockvpn.proxy.common.tool;

import android.text.TextUtils;

import com.zentetro.unblockvpn.proxy.util.TaskExecutor;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class VpnPrefs {

    private static final String PREF_FILE = "vpn_prefer";
    private static PreferenceHelper prefs = new PreferenceHelper(PREF_FILE);
    public static final String KEY_LAST_SHOW_SERVER = "sp_key_vpn_last_show_server";
    public static final String KEY_LAST_SHOW_HOST = "sp_key_vpn_last_show_host";

    public static final String OPEN_TIME = "open_time";
    /**
     * Interval lengths in milliseconds: 25 min, 85 min (25 min plus one hour), one hour, and four
     * hours.
     */
    public static long shortInterval = 25 * 60 * 1000;
    public static long baseInterval = shortInterval + (60 * 60) * 1000;
    public static long oneHourInterval = (60 * 60) * 1000;
    public static long fourHourInterval = oneHourInterval * 4;


    public final static String KEY_CONNECT_ERROR_HOST = "sp_key_vpn_connect_error_host";

    public final static String KEY_AD_CLICK_COUNT_PREFIX = "sp_key_ad_click_count_";

    public static int getAdClickCountToday() {
        String key = KEY_AD_CLICK_COUNT_PREFIX + TimeFormat.formatDate(System.currentTimeMillis());
        return prefs.getInt(key, 0);
    }

    public static void incrementAdClickCount() {
        // Stores getAdClickCountToday() + 1 under today's key. A missing key reads as 0, so the
        // first click of a day stores 1.
        String key = KEY_AD_CLICK_COUNT_PREFIX + TimeFormat.formatDate(System.currentTimeMillis());
        prefs.setInt(key, getAdClickCountToday() + 1);
    }

    /**
     * 追加连接失败的 host，逗号分隔
     */
    public static void addConnectErrorHost(String host) {
        // An empty or missing list is replaced by the host alone; otherwise ",host" is appended,
        // so "a" then "b" gives "a,b". Duplicates are not filtered.
        String lastConnectErrorHost = getConnectErrorHost();

        StringBuilder sb = new StringBuilder();
        if (TextUtils.isEmpty(lastConnectErrorHost)) {
            sb.append(host);
        } else {
            sb.append(lastConnectErrorHost);
            sb.append(",");
            sb.append(host);
        }

        prefs.setString(KEY_CONNECT_ERROR_HOST, sb.toString());
    }

    public static void clearConnectErrorHost() {
        // Stores an empty string rather than removing the key; getConnectErrorHost returns "" in
        // both cases.
        prefs.setString(KEY_CONNECT_ERROR_HOST, "");
    }

    public static String getConnectErrorHost() {
        return prefs.getString(KEY_CONNECT_ERROR_HOST, "");
    }

    public static void setLastShowServer(String server) {
        prefs.setString(KEY_LAST_SHOW_SERVER, server);
    }

    public static String getLastShowServer() {
        // Returns "auto" when nothing has been stored.
        return prefs.getString(KEY_LAST_SHOW_SERVER, "auto");
    }

    public static void setLastShowHost(String host) {
        prefs.setString(KEY_LAST_SHOW_HOST, host);
    }

    public static String getLastShowHost() {
        return prefs.getString(KEY_LAST_SHOW_HOST, "");
    }

    public static long getHostScore(String host) {
        // The host string itself is the preference key, so scores share the key space with the
        // named keys in this store.
        return prefs.getLong(host, 0L);
    }

    public static void setHostScore(String host, long score) {
        prefs.setLong(host, score);
    }

    public static String formatDate(long milliseconds) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return df.format(milliseconds);
    }

    public static void recordOpenTime() {
        if (prefs == null) {
            return;
        }
        // Both dates are read on the calling thread. The write is passed to
        // TaskExecutor.getInstance().when and happens only when the date differs from the stored
        // one.
        final String oldData = prefs.getString(OPEN_TIME, "");
        final String currentData = formatDate(System.currentTimeMillis());
        TaskExecutor.getInstance().when(() -> {
            if (!currentData.equals(oldData)) {
                prefs.setString(OPEN_TIME, currentData);
            }
        });
    }

}
