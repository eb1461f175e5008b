/*
 * Collects install attribution from two asynchronous sources, the Google Play Install Referrer
 * service and Adjust, and persists one chosen record. initAttribution starts both; each callback
 * sets its status and, when its rule allows, calls restoreInstallInfo, which stores the Adjust
 * data if present and otherwise the parsed referrer. Results live in static fields shared by both
 * callbacks, and getInstallInfo serves the stored record through a memo that saveInstallInfo keeps
 * current.
 */
package com.zentetro.unblockvpn.proxy.install;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.zentetro.unblockvpn.proxy.auth.AuthManager;
import com.zentetro.unblockvpn.proxy.config2.AppConfig;
import com.zentetro.unblockvpn.proxy.config2.HomePrefKeys;
import com.zentetro.unblockvpn.proxy.attribution.DefaultAttributionMapper;
import com.zentetro.unblockvpn.proxy.attribution.FacebookAttributionMapper;
import com.zentetro.unblockvpn.proxy.attribution.GoogleAttributionMapper;
import com.zentetro.unblockvpn.proxy.tracking.AttributionData;
import com.zentetro.unblockvpn.proxy.base.storage.CacheHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * app安装来源信息管理类：读取Google Play安装来源，并接收adjust归因结果
 */

public class InstallReferrerManager {
    public static final String googlePlayChannel="gp";
    public static final boolean trackingEnabled = true;           // 总开关
    private static final int stateIdle = 0;               // 初始态
    private static final int stateReady = 1;              // 已获取到安装信息
    private static final int stateFailed = 2;             // 无安装信息
    /**
     * referrerStatus is written by the referrer callback and read by the Adjust callback, and
     * adjustStatus the other way round, so whichever source answers second sees the outcome of the
     * first.
     */
    private static int referrerStatus = stateIdle;
    private static int adjustStatus = stateIdle;
    private static AttributionData cachedInstallInfo;
    private static AttributionData referrerInfo;
    private static AttributionData adjustInfo;
    /**
     * Accumulates pairs from every parsed referrer and is never cleared, so a key seen in an
     * earlier parse still fills a field in a later one.
     */
    private static final Map<String, String> referrerParams = new HashMap<>();

    /**
     * True only when the string contains neither of the first two substrings and at least one of
     * the last two; null or empty gives false. The string tested already carries the info_source
     * suffix added in initAttribution.
     */
    private static boolean isPromoReferrer(String referrerString) {
        if (TextUtils.isEmpty(referrerString)) {
            return false;
        }
        return !(referrerString.contains("adjust") || referrerString.contains("kochava"))
                && (referrerString.contains("vidmate") || referrerString.contains("telsavio"));
    }

    /**
     * If storage holds nothing the memo stays null, so each call reads storage again until
     * saveInstallInfo sets it.
     */
    public static AttributionData getInstallInfo() {
        if (cachedInstallInfo != null) {
            return cachedInstallInfo;
        }
        cachedInstallInfo = loadInstallInfo();
        return cachedInstallInfo;
    }

    public static AttributionData loadInstallInfo() {
        return CacheHelper.getOrDefault(AppConfig.installInfoKey, null);
    }

    /**
     * Never returns null: a missing key, an empty key or an empty stored value all give an empty
     * string.
     */
    @NonNull
    private static String getReferrerParam(String key) {
        if (referrerParams == null) {
            return "";
        }
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String temp = referrerParams.containsKey(key) ? referrerParams.get(key) : "";
        if (!TextUtils.isEmpty(temp)) {
            return temp;
        }
        return "";
    }

    private static void restoreInstallInfo(Context ctx) {
        // Once a report has succeeded, the saved record is final and neither source may replace
        // it.
        if (CacheHelper.getBoolean(HomePrefKeys.reportInstallInfoSuccessful, false)) {
            return;
        }
        AttributionData data = (adjustInfo != null) ? adjustInfo : referrerInfo;
        if (data != null) {
            // Only fills in a missing record or one without an info source; a stored record that
            // names its source is kept, and Adjust data wins over the referrer when both exist.
            if (loadInstallInfo() == null || TextUtils.isEmpty(loadInstallInfo().getInfoSource())) {
                saveInstallInfo(data);
            }
        }
    }

    /**
     * Splits on & and each piece on =, keeping only pieces with exactly one non-empty key and
     * value, so a=b=c or a= is skipped; "utm_source=abc&utm_medium=cpc&info_source=gp" gives
     * source abc, medium cpc and info source gp. Empty input returns a new record without reading
     * any parameter.
     */
    private static AttributionData parseReferrer(String referrer) {
        AttributionData referrerInfo = new AttributionData();
        if (TextUtils.isEmpty(referrer)) {
            return referrerInfo;
        }
        String message = "install referrer" + referrer;
        if (TextUtils.isEmpty(referrer)) {
            return referrerInfo;
        }
        for (String split : referrer.split("&")) {
            if (!TextUtils.isEmpty(split)) {
                String[] s = split.split("=");
                if (s.length == 2) {
                    String key = s[0];
                    String value = s[1];
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        referrerParams.put(key, value);
                    }
                }
            }
        }
        referrerInfo.setCnl(getReferrerParam(ReferrerKeys.channelKey));
        referrerInfo.setUtmSource(getReferrerParam(ReferrerKeys.utmSource));
        referrerInfo.setUtmCampaign(getReferrerParam(ReferrerKeys.utmCampaign));
        referrerInfo.setUtmMedium(getReferrerParam(ReferrerKeys.utmMedium));
        referrerInfo.setUtmContent(getReferrerParam(ReferrerKeys.utmContent));
        referrerInfo.setInfoSource(getReferrerParam(ReferrerKeys.infoSource));
        referrerInfo.setCpiCost(getReferrerParam(ReferrerKeys.cpiCost));
        //保存原始值
        referrerInfo.setReferrerUrl(referrer);
        return referrerInfo;
    }

    private static void onInstallInfoCached(@NonNull Context ctx, AttributionData installInfoBean) {
    }

    public static void checkInstallFlag(@NonNull Context ctx, @NonNull final AttributionData cacheBean) {
        CacheHelper.getBoolean(HomePrefKeys.hasReportInstallInfo, false);
    }

    /**
     * Sets the memo first so getInstallInfo returns the new record at once, then persists it under
     * AppConfig.installInfoKey with the encryption flag set.
     */
    public static void saveInstallInfo(AttributionData bean) {
        cachedInstallInfo = bean;
        CacheHelper.putWithEncryption(AppConfig.installInfoKey, bean, true);
    }


    private static void onInstallInfoReady(@NonNull Context ctx, AttributionData installInfoBean) {
    }

    /**
     * Each call opens another referrer connection, initialises Adjust again and registers another
     * lifecycle callback, so calling it twice duplicates them. After setup it checks on the
     * calling thread for a stored record with no successful report and, if found, asks AuthManager
     * to refresh the user; that check sees only what is stored at that moment.
     */
    @WorkerThread
    public static void initAttribution(Application app) {
        try {
            final InstallReferrerClient client = InstallReferrerClient.newBuilder(app).build();
            client.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            ReferrerDetails response = null;
                            try {
                                response = client.getInstallReferrer();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            // Appends info_source=gp to what the Play Store returned, so a
                            // readable referrer always parses with info source gp; if reading
                            // failed the string is empty and parsing yields an empty record.
                            String referrer = response != null ? response.getInstallReferrer() + "&" + ReferrerKeys.infoSource + "=" + googlePlayChannel : "";
                            referrerInfo = parseReferrer(referrer);
                            // The referrer is stored only if it matches the promotion rule or
                            // Adjust already reported failure; otherwise it is marked failed, so
                            // the Adjust callback stores a record when it arrives.
                            if (isPromoReferrer(referrer) || (adjustStatus == stateFailed)) {
                                // 使用google的安装信息
                                referrerStatus = stateReady;
                                restoreInstallInfo(app);
                            } else {
                                referrerStatus = stateFailed;
                            }
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                            // API not available on the current Play Store app.
                            referrerStatus = stateFailed;
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                            // Connection couldn't be established.
                            referrerStatus = stateFailed;
                            break;
                    }
                    // The connection closes after every response code; codes the switch does not
                    // handle leave referrerStatus unchanged.
                    client.endConnection();
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                    referrerStatus = stateFailed;
                }
            });

            // Adjust runs in the production environment with verbose logging and may send events
            // while the app is in the background.
            AdjustConfig adjustConfig = new AdjustConfig(app, AppConfig.adjustAppToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
            adjustConfig.setSendInBackground(true);
            adjustConfig.setLogLevel(LogLevel.VERBOSE);
            adjustConfig.setOnAttributionChangedListener(new OnAttributionChangedListener() {
                @Override
                public void onAttributionChanged(AdjustAttribution attribution) {
                    try {
                        // Null attribution stores nothing from Adjust; it only tags the referrer
                        // record's source, turning gp into gp_adjust. Otherwise the network picks
                        // one of the two network-specific mappers or the default mapper.
                        if (attribution == null) {
                            //没有adjust归因数据
                            if (referrerInfo != null) {
                                referrerInfo.setInfoSource(referrerInfo.getInfoSource() + "_adjust");
                            }
                        } else if (FacebookAttributionMapper.isFacebookNetwork(attribution)) {
                            adjustInfo = FacebookAttributionMapper.fromFacebookAttribution(attribution);
                        } else if (GoogleAttributionMapper.isGoogleNetwork(attribution)) {
                            adjustInfo = GoogleAttributionMapper.fromGoogleAttribution(attribution);
                        } else {
                            adjustInfo = DefaultAttributionMapper.fromAttribution(attribution);
                        }
                        // Storage happens here only if the referrer already failed; if the
                        // referrer has not answered yet, adjustInfo is just kept and is preferred
                        // by any later restoreInstallInfo call.
                        if (referrerStatus == stateFailed) {
                            // google没办法拿到数据，用adjust兜底
                            restoreInstallInfo(app);
                            adjustStatus = stateReady;
                        }
                    } catch (Throwable ignored) {
                        ignored.printStackTrace();
                    }
                }
            });
            Adjust.onCreate(adjustConfig);
            app.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
        } catch (Throwable ignored) {
            // Any failure during setup is swallowed here, so the pending-report check still runs.
            ignored.printStackTrace();
        }

        //安装信息未上报成功
        if (!CacheHelper.getBoolean(HomePrefKeys.reportInstallInfoSuccessful, false)){
            //有缓存数据
            if (loadInstallInfo()!=null) {
                //主动去刷新用户
                AuthManager.getInstance().refreshUser(app, null);
            }
        }
    }

    /**
     * Forwards activity resume and pause to Adjust so its session tracking follows the visible
     * activity; the other callbacks do nothing.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }

    }

    //参数key值
    private static class ReferrerKeys {
        /**
         * Parameter names read from the referrer string; infoSource is also the name appended in
         * initAttribution.
         */
        public static final String utmSource = "utm_source";
        public static final String utmMedium = "utm_medium";
        public static final String channelKey = "cnl";
        public static final String utmCampaign = "utm_campaign";
        public static final String utmContent = "utm_content";
        public static final String infoSource = "info_source";
        public static final String cpiCost = "cpi_cost";
        public static final String gaidKey = "gaid";
    }

}
