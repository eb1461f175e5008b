/*
 * Sets up the app process at startup and tracks foreground and background state across all
 * activities. onCreate stores the static instance and runs initApp: preferences, the shadowsocks
 * Core and its service connection, then the main-process SDKs (or an empty hook in other
 * processes), plus a half-day alarm. It registers for activity callbacks only after that. In the
 * main process it keeps an in-memory web-app list read from LitePal and derives home and category
 * views of it. The started-activity count drives isInBackground, the splash redirect on return,
 * and whether the countdown's end stops the VPN.
 */
package com.zentetro.unblockvpn.proxy;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adjust.sdk.Adjust;
import com.blankj.utilcode.util.ProcessUtils;
import com.zentetro.unblockvpn.proxy.ads.AppOpenManager;
import com.zentetro.unblockvpn.proxy.app.bean.WebAppInfo;
import com.zentetro.unblockvpn.proxy.base.app.BaseApplication;
import com.zentetro.unblockvpn.proxy.base.storage.CacheHelper;
import com.zentetro.unblockvpn.proxy.util.ContextHolder;
import com.zentetro.unblockvpn.proxy.util.LogHelper;
import com.zentetro.unblockvpn.proxy.util.TaskExecutor;
import com.zentetro.unblockvpn.proxy.constants.AppConstants;
import com.zentetro.unblockvpn.proxy.config.DebugFlags;
import com.zentetro.unblockvpn.proxy.auth.AuthManager;
import com.zentetro.unblockvpn.proxy.auth.AuthUser;
import com.zentetro.unblockvpn.proxy.analytics.AnalyticsTracker;
import com.zentetro.unblockvpn.proxy.config2.ApiUrls;
import com.zentetro.unblockvpn.proxy.config2.HomePrefKeys;
import com.zentetro.unblockvpn.proxy.config2.PrefKeyPrefixes;
import com.zentetro.unblockvpn.proxy.install.AppLaunchTracker;
import com.zentetro.unblockvpn.proxy.lifecycle.LeaveAppTimer;
import com.zentetro.unblockvpn.proxy.connect.ConnectCountdown;
import com.zentetro.unblockvpn.proxy.regions.ServerHelper;
import com.zentetro.unblockvpn.proxy.tool.SplashActivity;
import com.zentetro.unblockvpn.proxy.vpn.SummaryActivity;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.aidl.IShadowsocksService;
import com.github.shadowsocks.aidl.ShadowsocksConnection;
import com.github.shadowsocks.aidl.TrafficStats;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.preference.MMKVStore;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import kotlin.jvm.JvmClassMappingKt;

import org.litepal.LitePal;
import data.prefs.SpHelper;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TikVpnApplication extends BaseApplication implements Application.ActivityLifecycleCallbacks, ConnectCountdown.TickListener {
    /**
     * Set in onCreate. Until then getInstance returns null and getContext throws
     * NullPointerException.
     */
    private static TikVpnApplication instance;
    /**
     * Set when an ad is clicked. While true, coming back to the foreground does not open the
     * splash screen. It is cleared when a started activity's class name lacks "gms.ads".
     */
    public static boolean adClicked = false;
    /** Set by SplashActivity when it hands over to HomeActivity after a warm start. */
    public static boolean pendingAutoConnect = false;
    public static boolean hotStart = false;
    public static boolean manualStopping = false;
    public static boolean notifyDisconnect = false;
    private long lastBackgroundTime = 0L;
    public long startTime = 0L;
    /**
     * setWebApps replaces this with the caller's list itself, so addWebApp and removeWebApp then
     * act on that same list object.
     */
    private ArrayList<WebAppInfo> webAppList = new ArrayList<>();
    /**
     * Distinct comma-separated type tokens collected by setWebApps, kept in first-seen order.
     */
    private ArrayList<String> appTypes = new ArrayList<>();
    public static boolean isReady = false;
    public static boolean isInBackground = true;
    public static boolean isAppOpenAdShown = false;
    /**
     * One shared service connection, bound in connectShadowsocks and released in onTerminate.
     */
    public static ShadowsocksConnection shadowsocksConnection = new ShadowsocksConnection(true);
    private ConnectCountdown connectCountdown;
    /**
     * Number of activities started but not yet stopped. Zero means no activity is visible and the
     * app counts as backgrounded.
     */
    public int activityCount = 0;

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static TikVpnApplication getInstance() {
        return instance;
    }

    private void initBasics() {
        LogHelper.setEnabled(false);
        ContextHolder.setAppContext(getApplicationContext());
        Core.INSTANCE.init(this, JvmClassMappingKt.getKotlinClass(HomeActivity.class));
        configureCore();
    }

    /**
     * Runs once from onCreate. SpHelper and the Core setup run in every process. Firebase, the
     * database, the web-app list, ads and the countdown start only in the main process.
     */
    private void initApp() {
        SpHelper.init(this);
        initBasics();
        if (ProcessUtils.isMainProcess()) {
            initSdks();
        } else {
            initOtherProcess();
        }
        // A failure to schedule the alarm is swallowed so startup still finishes.
        try {
            scheduleRepeatingAlarm();
        } catch (Exception ignored) {
        }
        // Records the current time in milliseconds on every start, under a key joined from a
        // prefix and a suffix constant.
        CacheHelper.put(PrefKeyPrefixes.joinKey("sp_key_time_", AppConstants.TIME_KEY_SUFFIX), System.currentTimeMillis());
    }

    /**
     * The ads SDK completion callback is empty. The app-open manager gets the splash activity
     * class and a single ad unit id from resources.
     */
    private void initAds() {
        MobileAds.initialize(this, status -> {
        });
        AppOpenManager.getInstance().init(this, SplashActivity.class, Collections.singletonList(getString(R.string.app_open_id)));
    }

    // Fires the app's broadcast every 12 hours.
    private void scheduleRepeatingAlarm() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(AppConstants.ALARM_ACTION);
        // An explicit package limits delivery of the broadcast to this app's own receivers.
        intent.setPackage(getPackageName());
        // FLAG_IMMUTABLE exists only from API 23, so older versions pass no flags. The same
        // request code and an equal intent give back the same PendingIntent on each start.
        PendingIntent broadcast = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getBroadcast(this, 1, intent, 0);
        // First fires at once, then every half day, and RTC_WAKEUP wakes the device. Setting an
        // alarm again with an equal PendingIntent replaces the earlier one instead of adding a
        // second.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), AlarmManager.INTERVAL_HALF_DAY, broadcast);
    }

    /**
     * Rebuilds the web-app table from the bundled XML. Every stored row is deleted first, each
     * webApp element becomes one row, and all rows are saved in one call. A parse or I/O error is
     * only printed, and it leaves the table empty because the delete already ran.
     */
    public static void loadWebAppsFromAssets(Context context) {
        LitePal.deleteAll(WebAppInfo.class);
        try (InputStream open = context.getResources().getAssets().open("tikvpn_appdata.xml")) {
            NodeList elementsByTagName = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(open).getDocumentElement().getElementsByTagName("webApp");
            List arrayList = new ArrayList<>();
            for (int i = 0; i < elementsByTagName.getLength(); i++) {
                Element element = (Element) elementsByTagName.item(i);
                String appName = element.getAttribute("appName");
                String webHome = element.getAttribute("webHome");
                // Home URLs are normalised to end in a slash, for example "abc" becomes "abc/",
                // while a value already ending in "/" is kept.
                if (!webHome.endsWith("/")) {
                    webHome = webHome + "/";
                }
                WebAppInfo webAppInfo = new WebAppInfo();
                webAppInfo.setAppName(appName);
                webAppInfo.setWebHome(webHome);
                // The default position 200 sorts non-home entries after the home ones, which get
                // indexes 0 to 13 below, when loadWebAppList orders by homePosition.
                webAppInfo.setHomePosition(200);
                webAppInfo.setOpenCount(0);
                webAppInfo.setAppType(element.getAttribute("type"));
                webAppInfo.setAddTime(System.currentTimeMillis());
                arrayList.add(webAppInfo);
                // The first 14 entries are placed on the home screen in file order.
                if (i < 14) {
                    webAppInfo.setHome(true);
                    webAppInfo.setHomePosition(i);
                }
            }
            LitePal.saveAll(arrayList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void connectShadowsocks() {
        // Any failure while binding is swallowed. The bandwidth timeout is set only if connect did
        // not throw.
        try {
            // Only onStateChanged acts, and it logs an event when the state becomes Connected.
            shadowsocksConnection.connect(this, new ShadowsocksConnection.ServiceCallback() {
                @Override
                public void onServiceDisconnected() {
                }

                @Override
                public void onBinderDied() {
                }

                @Override
                public void onServiceConnected(@NonNull IShadowsocksService iShadowsocksService) {
                }

                @Override
                public void onStateChanged(@NonNull BaseService.State state, @Nullable String profileName, @Nullable String msg) {
                    if (state == BaseService.State.Connected) {
                        AnalyticsTracker.getInstance(TikVpnApplication.getContext()).trackFirebaseOnly("V连接成功", ServerHelper.getGroupIdByHost(MMKVStore.INSTANCE.getBestServerHost()), "成功");
                        AnalyticsTracker.getInstance(TikVpnApplication.getContext()).trackWithAdjust("M1_V服务_启动成功", "YOUR_EVENT_TOKEN");
                    }
                }

                @Override
                public void onTrafficUpdated(long profileId, @NonNull TrafficStats trafficStats) {
                }

                @Override
                public void onTrafficPersisted(long profileId) {
                }
            });
            shadowsocksConnection.setBandwidthTimeout(1000L);
        } catch (Exception ignored) {
        }
    }

    private void configureCore() {
        String uid;
        String token;
        AuthUser user = AuthManager.getInstance().getUser();
        // A signed-out user reaches Core as an empty uid and token.
        if (user != null) {
            uid = user.getUid();
            token = user.getToken();
        } else {
            uid = "";
            token = "";
        }
        Core.INSTANCE.configure(R.color.colorPrimary, R.mipmap.ic_notify, R.mipmap.ic_smart_connect, R.mipmap.ic_launcher, R.string.app_notification_name_str, false, "5.4.000", "com.zentetro.unblockvpn.proxy", uid, token, ApiUrls.apiBaseUrl, "YOUR_SECRET_KEY", R.raw.zz, "tik.vpn.intent.launch.home.action", "home_activity_launch_src", true);
        Core.INSTANCE.v(20228, 12113);
        // The service connection is bound only after Core has been configured.
        connectShadowsocks();
    }

    private void initConnectCountdown() {
        connectCountdown = ConnectCountdown.getInstance();
        // Registers this application with the shared countdown, so onFinish below runs when it
        // ends.
        connectCountdown.addListener(this);
    }

    private void initSdks() {
        // Any Throwable from Firebase setup is printed and skipped, so the database and ads setup
        // still run.
        try {
            FirebaseApp.initializeApp(getApplicationContext());
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        CacheHelper.init(getApplicationContext());
        // LitePal has to be initialised before loadWebAppsFromAssets and loadWebAppList query it.
        LitePal.initialize(this);
        // A fresh install has no stored version code yet: seed the web-app table from the assets.
        if (!CacheHelper.contains(HomePrefKeys.appVersionCodeKey)) {
            loadWebAppsFromAssets(this);
        }
        AppLaunchTracker.checkVersionUpgrade(540000);
        AppLaunchTracker.initTracking(this);
        AuthManager.getInstance();
        // Until this task has run, webAppList is still the empty initial list. The getters then
        // return empty lists or null.
        TaskExecutor.getInstance().when(() -> {
            loadWebAppList();
        });
        initAds();
        initConnectCountdown();
    }

    private void loadWebAppList() {
        // Ordered by homePosition ascending, so seeded home entries (0 to 13) come before the rest
        // at 200, and getHomeWebApps keeps that order.
        setWebApps(new ArrayList<>(LitePal.order("homePosition asc").find(WebAppInfo.class)));
    }

    @Override // com.zentetro.unblockvpn.proxy.connect.ConnectCountdown.TickListener
    public void onFinish() {
        // When the countdown ends it is stopped. Only if no activity is started is the VPN stopped
        // and isAppOpenAdShown set.
        if (connectCountdown != null) {
            connectCountdown.stop();
        }
        if (isInBackground) {
            isAppOpenAdShown = true;
            ConnectManager.stopVpn();
        }
    }

    @Override // com.zentetro.unblockvpn.proxy.connect.ConnectCountdown.TickListener
    public void onTick(long j) {
    }

    public void addWebApp(WebAppInfo webAppInfo) {
        // Changes only the in-memory list. The LitePal table and appTypes stay as they were.
        this.webAppList.add(webAppInfo);
    }

    public ArrayList<WebAppInfo> getHomeWebApps() {
        // Filters by the home flag and keeps list order.
        ArrayList<WebAppInfo> arrayList = new ArrayList<>();
        Iterator<WebAppInfo> it = this.webAppList.iterator();
        while (it.hasNext()) {
            WebAppInfo next = it.next();
            if (next.isHome()) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }

    public ArrayList<WebAppInfo> getWebAppsByType(int i) {
        // Positions 1, 2 and 3 are video, social and news; anything else lists the hottest apps.
        String category = i != 1 ? i != 2 ? i != 3 ? "hottest" : "news" : "social" : "video";
        ArrayList<WebAppInfo> arrayList = new ArrayList<>();
        // Entries marked ",p" are left out of the video list until "once_visit_porn" is set.
        if (i == 1 && !SpHelper.hasFlag("once_visit_porn")) {
            Iterator<WebAppInfo> it = this.webAppList.iterator();
            while (it.hasNext()) {
                WebAppInfo next = it.next();
                // Matching is by substring. A type "video,p" contains "video" but is dropped here
                // by ",p". isBlankType runs first, so a null type is never searched.
                if (!isBlankType(next.getAppType()) && next.getAppType().contains(category) && !next.getAppType().contains(",p")) {
                    arrayList.add(next);
                }
            }
        } else {
            Iterator<WebAppInfo> it2 = this.webAppList.iterator();
            while (it2.hasNext()) {
                WebAppInfo next2 = it2.next();
                if (!isBlankType(next2.getAppType()) && next2.getAppType().contains(category)) {
                    arrayList.add(next2);
                }
            }
        }
        return arrayList;
    }

    /**
     * Exact string match on webHome, first hit wins, and null comes back when nothing matches.
     * Seeded homes end in "/", so "abc" does not find "abc/".
     */
    public WebAppInfo getWebAppByHome(String webHome) {
        Iterator<WebAppInfo> it = this.webAppList.iterator();
        while (it.hasNext()) {
            WebAppInfo next = it.next();
            if (next.getWebHome().equals(webHome)) {
                return next;
            }
        }
        return null;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(@NonNull Activity activity) {
        Adjust.onPause();
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(@NonNull Activity activity) {
        Adjust.onResume();
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(@NonNull Activity activity) {
        // Coming back to the foreground opens the splash screen first.
        if (this.activityCount == 0 && !(activity instanceof SplashActivity) && !adClicked) {
            Intent intent = new Intent(activity, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra_from_home", false);
            startActivity(intent);
            // A SummaryActivity being brought back is finished, leaving the splash in its place.
            if (activity instanceof SummaryActivity) {
                activity.finish();
            }
        }
        // Checked after the redirect decision, so the activity that clears the flag has already
        // skipped the splash.
        if (adClicked && !activity.getLocalClassName().contains("gms.ads")) {
            adClicked = false;
        }
        int i = this.activityCount + 1;
        this.activityCount = i;
        if (i > 0) {
            isInBackground = false;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(@NonNull Activity activity) {
        // When the last started activity stops, the app counts as backgrounded: the debug flag is
        // cleared and the leave time is stored both here and in LeaveAppTimer.
        int i = this.activityCount - 1;
        this.activityCount = i;
        if (i == 0) {
            // DebugFlags.debugEnabled, set true in onCreate, is turned off the first time the app
            // goes to the background.
            DebugFlags.debugEnabled = false;
            this.lastBackgroundTime = System.currentTimeMillis();
            LeaveAppTimer.recordLeaveTime();
            isInBackground = true;
        }
    }

    @Override // android.app.Application, android.content.ComponentCallbacks
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Lets Core refresh its notification channels after any configuration change.
        Core.INSTANCE.updateNotificationChannels();
    }

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        // instance is set before initApp so that getContext and getInstance work while
        // initialising.
        instance = this;
        DebugFlags.debugEnabled = true;
        initApp();
        // Callbacks are registered last, so activity counting starts only after setup has
        // finished.
        registerActivityLifecycleCallbacks(this);
    }

    @Override // android.app.Application
    public void onTerminate() {
        // Android does not call onTerminate on production devices, so this teardown runs only in
        // emulated processes.
        super.onTerminate();
        shadowsocksConnection.setBandwidthTimeout(0L);
        shadowsocksConnection.disconnect(this);
        unregisterActivityLifecycleCallbacks(this);
        if (connectCountdown != null) {
            connectCountdown.stop();
            connectCountdown.removeListener(this);
        }
    }

    private void initOtherProcess() {
    }

    public boolean isBlankType(String type) {
        // True for null, empty or whitespace-only strings such as "  ".
        return type == null || type.trim().isEmpty();
    }

    public void removeWebApp(WebAppInfo webAppInfo) {
        // Removes the first element equal to the argument, judged by WebAppInfo.equals, from the
        // in-memory list only.
        this.webAppList.remove(webAppInfo);
    }

    public void setWebApps(ArrayList<WebAppInfo> arrayList) {
        // Clears appTypes and rebuilds it from the new list. For types "video,p" then "video", it
        // adds "video" and "p" once each. A null or empty list leaves appTypes empty.
        this.webAppList = arrayList;
        this.appTypes.clear();
        if (arrayList == null || arrayList.size() <= 0) {
            return;
        }
        Iterator<WebAppInfo> it = arrayList.iterator();
        while (it.hasNext()) {
            String appType = it.next().getAppType();
            if (!isBlankType(appType)) {
                for (String type : appType.split(",")) {
                    if (!this.appTypes.contains(type)) {
                        this.appTypes.add(type);
                    }
                }
            }
        }
    }
}
