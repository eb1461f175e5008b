/*
 * Manages app-open ads for one configured activity. After init stores the application, the target
 * activity class and the ad unit ids, it listens to activity lifecycle events and tries to show a
 * cached ad each time an instance of the target activity starts. loadAd requests one ad per unit
 * id while the VPN service is Connected and caches the results in loadedAds, keyed by unit id.
 * showAd displays the first loaded ad in unit-id order. After an ad is dismissed or fails to show,
 * the cache is cleared, a new load starts and the DismissListener is notified; all of this state
 * lives on the singleton except the static isShowing.
 */
package com.zentetro.unblockvpn.proxy.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.zentetro.unblockvpn.proxy.ConnectManager;
import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.TikVpnApplication;
import com.zentetro.unblockvpn.proxy.analytics.AnalyticsTracker;
import com.zentetro.unblockvpn.proxy.util.DeviceInfo;
import com.zentetro.unblockvpn.proxy.util.LogHelper;
import com.zentetro.unblockvpn.proxy.common.tool.VpnPrefs;
import com.zentetro.unblockvpn.proxy.regions.ServerHelper;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.preference.MMKVStore;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Called once for each ad that is dismissed or fails to show, after the cache has been cleared
     * and a reload requested.
     */
    public interface DismissListener {
        void onDismissed();
    }

    public static final String TAG = "AppOpenManager";
    /**
     * Maps an ad unit id to its loaded ad; a null value marks a unit whose load was requested but
     * has not yet produced an ad.
     */
    private Map<String, AppOpenAd> loadedAds = new LinkedHashMap<>();
    private List<String> adUnitIds = new ArrayList<>();

    /**
     * Prevents overlapping load rounds; set before the requests go out and cleared by the load
     * callback.
     */
    public boolean isLoading = false;
    /**
     * Static, and set only once the ad is actually on screen, so showAd does nothing while an ad
     * is displayed.
     */
    public static boolean isShowing = false;

    /**
     * Activity whose start triggers showAd; onActivityStarted matches it by simple class name.
     */
    private Class<?> targetActivityClass;
    /**
     * Activity handed to AppOpenAd.show; set when the target activity starts and cleared when any
     * activity is destroyed.
     */
    private Activity currentActivity;

    private Application application;

    /**
     * Wall-clock millis of the latest successful load; it stays 0 until the first one, so
     * isLoadedRecently is false before then.
     */
    private long lastLoadTime = 0;
    private DismissListener dismissListener;
    /**
     * Unit id of the ad last passed to show, used only to label the analytics events in the
     * content callback.
     */
    private String showingAdUnitId;


    public static AppOpenManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The instance is created when this holder class is first loaded, which happens on the first
     * getInstance call.
     */
    private static class InstanceHolder {
        private static AppOpenManager instance = new AppOpenManager();
    }
    private AppOpenManager() {
    }

    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * True when the latest successful load is younger than numHours. With 4 hours the limit is 4 *
     * 3,600,000 = 14,400,000 ms; a load three hours ago gives 10,800,000 ms and passes. While
     * lastLoadTime is 0, the difference is the whole epoch time, so the check fails.
     */
    private boolean isLoadedRecently(long numHours) {
        long dateDifference = (new Date()).getTime() - this.lastLoadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Starts a load round only when no ad is usable, no round is in flight and the VPN service is
     * Connected. Every unit id shares one callback, and each success stores its ad under that ad's
     * own unit id.
     */
    public void loadAd() {
        if (!isAdAvailable() && !isLoading && ConnectManager.getServiceState() == BaseService.State.Connected) {
            isLoading = true;
            AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull @NotNull AppOpenAd appOpenAd) {
                    super.onAdLoaded(appOpenAd);
                    LogHelper.logDebug(TAG, "onAdLoaded");
                    // Replaces the null marker that was written for this unit when its request
                    // went out.
                    loadedAds.put(appOpenAd.getAdUnitId(), appOpenAd);
                    // This one timestamp drives the four-hour check for every cached ad, so an
                    // older cached ad counts as fresh after any newer load.
                    lastLoadTime = (new Date()).getTime();
                    isLoading = false;
                    AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).trackFirebaseOnly("广告加载_成功",
                            ServerHelper.getGroupIdByHost(MMKVStore.INSTANCE.getBestServerHost()), "开屏_" + AdManager.adUnitName(appOpenAd.getAdUnitId()));
                }
                @Override
                public void onAdFailedToLoad(@NonNull @NotNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    isLoading = false;
                    LogHelper.logDebug(TAG, "onAdFailedToLoad");
                }
            };
            AdRequest request = buildAdRequest();
            AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).trackFirebaseOnly("广告加载_开始",
                    ServerHelper.getGroupIdByHost(MMKVStore.INSTANCE.getBestServerHost()), DeviceInfo.getSimCountryCode());
            // Each configured unit is requested and pre-registered with a null value in list
            // order; with an empty list no request is made.
            for (String adUnitId: adUnitIds){
                AppOpenAd.load(application, adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                loadedAds.put(adUnitId, null);
            }
        }
    }

    /**
     * Must run before loadAd or showAd, because it supplies the application used for requests and
     * the unit ids both methods iterate. Clearing loadedAds discards ads from any earlier setup.
     */
    public void init(Application application, Class<?> targetActivityClass, List<String> adUnitIds) {
        this.targetActivityClass = targetActivityClass;
        this.adUnitIds = adUnitIds;
        this.application = application;

        // Register lifecycle callbacks.
        application.registerActivityLifecycleCallbacks(this);
        loadedAds.clear();
    }

    /**
     * Picks the first non-null cached ad in map order. That ad also requires ads not to be
     * disabled in AdManager and AdManager.canShowAd() to return true.
     */
    public boolean isAdAvailable() {
        AppOpenAd ad = null;
        for (AppOpenAd c: loadedAds.values()) {
            if (c != null) {
                ad = c;
                break;
            }
        }
        // A loaded ad counts as available for four hours.
        return ad != null && isLoadedRecently(4) && !AdManager.adDisabled && AdManager.canShowAd();
    }

    public void clearAds() {
        loadedAds.clear();
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Shows an ad only when none is on screen, one is available and the VPN service is Connected.
     * In every other case it calls loadAd instead, so an ad may be ready on a later start.
     */
    public void showAd() {
        if (!isShowing && isAdAvailable() && ConnectManager.getServiceState() == BaseService.State.Connected) {
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Clearing the whole cache means the next start needs a fresh load;
                            // loadAd's availability check then passes because no cached ad
                            // remains.
                            loadedAds.clear();
                            isShowing = false;
                            loadAd();
                            if (dismissListener != null) {
                                dismissListener.onDismissed();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Handled the same way as a dismissal, so the listener is also
                            // notified when the ad never appeared.
                            loadedAds.clear();
                            isShowing = false;
                            loadAd();
                            if (dismissListener != null) {
                                dismissListener.onDismissed();
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Set here rather than before show(), so isShowing stays false between
                            // the show call and the ad appearing.
                            isShowing = true;
                            AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).
                                    trackFirebaseOnly("广告展示", "开屏",
                                            AdManager.adUnitName(showingAdUnitId));
                            AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).trackWithAdjust("M2_开屏_展示成功", "9fooez");
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            TikVpnApplication.adClicked = true;
                            VpnPrefs.incrementAdClickCount();
                            AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).
                                    trackFirebaseOnly("广告点击", "开屏",
                                            AdManager.adUnitName(showingAdUnitId));
                            AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).trackWithAdjust("M3_开屏_点击", "xl3p6k");
                        }
                    };

            // Picks the first unit, in configured order, that has a loaded ad; the break keeps
            // each call to a single shown ad.
            for (String adUnitId : adUnitIds) {
                AppOpenAd ad = loadedAds.get(adUnitId);
                if (ad != null) {
                    ad.setFullScreenContentCallback(fullScreenContentCallback);
                    showingAdUnitId = adUnitId;
                    ad.show(currentActivity);
                    break;
                }
            }
        } else {
            loadAd();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Without init there is no target activity, so activity starts are ignored.
        if (targetActivityClass == null) {
            return;
        }
        // Because only simple names are compared, an activity class with the same simple name in
        // another package also triggers an ad.
        if (!activity.getClass().getSimpleName().equals(targetActivityClass.getSimpleName())) {
            return;
        }

        // Stored before showAd because show() is given currentActivity.
        currentActivity = activity;
        showAd();
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared whenever any activity is destroyed, not only the target activity.
        currentActivity = null;
    }
}
