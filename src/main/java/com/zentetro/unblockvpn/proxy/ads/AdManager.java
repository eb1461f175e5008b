/*
 * Keeps one process-wide cache of Google Mobile Ads interstitial, rewarded and native ads, and
 * decides when they may load or show. Most load and show paths share one gate: the VPN service
 * must be Connected, the static adDisabled flag set by parseAdConfig must be false, and today's
 * click count must be below 3. Loaded ads sit in shared fields: a map keyed by ad unit ID for
 * interstitials, and single slots for the rewarded ad and three native ads. Load, dismiss and
 * show-failure callbacks fill or empty those fields, and show methods read them. There is one
 * listener per ad kind, and setters, loads and shows overwrite it, so the last caller receives the
 * outcome. A click on any ad kind raises the click count kept by VpnPrefs, which in turn shuts off
 * ads for the rest of the day.
 */
package com.zentetro.unblockvpn.proxy.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.ConnectManager;
import com.zentetro.unblockvpn.proxy.RewardAdListener;
import com.zentetro.unblockvpn.proxy.TikVpnApplication;
import com.zentetro.unblockvpn.proxy.analytics.AnalyticsTracker;
import com.zentetro.unblockvpn.proxy.base.app.BaseApplication;
import com.zentetro.unblockvpn.proxy.common.tool.VpnPrefs;
import com.zentetro.unblockvpn.proxy.regions.ServerHelper;
import com.zentetro.unblockvpn.proxy.util.DeviceInfo;
import com.zentetro.unblockvpn.proxy.util.LogHelper;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.preference.MMKVStore;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AdManager {
    public static final String TAG = "AdManager";

    /**
     * A key present means that unit has an ad ready. loadInterAd skips it until a dismissal or
     * show failure removes it. showInterstitial picks by the order from getInterAdUnitIds, not by
     * this map's insertion order.
     */
    private final Map<String, InterstitialAd> interstitialAds = new LinkedHashMap<>();
    /**
     * Null means no rewarded ad is ready. The success callback in loadRewarded sets it, and
     * dismissal or a show failure in showRewarded clears it.
     */
    private RewardedAd rewardedAd = null;
    /**
     * The three native slots match the type strings "connect_native", "stop_native" and
     * "exit_native" in getNativeAdByType. Each new load destroys the ad already in its slot before
     * replacing it.
     */
    private NativeAd connectNativeAd = null;
    private NativeAd stopNativeAd = null;
    private NativeAd exitNativeAd = null;

    /**
     * The private constructor leaves getInstance as the only way to get an instance, so all
     * callers share the same cached ads and listeners.
     */
    private AdManager() {
    }

    /**
     * Only one interstitial listener exists at a time. loadInterstitial and isInterstitialReady
     * replace it only when given a non-null callback, while showInterstitial and the setter
     * replace it even with null.
     */
    private BaseCallback interListener;
    private RewardAdListener rewardListener;
    private NativeAdListener nativeListener;


    /**
     * Process-wide kill switch, assigned only in parseAdConfig. preloadAds, loadInterstitial,
     * showInterstitial, loadPendingAds, populateNativeAdView, loadRewarded and showRewarded all
     * check it.
     */
    public static boolean adDisabled = false;
    /**
     * preloadAds and any successful interstitial load set this back to true, and the first failure
     * clears it. A burst of failures therefore triggers one extra round of loadInterstitial, not
     * one per failed unit.
     */
    private boolean interRetry = true; //插页广告加载失败时是否再重试一次所有广告位

    /**
     * The holder class defers creating the instance until getInstance first touches it, and JVM
     * class initialization runs that creation once even across threads.
     */
    private static class InstanceHolder {

        private final static AdManager instance = new AdManager();
    }

    public static AdManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Starts every ad kind at once. It checks only the kill switch and click cap, and leaves the
     * connection check to the callees. Called while disconnected, it fires onAdLoadFailed on any
     * installed interstitial and rewarded listeners, and the native loads return silently.
     */
    public void preloadAds() {
        if (adDisabled||!canShowAd()) {
            return;
        }
        interRetry = true;
        loadInterstitial(null);
        loadRewarded();
        loadPendingAds();
    }

    /**
     * A null callback keeps the current interListener instead of clearing it, which is how
     * preloadAds and the dismiss handler reload without detaching a caller. When the gate fails,
     * the listener hears onAdLoadFailed synchronously. Otherwise one request per priority unit is
     * issued in parallel.
     */
    public void loadInterstitial(BaseCallback interCallback) {
        if (interCallback!=null){
            interListener = interCallback;
        }

        if (ConnectManager.getServiceState() != BaseService.State.Connected||adDisabled||!canShowAd()) {
            if (interListener != null) {
                interListener.onAdLoadFailed();
            }
            return;
        }
        List<String> interAdUnitIds = getInterAdUnitIds();
        for (String id : interAdUnitIds) {
            loadInterAd(id);
        }
    }

    /**
     * 加载指定广告位的插页广告，已加载的广告位不再重复加载
     *
     * @param unitId 广告位ID
     */
    private void loadInterAd(String unitId) {

        // The check covers only units already stored, not requests still pending, so after a
        // partial load only the units that are missing are requested again.
        if (!interstitialAds.containsKey(unitId)) {

            LogHelper.logDebug(TAG, "loadInterAd");

            //埋点 广告加载开始
            AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).trackFirebaseOnly("广告加载_开始", ServerHelper.getGroupIdByHost(MMKVStore.INSTANCE.getBestServerHost()), DeviceInfo.getSimCountryCode());

            // Loading uses the application context; an Activity is needed only later, when
            // displayInterstitial shows the ad. This callback runs later and writes the shared map
            // and interRetry.
            InterstitialAd.load(TikVpnApplication.getInstance(), unitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    super.onAdLoaded(interstitialAd);

                    // Any success re-arms the one-shot retry, so a later failure burst can retry
                    // once again.
                    interRetry = true;

                    // The first ad stored for a unit is kept, and a second response for the same
                    // unit is not put into the map.
                    if (!interstitialAds.containsKey(interstitialAd.getAdUnitId())) {
                        interstitialAds.put(interstitialAd.getAdUnitId(), interstitialAd);
                    }
                    LogHelper.logDebug(TAG, "loadInterAd success");
                    // Each unit reports on its own, so with three units one listener may hear
                    // onAdLoaded up to three times, or a mix of loaded and failed.
                    if (interListener != null) {
                        interListener.onAdLoaded();
                    }

                    //埋点 广告加载成功 插页
                    AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).trackFirebaseOnly("广告加载_成功", ServerHelper.getGroupIdByHost(MMKVStore.INSTANCE.getBestServerHost()), "插页_" + adUnitName(interstitialAd.getAdUnitId()));
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // The retry runs before this failure is reported. loadInterstitial re-requests
                    // every unit not yet in the map, and if its gate fails at that point, the
                    // listener hears onAdLoadFailed twice for one failure.
                    if (interRetry) {
                        interRetry = false;
                        //重试一遍
                        loadInterstitial(interListener);
                    }
                    LogHelper.logDebug(TAG, "loadInterAd failed");
                    if (interListener != null) {
                        interListener.onAdLoadFailed();
                    }
                }
            });
        }
    }

    /**
     * 字符串转换为广告单元名称
     *
     * @param adUnitId 广告单元ID
     */
    public static String adUnitName(String adUnitId) {
        // Maps a raw ad unit ID to the short label attached to analytics events, for example
        // "ca-app-pub-XXXXXXXXXXXXXXXX/HOME_INTER_H" to "home_inter_h". Any ID not listed yields
        // the empty string, and a null ID throws NullPointerException because a String switch
        // dereferences its value.
        String unitName = "";
        switch (adUnitId) {
            case "ca-app-pub-XXXXXXXXXXXXXXXX/HOME_BANNER_UNCONNECTED":
                unitName = "home_banner_unconnected";
                break;
            case "ca-app-pub-XXXXXXXXXXXXXXXX/HOME_BANNER_ID":
                unitName = "home_banner_id";
                break;
            case "ca-app-pub-XXXXXXXXXXXXXXXX/NATIVE_EXIT":
                unitName = "native_exit";
                break;
            case "ca-app-pub-XXXXXXXXXXXXXXXX/HOME_INTER_A":
                unitName = "home_inter_a";
                break;
            case "ca-app-pub-XXXXXXXXXXXXXXXX/HOME_INTER_M":
                unitName = "home_inter_m";
                break;
            case "ca-app-pub-XXXXXXXXXXXXXXXX/HOME_INTER_H":
                unitName = "home_inter_h";
                break;
            case "ca-app-pub-XXXXXXXXXXXXXXXX/APP_OPEN_ID":
                unitName = "app_open_id";
                break;
            case "ca-app-pub-XXXXXXXXXXXXXXXX/NATIVE_CONNECT_ON":
                unitName = "native_connect_on";
                break;
            case "ca-app-pub-XXXXXXXXXXXXXXXX/NATIVE_CONNECT_OFF":
                unitName = "native_connect_off";
                break;
            case "ca-app-pub-XXXXXXXXXXXXXXXX/REWARD_FOUR_HOUR":
                unitName = "reward_four_hour";
                break;

            // 测试广告位
            case "ca-app-pub-3940256099942544/6300978111":
                unitName = "测试横幅";
                break;
            case "ca-app-pub-3940256099942544/1033173712":
                unitName = "测试插页";
                break;
            case "ca-app-pub-3940256099942544/5224354917":
                unitName = "测试激励";
                break;
            case "ca-app-pub-3940256099942544/2247696110":
                unitName = "测试原生";
                break;
            case "ca-app-pub-3940256099942544/3419835294":
                unitName = "测试开屏";
                break;
        }
        return unitName;
    }

    /**
     * 广告点击数是否小于预设值，达到则不显示
     *
     * @return 是否显示
     */
    public static boolean canShowAd() {
        // Daily click cap: with 0, 1 or 2 clicks recorded today this returns true, and at 3 or
        // more it returns false. A false result turns off the gated load and show paths in this
        // class until VpnPrefs reports a lower count.
        int i = VpnPrefs.getAdClickCountToday();
        return i< 3;
    }

    /**
     * 插页广告位列表，按展示优先顺序排列
     */
    public List<String> getInterAdUnitIds() {

        // Order sets show priority: home_inter_h, then home_inter_m, then home_inter_a. The IDs
        // are read from resources on every call into a new list, so callers may modify the result.
        List<String> adUnitIds = new ArrayList<>();
        adUnitIds.addAll(Arrays.asList(
                BaseApplication.getContext().getString(R.string.home_inter_h),
                BaseApplication.getContext().getString(R.string.home_inter_m),
                BaseApplication.getContext().getString(R.string.home_inter_a)
        ));
        return adUnitIds;
    }

    public void clearAds() {
        // Interstitials and the rewarded ad are only dropped, while the connect and stop natives
        // are destroyed and nulled. exitNativeAd and the listeners stay as they are, and any load
        // still in flight can fill its slot again afterwards.
        interstitialAds.clear();
        rewardedAd = null;
        if (connectNativeAd != null) {
            connectNativeAd.destroy();
        }
        if (stopNativeAd != null) {
            stopNativeAd.destroy();
        }
        connectNativeAd = null;
        stopNativeAd = null;
    }

    public void clearListeners() {
        // After this, SDK callbacks still arrive, and they still run analytics, map updates and
        // click counting, but their null checks skip the notifications.
        interListener = null;
        rewardListener = null;
        nativeListener = null;
    }

    public void setInterstitialCallback(BaseCallback interListener) {
        this.interListener = interListener;
    }

    public void setNativeListener(NativeAdListener nativeListener) {
        this.nativeListener = nativeListener;
    }

    public void setRewardedCallback(RewardAdListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    /**
     * Banner IDs are only read from resources here; this class neither loads nor caches any
     * banner.
     */
    public String getConnectedBannerId() {
        return TikVpnApplication.getInstance().getString(R.string.home_banner_id);
    }

    public String getIdleBannerId() {
        return TikVpnApplication.getInstance().getString(R.string.home_banner_unconnected);
    }

    /**
     * Loads the ad stored as stopNativeAd, the "stop_native" slot. It runs no connection,
     * kill-switch or click-cap check itself; loadPendingAds applies those before calling it.
     */
    private void loadDisConnectNative() {
        String adId = TikVpnApplication.getInstance().getString(R.string.native_connect_off);
        //埋点 广告加载开始
        AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).trackFirebaseOnly("广告加载_开始", ServerHelper.getGroupIdByHost(MMKVStore.INSTANCE.getBestServerHost()), DeviceInfo.getSimCountryCode());

        // The forNativeAd lambda passes each loaded ad to onDisConnectNativeLoaded. The AdListener
        // reports clicks, load failure and impressions, and the native options are built with no
        // settings.
        AdLoader adLoader = new AdLoader.Builder(TikVpnApplication.getInstance(), adId)
                .forNativeAd(nativeAd -> onDisConnectNativeLoaded(adId, nativeAd))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();

                        // Clicks set the app-wide adClicked flag and raise today's count. After
                        // the third counted click, canShowAd returns false and the gated loads and
                        // shows stop.
                        TikVpnApplication.adClicked = true;
                        VpnPrefs.incrementAdClickCount();

                        AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).trackFirebaseOnly("广告点击", "统计页_原生", adUnitName(adId));

                        AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).trackWithAdjust("M3_原生_点击", "p8untf");

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        LogHelper.logDebug(TAG, "loadDisConnectNative failed");
                        // All three native loaders share this listener, and a failure carries no
                        // slot name, so the listener cannot tell which native failed.
                        if (nativeListener != null) {
                            nativeListener.onNativeAdFailed();
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).trackFirebaseOnly("广告展示", "统计页_原生", adUnitName(adId));
                        AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).trackWithAdjust("M2_原生_展示成功", "js93cj");
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();
        // loadAd returns at once and results arrive through the callbacks above, so the log line
        // below runs before any ad has loaded.
        adLoader.loadAd(new AdRequest.Builder().build());
        LogHelper.logDebug(TAG, "loadDisConnectNative");
    }

    /**
     * Destroys the previous ad before overwriting the slot, then hands the new ad to the listener
     * with "connect_native", the same key getNativeAdByType accepts. The slot name lets one
     * listener serve all three native slots.
     */
    private void onConnectNativeLoaded(String adUnitId, NativeAd nativeAd) {
        LogHelper.logDebug(TAG, "loadConnectNative success");
        if (connectNativeAd != null) {
            connectNativeAd.destroy();
        }
        connectNativeAd = nativeAd;

        //埋点 广告加载成功
        AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).trackFirebaseOnly("广告加载_成功", ServerHelper.getGroupIdByHost(MMKVStore.INSTANCE.getBestServerHost()), "原生_" + adUnitName(adUnitId));

        if (nativeListener != null) {
            nativeListener.onNativeAdLoaded(connectNativeAd, "connect_native");
        }
    }

    /**
     * Same replace-then-notify steps as onConnectNativeLoaded, for the "stop_native" slot.
     */
    private void onDisConnectNativeLoaded(String adUnitId, NativeAd nativeAd) {
        LogHelper.logDebug(TAG, "loadDisConnectNative success");
        if (stopNativeAd != null) {
            stopNativeAd.destroy();
        }
        stopNativeAd = nativeAd;

        //埋点 广告加载成功
        AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).trackFirebaseOnly("广告加载_成功", ServerHelper.getGroupIdByHost(MMKVStore.INSTANCE.getBestServerHost()), "原生_" + adUnitName(adUnitId));

        if (nativeListener != null) {
            nativeListener.onNativeAdLoaded(stopNativeAd, "stop_native");
        }
    }

    /**
     * Returns whatever the slot holds, which is null if it was never loaded or has been cleared.
     * An unknown type returns null, and a null type throws NullPointerException from the String
     * switch.
     */
    public NativeAd getNativeAdByType(String ss) {
        switch (ss) {
            case "connect_native": //首页
                return connectNativeAd;
            case "stop_native": //统计页
                return stopNativeAd;
            case "exit_native": //退出页
                return exitNativeAd;
        }

        return null;
    }

    /**
     * 是否有已加载的插页广告
     */
    public boolean isInterstitialReady(BaseCallback interCallback) {
        // A non-null callback is also installed as interListener, so a caller that polls readiness
        // receives later load results too. The result is true when any unit has an ad; it ignores
        // connection state and the click cap.
        if (interCallback!=null){
            interListener = interCallback;
        }

        return interstitialAds.size() > 0;
    }

    /**
     * Walks the priority list, shows the first stored ad and stops, and requests a fresh load for
     * every missing unit passed on the way. Example: with only home_inter_a stored, home_inter_h
     * and home_inter_m are requested and home_inter_a is shown. If none is stored, all three are
     * requested and the listener gets no show callback, only later load results.
     */
    public void showInterstitial(Activity context, String memo, BaseCallback interCallback) {
        interListener = interCallback;
        if (ConnectManager.getServiceState() != BaseService.State.Connected||adDisabled|| !canShowAd()) {
            if (interListener != null) { //广告不可展示回调
                interListener.onAdShowFailed();
            }
            return;
        }
        List<String> interAdUnitIds = getInterAdUnitIds();
        for (String unitId : interAdUnitIds) {
            //按顺序从广告池取已加载的广告展示，该广告位没有则去下一个广告位查找
            InterstitialAd interstitialAd = interstitialAds.get(unitId);
            if (interstitialAd != null) {
                displayInterstitial(context, memo, interstitialAd);
                break;
            } else {
                //重新发起广告请求
                loadInterAd(unitId);
            }
        }
    }

    /**
     * Each display installs a new full-screen callback that captures this ad and memo, so
     * analytics carry this call's memo. The ad stays in the map while on screen and leaves it only
     * on dismissal or show failure.
     */
    private void displayInterstitial(Activity context, String memo, InterstitialAd interstitialAd) {
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                //关闭后的广告删除，已连接时重新获取
                interstitialAds.remove(interstitialAd.getAdUnitId());
                if (interListener != null) {
                    interListener.onAdClosed();
                }
                if (ConnectManager.getServiceState() == BaseService.State.Connected) {
                    loadInterstitial(null);
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                TikVpnApplication.adClicked = true;
                VpnPrefs.incrementAdClickCount();

                if (interListener != null) {
                    interListener.onAdClicked();
                }

                //广告点击
                AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).trackFirebaseOnly("广告点击", memo, adUnitName(interstitialAd.getAdUnitId()));
                AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).trackWithAdjust("M3_插页_点击", "p8untf");

            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                //展示失败的广告删除
                interstitialAds.remove(interstitialAd.getAdUnitId());
                if (interListener != null) {
                    interListener.onAdShowFailed();
                }

            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                if (interListener != null) {
                    interListener.onAdShown();
                }

                //广告展示
                AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).trackFirebaseOnly("广告展示", memo, adUnitName(interstitialAd.getAdUnitId()));

                // memo must be non-null, because equals is called on it. The extra trackWithAdjust
                // event fires only for this exact memo string.
                if (memo.equals("v启动成功_插页")){
                    AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).trackWithAdjust("M1_V启动插页_展示成功", "ivq9g5");
                }

                AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).trackWithAdjust("M2_插页_展示成功", "ofntjp");

                AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).trackFirebaseOnly("M2_插页_展示成功", memo, "null");

            }
        });
        interstitialAd.show(context);
    }

    /**
     * Each has*Native method only checks its slot for null; it does not tell whether the ad has
     * already been shown.
     */
    public boolean hasConnectNative() {
        if (connectNativeAd != null) {
            return true;
        }
        return false;
    }

    public boolean hasStopNative() {
        if (stopNativeAd != null) {
            return true;
        }
        return false;
    }

    public boolean hasExitNative() {
        if (exitNativeAd != null) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same gate as loadInterstitial but fails silently, with no listener callback. Each
     * of the three loaders replaces its slot on success even when the slot already holds an ad.
     */
    public void loadPendingAds() {
        if (ConnectManager.getServiceState() != BaseService.State.Connected||adDisabled||!canShowAd()) {
            return;
        }

        loadConnectNative();
        loadDisConnectNative();
        loadExitNative();
    }

    /**
     * Builds a new ad view from layout_native_container on each call, fills headline, call to
     * action, icon and media, registers the ad and makes the view the only child of viewGroup. For
     * a null ad, with adDisabled set, or past the click cap, it returns and leaves viewGroup as it
     * was. The media view and the ad's media content must both be non-null, or requireNonNull
     * throws.
     */
    public void populateNativeAdView(Context context, NativeAd nativeAd, ViewGroup viewGroup) {
        if (nativeAd == null||adDisabled|| !canShowAd()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        //转换布局
        NativeAdView nativeAdView = (NativeAdView) inflater.inflate(R.layout.layout_native_container, null)
                .findViewById(R.id.nativeView);
        // Map the ad assets into the ad view
        TextView headlineView = nativeAdView.findViewById(R.id.ad_headline);
        TextView ctaView = nativeAdView.findViewById(R.id.ad_call_to_action);
        MediaView mediaView = nativeAdView.findViewById(R.id.ad_media);
        ImageView appIconView = nativeAdView.findViewById(R.id.ad_app_icon);
        // Icon and call to action are optional. A missing icon leaves the layout's own image, and
        // a missing call to action is hidden with INVISIBLE, so it keeps its space in the layout.
        if (nativeAd.getIcon() != null) {
            appIconView.setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        // 广告标题赋值
        headlineView.setText(nativeAd.getHeadline());
//      广告CTA
        if (nativeAd.getCallToAction() == null) {
            ctaView.setVisibility(View.INVISIBLE);
        } else {
            ctaView.setText(nativeAd.getCallToAction());
        }
        //主应用的图片赋值
        nativeAdView.setIconView(appIconView);
        nativeAdView.setHeadlineView(headlineView);
        nativeAdView.setCallToActionView(ctaView);
        nativeAdView.setMediaView(mediaView);
//赋值
        Objects.requireNonNull(nativeAdView.getMediaView()).setMediaContent(Objects.requireNonNull(nativeAd.getMediaContent()));
        //注册NativeAd
        nativeAdView.setNativeAd(nativeAd);
        // Clearing old children first keeps a single ad view in the container when it is filled
        // again after a newer native load.
        viewGroup.removeAllViews();
        viewGroup.addView(nativeAdView);
        viewGroup.setVisibility(View.VISIBLE);
    }


    /**
     * Only a null check; showRewarded checks connection state and the click cap separately.
     */
    public boolean isRewardedReady() {
        if (rewardedAd != null) {
            return true;
        }
        return false;
    }

    /**
     * There is no already-loaded check, so calling this while an ad is held requests another, and
     * the success callback overwrites rewardedAd. A gate failure reports onAdLoadFailed at once,
     * and a load failure is not retried.
     */
    public void loadRewarded() {
        if (ConnectManager.getServiceState() != BaseService.State.Connected||adDisabled||!canShowAd()) {
            if (rewardListener != null) {
                rewardListener.onAdLoadFailed();
            }
            return;
        }
        LogHelper.logDebug(TAG, "loadRewardAd");
        String adId = TikVpnApplication.getInstance().getString(R.string.reward_four_hour);

        //埋点 广告加载开始
        AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).trackFirebaseOnly("广告加载_开始", ServerHelper.getGroupIdByHost(MMKVStore.INSTANCE.getBestServerHost()), DeviceInfo.getSimCountryCode());

        RewardedAd.load(TikVpnApplication.getInstance(), adId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                super.onAdLoaded(ad);

                LogHelper.logDebug(TAG, "loadRewardAd success");

                //埋点 广告加载成功
                AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).trackFirebaseOnly("广告加载_成功", ServerHelper.getGroupIdByHost(MMKVStore.INSTANCE.getBestServerHost()), "激励_" + adUnitName(ad.getAdUnitId()));

                // The slot is written before the listener is told, so a listener that calls
                // showRewarded from onAdLoaded finds the ad ready.
                rewardedAd = ad;
                if (rewardListener != null) {
                    rewardListener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                LogHelper.logDebug(TAG, "loadRewardAd failed:" + loadAdError.getMessage());
                if (rewardListener != null) {
                    rewardListener.onAdLoadFailed();
                }
            }
        });
    }

    /**
     * The gate includes rewardedAd == null, so the caller hears onAdShowFailed both when ads are
     * blocked and when nothing is loaded. In those cases the listener passed in is not installed
     * and the previous rewardListener stays.
     */
    public void showRewarded(Activity context, String memo, RewardAdListener rewardAdListener) {
        if (ConnectManager.getServiceState() != BaseService.State.Connected || rewardedAd == null||adDisabled|| !canShowAd()) {
            //广告不可展示
            if (rewardAdListener != null) {
                rewardAdListener.onAdShowFailed();
            }
            return;
        }

        rewardListener = rewardAdListener;

        //展示前回调
        if (rewardAdListener != null) {
            // onBeforeShow fires before the full-screen callback is installed and before show is
            // called, so the caller can act ahead of the ad.
            rewardAdListener.onBeforeShow();
        }

        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdClicked() {
                super.onAdClicked();

                TikVpnApplication.adClicked = true;
                VpnPrefs.incrementAdClickCount();

                //广告点击
                AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).trackFirebaseOnly("广告点击", memo, adUnitName(rewardedAd.getAdUnitId()));
                AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).trackWithAdjust("M3_激励_点击", "q0ogml");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                // Clearing the slot before notifying keeps isRewardedReady false inside
                // onAdClosed. A new ad comes only from the reload, and only while connected.
                rewardedAd = null;
                //广告关闭回调
                if (rewardListener != null) {
                    rewardListener.onAdClosed();
                }
                if (ConnectManager.getServiceState() == BaseService.State.Connected) {
                    loadRewarded();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                // A show failure clears the slot without reloading; the next ad comes from
                // loadRewarded or preloadAds.
                rewardedAd = null;
                //广告展示失败回调
                if (rewardListener != null) {
                    rewardListener.onAdShowFailed();
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                LogHelper.logDebug(TAG, "Reward onAdShowedFullScreenContent");

                if (rewardListener != null) {
                    rewardListener.onAdShown();
                }

                //广告展示
                AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).trackFirebaseOnly("广告展示", memo, adUnitName(rewardedAd.getAdUnitId()));
                AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).trackWithAdjust("M2_激励_展示成功", "8pesvi");

            }
        });
        // The reward lambda goes through onUserEarnedReward, which reads rewardListener when the
        // reward arrives rather than the listener passed in. A later setRewardedCallback or
        // clearListeners therefore changes who receives the reward.
        rewardedAd.show(context, rewardItem -> onUserEarnedReward(rewardItem));
    }

    private void onUserEarnedReward(RewardItem rewardItem) {
        //获得奖励回调
        if (rewardListener != null) {
            rewardListener.onUserEarnedReward();
        }
    }

    /**
     * Loads the ad stored as exitNativeAd. It runs no connection, kill-switch or click-cap check
     * itself; loadPendingAds applies those before calling it. Clicks and impressions are tagged
     * with the exit-page label.
     */
    public void loadExitNative() {
        String adId = TikVpnApplication.getInstance().getString(R.string.native_exit);

        //埋点 广告加载开始
        AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).trackFirebaseOnly("广告加载_开始", ServerHelper.getGroupIdByHost(MMKVStore.INSTANCE.getBestServerHost()), DeviceInfo.getSimCountryCode());

        AdLoader adLoader = new AdLoader.Builder(TikVpnApplication.getInstance(), adId)
                .forNativeAd(nativeAd -> onExitNativeLoaded(adId, nativeAd))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();

                        TikVpnApplication.adClicked = true;
                        VpnPrefs.incrementAdClickCount();

                        AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).trackFirebaseOnly("广告点击", "退出页_原生", adUnitName(adId));

                        AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).trackWithAdjust("M3_原生_点击", "p8untf");

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        LogHelper.logDebug(TAG, "loadConnectNative failed");
                        if (nativeListener != null) {
                            nativeListener.onNativeAdFailed();
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        LogHelper.logDebug(TAG, "ConnectNative onAdImpression");

                        AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).trackFirebaseOnly("广告展示", "退出页_原生", adUnitName(adId));
                        AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).trackWithAdjust("M2_原生_展示成功", "js93cj");
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
        LogHelper.logDebug(TAG, "loadConnectNative");
    }

    /**
     * Replaces the exit slot the same way as the other native handlers and passes "exit_native" to
     * the listener.
     */
    private void onExitNativeLoaded(String adUnitId, NativeAd nativeAd) {
        LogHelper.logDebug(TAG, "loadConnectNative success");
        if (exitNativeAd != null) {
            exitNativeAd.destroy();
        }
        exitNativeAd = nativeAd;

        //埋点 广告加载成功
        AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).trackFirebaseOnly("广告加载_成功", ServerHelper.getGroupIdByHost(MMKVStore.INSTANCE.getBestServerHost()), "原生_" + adUnitName(adUnitId));

        if (nativeListener != null) {
            nativeListener.onNativeAdLoaded(exitNativeAd, "exit_native");
        }
    }

    /**
     * Loads the home-page ad into connectNativeAd. It is built the same way as
     * loadDisConnectNative and differs only in the ad unit resource, the page label in analytics
     * and the handler that stores the ad.
     */
    private void loadConnectNative() {
        String adId = TikVpnApplication.getInstance().getString(R.string.native_connect_on);

        //埋点 广告加载开始
        AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).trackFirebaseOnly("广告加载_开始", ServerHelper.getGroupIdByHost(MMKVStore.INSTANCE.getBestServerHost()), DeviceInfo.getSimCountryCode());

        AdLoader adLoader = new AdLoader.Builder(TikVpnApplication.getInstance(), adId)
                .forNativeAd(nativeAd -> onConnectNativeLoaded(adId, nativeAd))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();

                        TikVpnApplication.adClicked = true;
                        VpnPrefs.incrementAdClickCount();

                        AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).trackFirebaseOnly("广告点击", "首页_原生", adUnitName(adId));

                        AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).trackWithAdjust("M3_原生_点击", "p8untf");

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        LogHelper.logDebug(TAG, "loadConnectNative failed");
                        if (nativeListener != null) {
                            nativeListener.onNativeAdFailed();
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        LogHelper.logDebug(TAG, "ConnectNative onAdImpression");

                        AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).trackFirebaseOnly("广告展示", "首页_原生", adUnitName(adId));
                        AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).trackWithAdjust("M2_原生_展示成功", "js93cj");
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
        LogHelper.logDebug(TAG, "loadConnectNative");
    }

    /**
     * Reads the remote JSON into AdLimitConfig and copies its adLimit into the static adDisabled
     * that the gates above read. Null or empty input, the JSON literal null, and malformed JSON
     * all leave the flag unchanged. Because the flag is assigned only here, a later config whose
     * adLimit is false turns ads back on.
     */
    public static void parseAdConfig(String str){
        if (TextUtils.isEmpty(str)){
            return;
        }
        Gson gson = new Gson();
        try {
            AdLimitConfig configBean = gson.fromJson(str, AdLimitConfig.class);
            if (configBean!=null){

                adDisabled = configBean.getAdLimit();
            }
        }catch (JsonSyntaxException e){
        }



    }
}
