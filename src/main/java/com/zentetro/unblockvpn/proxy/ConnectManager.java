/*
 * Picks one server profile from a server group and starts or reloads the VPN service through the
 * shadowsocks Core with it, after dropping hosts excluded in this process and hosts listed in the
 * connect-error preference. Excluded hosts and recent connections are kept in static lists shared
 * by every caller for the life of the process. connect also clears ad state, applies per-app proxy
 * settings from ProxyConfig, reports the chosen profile or null to the listener, and logs an
 * analytics event. Recent connections are recorded by rememberConnection and read back by
 * filterServers.
 */
package com.zentetro.unblockvpn.proxy;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zentetro.unblockvpn.proxy.ads.AdManager;
import com.zentetro.unblockvpn.proxy.ads.AppOpenManager;
import com.zentetro.unblockvpn.proxy.analytics.AnalyticsTracker;
import com.zentetro.unblockvpn.proxy.common.appproxy.ProxyConfig;
import com.zentetro.unblockvpn.proxy.common.regions.server.bean.ServerGroup;
import com.zentetro.unblockvpn.proxy.common.tool.VpnPrefs;
import com.zentetro.unblockvpn.proxy.regions.ProfileSelectListener;
import com.zentetro.unblockvpn.proxy.regions.ServerHelper;
import com.zentetro.unblockvpn.proxy.request.ServerScoreCache;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.database.Profile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ConnectManager {

    public static final String TAG = "ConnectManager";

    public static final int CONNECT_DELAY_MS = 500;
    /**
     * 15 * 60 * 1000 = 900000 ms: how long a remembered connection keeps its server out of
     * filterServers' result.
     */
    public static final int CACHE_EXPIRY_MS = 15 * 60 * 1000;

    /**
     * 记录最近一次连接过的服务器
     */
    private static final List<RecentConnection> recentConnections = new ArrayList<>();
    /**
     * Has no duplicates because addExcludedHost checks contains first; entries never expire and
     * are removed only by clearExcludedHosts.
     */
    private static final List<String> excludedHosts = new ArrayList<>();


    /**
     * Returns the list size after the add, so a repeated host leaves the count unchanged: adding
     * "a", "b", "a" returns 1, 2, 2.
     */
    public static int addExcludedHost(String profileHost) {
        if (!excludedHosts.contains(profileHost)) {
            excludedHosts.add(profileHost);
        }
        return excludedHosts.size();
    }

    /**
     * Entries are matched on ip and port; a repeated pair is ignored, so the first timestamp and
     * iso code stay and the 15-minute window is not restarted.
     */
    public static void rememberConnection(String serverIp, int serverPort, String isoCode) {
        boolean canAdd = true;
        for (RecentConnection cache : recentConnections) {
            if (TextUtils.equals(serverIp, cache.serverIp) && serverPort == cache.serverPort) {
                canAdd = false;
            }
        }

        if (canAdd) {
            recentConnections.add(new RecentConnection(serverIp, serverPort, isoCode, System.currentTimeMillis()));
        }
    }

    /**
     * restart chooses reloadService over startService. A limited region or a group without a
     * server list returns without calling the listener, while a list emptied by filtering calls it
     * with null.
     */
    public static void connect(Activity activity, ServerGroup sortedGroup, boolean restart,
                               ProfileSelectListener onConnectListener) {
        if (MainUiHelper.isRegionLimited()) {
            return;
        }

        ArrayList<Profile> profiles = sortedGroup.servers;
        if (profiles == null) {
            return;
        }
        // Works on a copy so the removals below leave sortedGroup.servers untouched.
        profiles = new ArrayList<>(profiles);

        AdManager.getInstance().clearAds();
        AdManager.getInstance().clearListeners();
        AppOpenManager.getInstance().clearAds();

        if (excludedHosts.size() > 0) {
            Iterator<Profile> iterator = profiles.iterator();
            while (iterator.hasNext()) {
                Profile profile = iterator.next();
                if (excludedHosts.contains(profile.getHost())) {
                    iterator.remove();
                }
            }
        }

        // 过滤错误的服务器
        String connectErrorHost = VpnPrefs.getConnectErrorHost();
        if (!TextUtils.isEmpty(connectErrorHost) && profiles.size() > 0) {
            Iterator<Profile> iterator = profiles.iterator();
            while (iterator.hasNext()) {
                Profile profile = iterator.next();
                // The preference holds comma-separated hosts, so "h1,h2" removes every profile
                // whose host is h1 or h2.
                if (Arrays.asList(connectErrorHost.split(",")).contains(profile.getHost())) {
                    iterator.remove();
                }
            }
        }

        if (profiles.size() > 0) {

            // In the "auto" group each profile gets its cached score, then the list is shuffled,
            // so the first entry taken below is a random remaining profile; the scores are only
            // stored on the profiles.
            if ("auto".equals(sortedGroup.groupId)) {
                for (Profile profile : profiles) {
                    profile.setScore(ServerScoreCache.getScore(profile.getHost()));
                }
                Collections.shuffle(profiles);
            }

            Profile profile = profiles.get(0);

            Context appContext = activity.getApplicationContext();
            String individual = ProxyConfig.getProxyAppsPkgStr(appContext);
            boolean bypass = ProxyConfig.isByPassApps();
            // Global mode turns per-app routing off; bypass mode with an empty app list turns it
            // off too, since bypassing no apps proxies every app; otherwise per-app routing is on
            // with the bypass flag and package string.
            if (ProxyConfig.isGlobalProxyMode()) {
                profile.setProxyApps(false);
            } else if (bypass && TextUtils.isEmpty(individual)) {
                profile.setProxyApps(false);
            } else {
                profile.setProxyApps(true);
                profile.setBypass(bypass);
                profile.setIndividual(individual);
            }

            // Core takes a list, but only the chosen profile is passed.
            ArrayList<Profile> profileArrayList = new ArrayList<>();
            profileArrayList.add(profile);

            if (restart) {
                Core.INSTANCE.reloadService(profileArrayList);
            } else {
                Core.INSTANCE.startService(profileArrayList);
            }
            if (onConnectListener != null) {
                onConnectListener.onProfileSelected(sortedGroup, profile);
            }
            AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).trackFirebaseOnly("V开始连接", ServerHelper.getGroupIdByHost(profile.getHost()), "null");

        } else {
            if (onConnectListener != null) {
                onConnectListener.onProfileSelected(sortedGroup, null);
            }
        }

    }


    /**
     * Removes profiles used in the last 15 minutes, matched by host and port, from the passed list
     * itself. If that empties it, recent entries with the given iso code are forgotten and an
     * unfiltered copy is returned: three profiles all used 5 minutes ago are removed, the region's
     * entries are cleared, and all three come back. Null input returns null.
     */
    @Nullable
    private static ArrayList<Profile> filterServers(ArrayList<Profile> profiles, String region) {
        if (profiles == null) {
            return null;
        }
        // Copied before any removal so it can serve as the fallback.
        ArrayList<Profile> allProfiles = new ArrayList<>(profiles);
        long now = System.currentTimeMillis();
        List<RecentConnection> dels = new ArrayList<>();
        // dels collects the entries still inside the window; those are the servers to skip.
        for (RecentConnection cache : recentConnections) {
            // 15分钟内连接过的服务器
            if (now - cache.connectedTs < CACHE_EXPIRY_MS) {
                dels.add(cache);
            }
        }

        Iterator<Profile> iterator = profiles.iterator();
        while (iterator.hasNext()) {
            Profile profile = iterator.next();
            for (RecentConnection cache : dels) {
                if (TextUtils.equals(profile.getHost(), cache.serverIp) && profile.getRemotePort() == cache.serverPort) {
                    iterator.remove();
                }
            }
        }

        if (profiles.isEmpty()) {
            // 过滤完后，过滤后没有可用服务器
            Iterator<RecentConnection> cacheIterator = recentConnections.iterator();
            while (cacheIterator.hasNext()) {
                RecentConnection connection = cacheIterator.next();
                if (TextUtils.equals(connection.isoCode, region)) {
                    cacheIterator.remove();
                }
            }
            profiles = allProfiles;
        }

        return profiles;
    }

    /**
     * One record per accepted rememberConnection call; connectedTs is wall-clock milliseconds.
     */
    private static class RecentConnection {
        public String serverIp;
        public int serverPort;
        public String isoCode;
        public long connectedTs;

        public RecentConnection(String serverIp, int serverPort, String isoCode, long connectedTs) {
            this.serverIp = serverIp;
            this.serverPort = serverPort;
            this.isoCode = isoCode;
            this.connectedTs = connectedTs;
        }
    }

    public static BaseService.State getServiceState() {
        return Core.INSTANCE.getState();
    }

    public static void clearExcludedHosts() {
        excludedHosts.clear();
    }

    public static void stopVpn() {
        Core.INSTANCE.stopService();
    }
}
