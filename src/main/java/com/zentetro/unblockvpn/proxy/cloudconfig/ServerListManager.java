/*
 * Keeps the VPN server list in a static in-memory cache, loaded from stored JSON or a built-in
 * string resource, and replaces it when ConfigClient delivers fresh JSON. A new list is stored
 * with its fetch time, reported to analytics and dispatched to RegionServerManager on the main
 * handler. It also starts per-host ping tests whose scores go into ServerScoreCache.
 * getServerResponse later uses those scores to drop groups whose first host scored 0 or less.
 * getServerResponse and getGroupNameForHost are synchronized, while applyServerConfig assigns the
 * shared cache without the lock.
 */
package com.zentetro.unblockvpn.proxy.cloudconfig;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zentetro.unblockvpn.proxy.analytics.AnalyticsTracker;
import com.zentetro.unblockvpn.proxy.base.app.BaseApplication;
import com.zentetro.unblockvpn.proxy.common.regions.server.bean.ServerGroup;
import com.zentetro.unblockvpn.proxy.common.regions.server.bean.ServerListResponse;
import com.zentetro.unblockvpn.proxy.common.tool.Pinger;
import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.crypto.CryptoHelper;
import com.zentetro.unblockvpn.proxy.model.PingResult;
import com.zentetro.unblockvpn.proxy.region.listener.RegionServerManager;
import com.zentetro.unblockvpn.proxy.request.ServerScoreCache;
import com.zentetro.unblockvpn.proxy.base.storage.CacheHelper;
import com.zentetro.unblockvpn.proxy.util.DeviceUtils;
import com.zentetro.unblockvpn.proxy.util.LogHelper;
import com.zentetro.unblockvpn.proxy.util.MainHandler;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.database.Profile;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

public class ServerListManager {
    private static String TAG = "g";
    private static ServerListResponse cachedResponse;
    /**
     * Splits a list into N consecutive sublist views whose sizes differ by at most one, with the
     * first size % N parts taking one extra element. Example: 10 items with N = 3 gives extra 1
     * and each 3, so the ranges are 0-4, 4-7 and 7-10.
     */
    private static <T> List<List<T>> partition(List<T> collection, int N) {
        List<List<T>> ret = new ArrayList<List<T>>();
        int extraIndex = collection.size() % N;
        int eachSize = collection.size() /N;
        int addedIndex = 0;
        for (int i = 0; i < N; i++) {
            List<T> value = null;
            if (extraIndex > 0) {
                value = collection.subList(i * eachSize + addedIndex, (i + 1) * eachSize + addedIndex + 1);
                extraIndex--;
                addedIndex++;
            } else {
                value = collection.subList(i * eachSize + addedIndex, (i + 1) * eachSize + addedIndex);
            }
            ret.add(value);
        }
        return ret;
    }




    /**
     * 每隔一分钟更新一次服务器列表
     */
    public static boolean isRefreshDue() {
        // A missing timestamp defaults to 0, so the first check on a fresh install always reports
        // that a refresh is due.
        if (CacheHelper.getLong("sp_key_app_last_refresh_server_time", 0) + 60 * 1000 < System.currentTimeMillis()) {
            return true;
        }
        return false;
    }

    /**
     * Encrypts an empty string, using the first 16 characters of the derived key as the IV
     * argument. With PKCS5 padding the ciphertext is one 16-byte block, returned as Base64 with
     * the line breaks Base64.DEFAULT adds.
     */
    public static String buildEncodedToken() {
        Context context = BaseApplication.getContext();
        byte[] encrypted = CryptoHelper.encrypt(context, getCryptoKey(context), "");
        String value = Base64.encodeToString(encrypted, Base64.DEFAULT);
        return value;
    }

    @Nullable
    private static String getCryptoKey(Context context) {
        byte[] rawKey = CryptoHelper.deriveKey(context);
        if (rawKey == null){
            return null;
        }
        String rawString = new String(rawKey);
        // A string shorter than 16 characters yields null, since AES-CBC needs a 16-byte IV.
        if (!TextUtils.isEmpty(rawString) && rawString.length() >= 16){
            rawString = rawString.substring(0, 16);
            return  rawString;

        }else{
            return null;
        }
    }

    /**
     * 获取服务器列表，本地缓存
     */
    @NonNull
    public static synchronized ServerListResponse getServerResponse(boolean needScore) {
        // Loaded on first use, or again after applyServerConfig stored null, and reused otherwise.
        if (cachedResponse == null) {
            cachedResponse = loadServerList();
        }
        if (needScore){
            // 只保留测速得分大于 0 的服务器组，没有任何有效组时保留原列表
            List<ServerGroup> newGroups = new ArrayList<>();
            List<ServerGroup> oldGroups = cachedResponse.serverList;
            if (oldGroups != null) {
                for (ServerGroup cand : oldGroups) {
                    // Only the first server of a group is scored, and a group with no servers or
                    // an unscored host is left out.
                    if (cand.servers != null && !cand.servers.isEmpty() && ServerScoreCache.getScore(cand.servers.get(0).getHost()) > 0) {
                        newGroups.add(cand);
                    }
                }
            }
            // The filter edits the cached list in place. Groups dropped here stay gone for later
            // calls, including calls with needScore false, until the list is reloaded or replaced.
            if (newGroups.size() > 0) {
                cachedResponse.serverList.clear();
                cachedResponse.serverList.addAll(newGroups);
            }
        }



        return cachedResponse;
    }

    /**
     * 从内置资源中获取默认服务器列表
     */
    @Nullable
    private static String loadDefaultServerList() {
        Context ctx = BaseApplication.getContext();
        String defaultServerList = ctx.getString(R.string.server_list);
        return defaultServerList;
    }

    /**
     * 读取缓存的服务器列表，没有缓存时使用默认列表
     */
    private static ServerListResponse loadServerList() {
        // If parsing throws, this empty response is returned, so callers get a non-null object
        // whose serverList may be null.
        ServerListResponse response = new ServerListResponse();
        String json = CacheHelper.getString("sp_key_server_list", "");
        if (TextUtils.isEmpty(json)) {
            json = loadDefaultServerList();
        }
        try {
            response = new GsonBuilder().setLenient().create().fromJson(json, ServerListResponse.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    /**
     * The inner break only leaves the current group's servers, so when a host appears in several
     * groups the last matching group's id wins. An unknown host gives an empty string.
     */
    public static synchronized String getGroupNameForHost(String host) {
        List<ServerGroup> groups = getServerResponse(false).serverList;
        String name = "";
        if (groups != null) {
            for (ServerGroup group : groups) {
                for (Profile profile : group.servers) {
                    if (host.equals(profile.getHost())) {
                        name = group.groupId;
                        break;
                    }
                }
            }
        }
        return name;
    }

    private static long computeScore(final PingResult result) {
        // Total or unknown loss scores 0, which getServerResponse treats as unusable. Otherwise,
        // loss 0, avgRtt 120 and devRtt 30 give 1000 - 0 - 2 - 1 = 997.
        if (result.getPacketLoss() == 100 || result.getPacketLoss() == -1) {
            return 0;
        } else {
            return (1000 - result.getPacketLoss() - (result.getAvgRtt() / 60) - (result.getDevRtt() / 30));
        }
    }

    public static  void applyServerConfig(String script){
        ServerListResponse newRes = null;
        try {
            newRes = new Gson().fromJson(script, ServerListResponse.class);
        } catch (JsonParseException ex) {
            ex.printStackTrace();
        }
        // Assigned even when parsing failed, so a null here makes the next getServerResponse
        // reload from storage or from the built-in list.
        cachedResponse = newRes;
        if (newRes != null && newRes.serverList != null){
            // Storage and the refresh timestamp are only updated for a list that parsed with a
            // server list, so after a bad body isRefreshDue keeps returning true.
            CacheHelper.putWithEncryption("sp_key_server_list", script, true);
            CacheHelper.put("sp_key_app_last_refresh_server_time", System.currentTimeMillis());
            //单独统计下服务器组
            {
                Bundle bundle = new Bundle();
                for (ServerGroup group : cachedResponse.serverList) {
                    if (group.servers.size() > 0) {
                        bundle.putString(AnalyticsTracker.sanitizeKey(group.groupId), AnalyticsTracker.truncate(group.servers.get(0).getHost()));
                    }
                }
                AnalyticsTracker.getInstance(BaseApplication.getContext()).trackBundle("解析网络配置", bundle);
            }
            scheduleLatencyTests(cachedResponse);
        }
        // Dispatch happens in every case, sending the filtered new list or, after a parse failure,
        // the reloaded one.
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                RegionServerManager.getInstance().dispatchResponse(getServerResponse(true));
            }
        });
    }

    public static void scheduleLatencyTests(ServerListResponse response) {
        if (response == null){
            return;
        }
        try {
            // No tests run while a VPN connection is up, so scores from an earlier round stay in
            // place.
            if (Core.INSTANCE.getState() == BaseService.State.Connected) {
                return;
            }
            if (DeviceUtils.isVpnActive()) {
                return;
            }
            final List<Profile> allServers = new ArrayList<>();
            for (final ServerGroup group : response.serverList) {
                allServers.addAll(group.servers);
            }
            // Old scores are cleared before new tests start. Until a host's task finishes it has
            // no score, so its group can be filtered out in the meantime.
            ServerScoreCache.clear();
            java.util.Collections.sort(allServers);

            for (final Profile profile : allServers) {
                // Each profile gets its own task, and the score is stored and reported to
                // analytics from that task's thread.
                com.github.shadowsocks.g.c().execute(() -> {
                    PingResult result = measureProfile(profile);
                    // Substituting 100 percent loss makes a failed ping score 0.
                    if (result == null) result = new PingResult(profile.getHost(), 100, -1, -1, -1, -1); // ping could not run: total loss
                    long score = computeScore(result);
                    LogHelper.logDebug(TAG, "host:" + profile.getHost() + ",score:" + score);
                    ServerScoreCache.putScore(profile.getHost(), score);
                    AnalyticsTracker.getInstance(BaseApplication.getContext()).trackFirebaseOnly("预测速", ServerListManager.getGroupNameForHost(profile.getHost()), result.getPacketLoss() + "_" + result.getAvgRtt() + "_" + result.getDevRtt());
                });
            }
        }catch (Throwable ex){
            ex.printStackTrace();
        }
    }

    private static PingResult measureProfile(final Profile profile) {
        Pinger pinger = new Pinger();
        // Each host is pinged three times.
        return pinger.ping(profile.getHost(), 3);
    }
    public interface ServerListCallback {
        void onServersLoaded(ServerListResponse response);
    }
}
