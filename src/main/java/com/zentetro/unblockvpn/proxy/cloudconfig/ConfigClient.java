/*
 * Downloads the ad config and server list JSON over one shared OkHttp client, exposed as a lazily
 * created singleton. requestAdConfig and requestServerList hand work to TaskExecutor, whose
 * runnables enqueue asynchronous calls, so responses arrive on OkHttp callback threads. Server
 * list bodies go to ServerListManager.applyServerConfig. Failures are retried up to three times
 * before the cached list is dispatched to RegionServerManager on the main handler. The volatile
 * fetching flag and failureCount are shared between the request entry point and the callbacks.
 */
package com.zentetro.unblockvpn.proxy.cloudconfig;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.zentetro.unblockvpn.proxy.analytics.AnalyticsTracker;
import com.zentetro.unblockvpn.proxy.base.app.BaseApplication;
import com.zentetro.unblockvpn.proxy.region.listener.RegionServerManager;
import com.zentetro.unblockvpn.proxy.util.MainHandler;
import com.zentetro.unblockvpn.proxy.util.TaskExecutor;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 获取服务器列表的工具类
 *
 */

public class ConfigClient {
    public static final String TAG = "HttpHelper";
    // System property "app.server.base" (e.g. http://127.0.0.1:PORT) points the config at a stand-in server.
    public static final String BASE_URL = System.getProperty("app.server.base") != null ? System.getProperty("app.server.base") + "/release" : new String(Base64.decode("aHR0cHM6Ly90aWsuc2dwMS5jZG4uZGlnaXRhbG9jZWFuc3BhY2VzLmNvbS8=", 0)) + "release";
    /**
     * Both endpoint URLs are fixed when the class loads, so the system property must be set before
     * first use.
     */
    public static final String SERVER_LIST_URL = BASE_URL + "/server_list.json";
    public static final String AD_CONFIG_URL = BASE_URL + "/ad_config.json";
    private final OkHttpClient httpClient;
    private String adConfigJson;

    /**
     * The holder class is only loaded on the first call, so the client and its OkHttp instance are
     * built lazily and once.
     */
    public static ConfigClient getInstance() {
        return ConfigClient.InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final ConfigClient INSTANCE = new ConfigClient();
    }

    private ConfigClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The 60-second limit applies to connect, write and read separately, so one call can take
        // longer than 60 seconds overall.
        int timeout = 60;
        builder
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS);
        httpClient = builder.build();
    }

    /**
     * Counts consecutive server list failures and is reset to 0 on success or once the retry limit
     * is reached.
     */
    private volatile int failureCount = 0;

    /**
     * Callback methods run on an OkHttp worker thread, not the main thread. The body is stored in
     * adConfigJson before onSuccess, so getAdConfig already returns it inside the callback.
     */
    private void fetchAdConfig(final ConfigCallback callback) {
        Request.Builder requestBuilder = new Request.Builder().url(AD_CONFIG_URL);
        Request request = requestBuilder.build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onFailure();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.isSuccessful() && response.body() != null) {
                    adConfigJson = response.body().string();
                    callback.onSuccess();
                } else {
                    // Closing the unread response releases its connection. The success path closes
                    // it by reading the body with string().
                    response.close();
                    //按接口请求失败处理
                    callback.onFailure();
                }
            }

        });
    }

    /**
     * Set by requestServerList before scheduling and cleared by either callback, so a second
     * request during a fetch gets the cached list instead of a duplicate call.
     */
    private volatile boolean fetching = false;
    /**
     * 发送服务列表请求
     *
     */
    private void fetchServerList(final boolean forceRefresh) {
        Request.Builder requestBuilder = new Request.Builder().url(SERVER_LIST_URL);
        Request request = requestBuilder.build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                AnalyticsTracker.getInstance(BaseApplication.getContext()).trackFirebaseOnly("获取网络配置", "失败", "null");
                // Cleared before the retry so requestServerList does not treat the retry as a
                // concurrent fetch and return early.
                fetching = false;
                failureCount ++;
                // Failures 1, 2 and 3 each retry, and the fourth resets the counter and
                // dispatches, so one request makes at most four attempts. A retry with
                // forceRefresh false still proceeds, because the refresh timestamp only moves on
                // success.
                if (failureCount <= 3) {
                    requestServerList(forceRefresh);
                }else {
                    //最多重试三次
                    failureCount = 0;
                    MainHandler.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Posting to the main handler keeps the RegionServerManager dispatch
                            // off the network thread. The list sent is the cached or built-in one,
                            // filtered by latency score.
                            RegionServerManager.getInstance().dispatchResponse(ServerListManager.getServerResponse(true));
                        }
                    });
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                fetching = false;
                if (response.isSuccessful() && response.body() != null) {
                    //请求成功之后，重置失败次数
                    failureCount = 0;
                    // applyServerConfig parses, stores and dispatches the new list itself, so no
                    // dispatch follows here.
                    ServerListManager.applyServerConfig(Objects.requireNonNull(response.body()).string());
                    AnalyticsTracker.getInstance(BaseApplication.getContext()).trackFirebaseOnly("获取网络配置", "成功", "null");
                    AnalyticsTracker.getInstance(BaseApplication.getContext()).trackWithAdjust("M1_添加VPN配置_成功", "ADJUST_EVENT_TOKEN");
                } else {
                    response.close();
                    AnalyticsTracker.getInstance(BaseApplication.getContext()).trackFirebaseOnly("获取网络配置", "失败", "null");
                    failureCount ++;
                    if (failureCount <= 3) {
                        requestServerList(forceRefresh);
                    }else {
                        //最多重试三次
                        failureCount = 0;
                        MainHandler.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                RegionServerManager.getInstance().dispatchResponse(ServerListManager.getServerResponse(true));
                            }
                        });
                    }
                }
            }


        });
    }

    /**
     * Null until the first successful ad config download.
     */
    public String getAdConfig(){
        return adConfigJson;
    }

    public void requestAdConfig(final ConfigCallback callback){
        TaskExecutor.getInstance().when(new Runnable() {
            @Override
            public void run() {
                fetchAdConfig(callback);
            }
        });
    }



    /**
     * 发送服务列表请求
     */
    public void requestServerList(final boolean forceRefresh) {
        // When a fetch is already in flight, the caller gets the current cached list right away.
        if (fetching) {
            RegionServerManager.getInstance().dispatchResponse(ServerListManager.getServerResponse(true));
            return;
        }
        boolean needUpdate = ServerListManager.isRefreshDue();
        // Unless forced, a network call is only made once a minute has passed since the last
        // successful refresh.
        if (!needUpdate && !forceRefresh) {
            RegionServerManager.getInstance().dispatchResponse(ServerListManager.getServerResponse(true));
            return;
        }
        // Set on the caller's thread, so a call right after this one sees the flag before the
        // background task has started.
        fetching = true;
        TaskExecutor.getInstance().when(new Runnable() {
            @Override
            public void run() {
                fetchServerList(forceRefresh);
            }
        });
    }
}
