/*
 * Runs the home screen of a Shadowsocks-based VPN client. It starts and stops the tunnel and
 * mirrors the service state in a Lottie button animation, a percentage-then-countdown text and
 * upload/download rates. It also drives banner, interstitial, rewarded and native ads, several of
 * which extend a shared ConnectCountdown. Service state arrives through VpnViewModel observers and
 * goes through applyConnectionState, which also retries other hosts of the selected group after a
 * stop nobody asked for. After Connected, onConnectSuccess schedules an HTTPS reachability check
 * and ad loading, and a few Runnables posted on the shared UiHandler race the post-connect
 * interstitial to end the connecting phase. The pendingAdType string is the shared state that
 * tells the ad callbacks which flow they belong to, and onStop, ad close and the loading-dialog
 * timeout clear it.
 */
package com.zentetro.unblockvpn.proxy;

import android.app.backup.BackupManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.zentetro.unblockvpn.proxy.ads.AdManager;
import com.zentetro.unblockvpn.proxy.ads.AppOpenManager;
import com.zentetro.unblockvpn.proxy.ads.BaseCallback;
import com.zentetro.unblockvpn.proxy.ads.NativeAdListener;
import com.zentetro.unblockvpn.proxy.app.event.ServerChangeEvent;
import com.zentetro.unblockvpn.proxy.base.storage.CacheHelper;
import com.zentetro.unblockvpn.proxy.util.DeviceInfo;
import com.zentetro.unblockvpn.proxy.util.DeviceUtils;
import com.zentetro.unblockvpn.proxy.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.zentetro.unblockvpn.proxy.util.TaskExecutor;
import com.zentetro.unblockvpn.proxy.util.ToastUtils;
import com.zentetro.unblockvpn.proxy.common.regions.server.bean.ServerGroup;
import com.zentetro.unblockvpn.proxy.common.tool.RegionViewBinder;
import com.zentetro.unblockvpn.proxy.common.tool.TimeFormat;
import com.zentetro.unblockvpn.proxy.common.tool.VpnPrefs;
import com.zentetro.unblockvpn.proxy.common.tool.update.AppUpdater;
import com.zentetro.unblockvpn.proxy.common.tool.update.UpdateViewModel;
import com.zentetro.unblockvpn.proxy.common.ui.CommonActivity;
import com.zentetro.unblockvpn.proxy.common.webview.WebViewActivity;
import com.zentetro.unblockvpn.proxy.connect.ConnectCountdown;
import com.zentetro.unblockvpn.proxy.service.ServiceController;
import com.zentetro.unblockvpn.proxy.analytics.AnalyticsTracker;
import com.zentetro.unblockvpn.proxy.cloudconfig.ConfigClient;
import com.zentetro.unblockvpn.proxy.config2.HomePrefKeys;
import com.zentetro.unblockvpn.proxy.dialog.CommonDialog;
import com.zentetro.unblockvpn.proxy.dialog.LoadingDialog;
import com.zentetro.unblockvpn.proxy.dialog.PermissionDialog;
import com.zentetro.unblockvpn.proxy.dialog.PrivacyDialog;
import com.zentetro.unblockvpn.proxy.dialog.RewardDialog;
import com.zentetro.unblockvpn.proxy.drawer.DrawerMenu;
import com.zentetro.unblockvpn.proxy.drawer.ItemClickListener;
import com.zentetro.unblockvpn.proxy.drawer.adapter.RegionsAdapter;
import com.zentetro.unblockvpn.proxy.notification.NotificationHelper;
import com.zentetro.unblockvpn.proxy.regions.ProfileSelectListener;
import com.zentetro.unblockvpn.proxy.regions.RegionsActivity;
import com.zentetro.unblockvpn.proxy.regions.ServerHelper;
import com.zentetro.unblockvpn.proxy.tool.VpnExitActivity;
import com.zentetro.unblockvpn.proxy.vpn.ConnectTimeStore;
import com.zentetro.unblockvpn.proxy.vpn.SummaryActivity;
import com.github.shadowsocks.aidl.IShadowsocksService;
import com.github.shadowsocks.aidl.ShadowsocksConnection;
import com.github.shadowsocks.aidl.TrafficStats;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.bg.service.manager.KeepAliveManager;
import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.handler.UiHandler;
import com.github.shadowsocks.latency.LatencyTester;
import com.github.shadowsocks.net.HttpsTester;
import com.github.shadowsocks.preference.MMKVStore;
import com.github.shadowsocks.utils.StartServiceContract;
import com.github.shadowsocks.vpn.VpnViewModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import data.prefs.SpHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles its own clicks through onClick and passes itself as the last argument of
 * ConnectManager.connect, so profile choices come back through onProfileSelected.
 */
public class HomeActivity extends CommonActivity implements View.OnClickListener, ProfileSelectListener {

    private static String TAG = HomeActivity.class.getSimpleName();

    private TextView uploadText, downloadText, connectStateText;
    private TextView regionNameText;
    private ImageView regionIcon, signalImage;
    private Chronometer connectedTimer;
    private TextView drawerUidText;
    private View connectButton, connectContainer;
    private TextView drawerToolbarText;
    private DrawerLayout drawerLayout;
    /**
     * Group shown in the region row; updateServerSignal reads its servers list.
     */
    ServerGroup currentGroup;
    private RegionsAdapter regionsAdapter;
    private LinearLayout selectSourceLayout;
    private LinearLayout adsLayout;
    private FrameLayout bannerContainer;
    private TextView interstitialButton, rewardButton, getRewardText, guideInterText, guideRewardText;
    /**
     * Shared ConnectCountdown instance; timerListener is added in onCreate and removed in
     * onDestroy, so the instance never keeps a listener after this screen is gone.
     */
    private ConnectCountdown connectTimer;
    private LottieAnimationView connectLottieView;
    private FrameLayout nativeAdContainer;
    private RelativeLayout trialGuideContainer;
    /**
     * Cached notification-permission state; onResume compares it with the live value and rebuilds
     * the drawer items and toolbar hint only when they differ.
     */
    private boolean hasNotifyPermission;

    /**
     * Group that an unrequested stop retries within; set by onProfileSelected and cleared by
     * onDisconnectFinished once the connect toast is shown, so later stops no longer retry.
     */
    private ServerGroup selectedServer = null;
    /**
     * Tag of the ad flow in progress, with the empty string meaning none. Both ad callbacks
     * compare it with literal tags, and it is cleared on ad close, show failure, loading-dialog
     * timeout and onStop.
     */
    private String pendingAdType = "";
    private PermissionDialog welcomeDialog;
    private PrivacyDialog privacyDialog;
    private RewardDialog rewardDialog;
    /**
     * Profile last reported by onProfileSelected; its host is what gets excluded and recorded when
     * a connection fails.
     */
    private Profile currentProfile;
    private CommonDialog connectFailedDialog;
    /**
     * True when the stop came from this screen, either the user stop in connectTo or
     * onConnectFailed; the Stopped branch then skips the automatic retry. resetConnectUi clears
     * it.
     */
    private boolean manualStop = false;
    /**
     * Set when a rewarded ad is shown and cleared when it closes; loadRewardAd returns early while
     * it is set, so a second rewarded show is never started on top of the first.
     */
    private boolean rewardAdLoading = false;
    /**
     * Set by onUserEarnedReward so the following onAdClosed knows to toast success instead of
     * starting the base interval.
     */
    private boolean rewardGranted = false;
    /**
     * Drives the fake connect percentage: progressValue climbs by one every 90 ms on the Timer
     * thread and is drawn on the UI thread.
     */
    private Timer progressTimer;
    private int progressValue = 0;
    private LoadingDialog loadingDialog;
    /**
     * Last state applied, seeded from ConnectManager when the activity is constructed and
     * afterwards written only by applyConnectionState; most branch checks in this class read this
     * copy rather than asking ConnectManager.
     */
    private BaseService.State connectionState = ConnectManager.getServiceState();

    /**
     * Set by the connect button; it only chooses between the click and auto labels in connectTo's
     * analytics.
     */
    private boolean userClickedConnect = false;
    private CommonDialog smartConnectDialog;
    private AdView idleBannerAd;
    private AdView connectedBannerAd;
    private AppUpdateManager appUpdateManager;
    /**
     * True between onResume and onPause; dialogs, ad reactions and network-check results are
     * skipped while false.
     */
    private boolean isResumed = false;
    /**
     * Set on Stopped so that resetConnectUi plays the closing animation segment even when no
     * stopping loop ran.
     */
    private boolean wasStopped = false;
    /**
     * Armed by onConnectSuccess and restoreConnecting to mean that the post-connect interstitial
     * is still wanted; cleared when an interstitial loads, on onStop and by every reward button.
     */
    private boolean showAdOnConnect = false;
    /**
     * True once onDisconnectFinished has ended the connecting phase; rewardAdCallback.onAdLoaded
     * checks it so that phase is not finished twice. onConnectSuccess resets it.
     */
    private boolean disconnected = false;
    /**
     * True from a connect click or the Connecting state until onDisconnectFinished or
     * resetConnectUi. While set, the connect button and back press are ignored and traffic rates
     * are not drawn.
     */
    private boolean connecting = false;
    /**
     * Set by the network receiver before a reconnect so connectTo schedules the 2 s follow-up
     * check; connectTo clears it on every path that returns early and after starting a connection.
     */
    private boolean reconnectPending;
    /**
     * True while the stopping loop (frames 34–60) plays; it keeps repeated Stopping states from
     * restarting the loop and tells resetConnectUi to play the closing segment.
     */
    private boolean connectAnimating = false;
    /**
     * Set at the end of onDelayedStart. Until then the network receiver records the network type
     * but never reconnects, which covers the sticky connectivity broadcast delivered right at
     * registration.
     */
    private boolean initialized = false;
    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * activity reaches STARTED; each Boolean result goes to onVpnPermissionResult.
     */
    private final ActivityResultLauncher<Void> vpnPermissionLauncher =
            registerForActivityResult(new StartServiceContract(null),
                    granted -> onVpnPermissionResult(granted));

    /**
     * Registered for several network actions, but only CONNECTIVITY_ACTION is handled; a change of
     * network type while connected restarts the tunnel on the selected group.
     */
    private BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {

        // Type of the last available network; repeated broadcasts for the same type return early,
        // so only a switch such as Wi-Fi to mobile triggers a reconnect.
        int lastNetworkType;

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                ConnectivityManager connectivityManager
                        = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();

                // An available network whose type differs from the last one is recorded even when
                // nothing is connected, so the next broadcast compares against it.
                if (info != null && info.isAvailable()) {
                    if (lastNetworkType == info.getType()) {
                        return;
                    }
                    lastNetworkType = info.getType();

                    // With state Connected, connectTo(group, true) takes its reconnect branch: it
                    // restarts the percentage and calls ConnectManager.connect with true.
                    if (ConnectManager.getServiceState() == BaseService.State.Connected) {
                        if (initialized) {
                            reconnectPending = true;
                            ServerGroup group = ServerHelper.getSelectedGroup();
                            connectTo(group, true);
                        }
                    }
                } else {
                    // A missing or unavailable network only shows a toast; lastNetworkType keeps
                    // its old value, so a return to that same type later returns early without a
                    // reconnect.
                    ToastUtils.showResToastDuration(HomeActivity.this, R.string.network_unavailable_warning_str, Toast.LENGTH_SHORT);
                }
            }
        }
    };

    /**
     * onTick draws the remaining milliseconds into the time text. onFinish runs when the countdown
     * ends: it stops the countdown, stops the tunnel if the screen is visible and posts a
     * disconnect notification when notifications are allowed.
     */
    private final ConnectCountdown.TickListener timerListener = new ConnectCountdown.TickListener() {

        @Override
        public void onTick(long l) {
            connectedTimer.setText(TimeFormat.formatMillis(l));
        }

        @Override
        public void onFinish() {
            connectTimer.stop();

            if (isResumed) {
                // onConnectFailed sets manualStop first, so the Stopped state that follows does
                // not try another host.
                onConnectFailed();
            }

            if (hasNotifyPermission) {
                NotificationHelper.showDisconnectNotification(HomeActivity.this);
            }
        }
    };

    /**
     * Interstitial callbacks, registered with AdManager in registerAdCallbacks and passed to
     * showInterstitial; each branch chooses its reaction from pendingAdType.
     */
    private final BaseCallback rewardAdCallback = new BaseCallback() {
        @Override
        public void onAdLoadFailed() {
            // When a user-triggered load fails while the loading dialog is up and the tunnel is
            // connected, another interstitial load is requested 1.5 s later with a null callback.
            if (!TextUtils.isEmpty(pendingAdType)) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    if (connectionState == BaseService.State.Connected) {
                        UiHandler.getHandler().postDelayed(() -> AdManager.getInstance().loadInterstitial(null), 1500);
                    }
                }
            }
        }

        @Override
        public void onAdLoaded() {
            // Loads that finish while the screen is paused are ignored, including the
            // showAdOnConnect reset at the end.
            if (!isResumed) return;

            // Post-connect case: the fallback and 12 s timeout runnables are cancelled because
            // this load now decides the outcome. If the connecting phase is not finished yet, it
            // ends without extending time (showAd false) and the interstitial is shown right away.
            if (showAdOnConnect && "v启动成功_插页".equals(pendingAdType)) {
                AnalyticsTracker.getInstance(HomeActivity.this).trackWithAdjust("M1_V启动插页_加载成功", "jf8qdp");
                UiHandler.getHandler().removeCallbacks(fallbackTask);
                UiHandler.getHandler().removeCallbacks(connectTimeoutTask);

                if (!disconnected) {
                    onDisconnectFinished(false, 5);
                    showRewardAd("v启动成功_插页");
                }
            } else if (!TextUtils.isEmpty(pendingAdType) && pendingAdType.equals("获取时间_插页")) {
                hideLoadingDialog();
                UiHandler.getHandler().postDelayed(() -> showPendingAd(), 500);
            }
            // Cleared after any resumed load, so a later load cannot fire the post-connect
            // interstitial a second time.
            showAdOnConnect = false;
        }

        @Override
        public void onAdClosed() {
            // The one-hour interstitial grants oneHourInterval when closed. Back-press ads
            // continue to the exit screen, and the post-connect ad starts the base interval only
            // if no countdown runs, then opens the reward dialog 500 ms later.
            if (!TextUtils.isEmpty(pendingAdType) && pendingAdType.equals("获取时间_插页")) {
                showInterstitialAd(VpnPrefs.oneHourInterval);
                ToastUtils.showResToast(R.string.get_reward_times_success);
            } else if (!TextUtils.isEmpty(pendingAdType) && pendingAdType.equals("点击back_插页")) {
                openVpnExit();
            } else if (!TextUtils.isEmpty(pendingAdType) && pendingAdType.equals("v启动成功_插页")) {
                if (!ConnectCountdown.getInstance().isRunning()) {
                    showInterstitialAd(VpnPrefs.baseInterval);
                }
                UiHandler.getHandler().postDelayed(() -> openRewardDialog(), 500);
            }
            // Cleared for every close, so a later close or load with no flow does nothing.
            pendingAdType = "";
        }

        // Kept as named helpers so the delayed posts above read the tag at run time, not when they
        // were scheduled.
        private void showPendingAd() {
            showRewardAd(pendingAdType);
        }

        private void openRewardDialog() {
            showRewardDialog(false);
        }
    };

    /**
     * Rewarded-ad callbacks. Loads requested by the reward buttons are picked up in onAdLoaded
     * through pendingAdType, and onUserEarnedReward adds the hours for that tag.
     */
    private final RewardAdListener timeAdCallback = new RewardAdListener() {

        @Override
        public void onAdLoadFailed() {
            // A failed load for either reward tag is retried 1.5 s later, but only while the
            // loading dialog still shows and the tunnel is connected.
            if (!TextUtils.isEmpty(pendingAdType)) {
                if (pendingAdType.equals("获取四小时_激励")
                        || pendingAdType.equals("获取时间_插页")) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        if (connectionState == BaseService.State.Connected) {
                            UiHandler.getHandler().postDelayed(() -> AdManager.getInstance().loadRewarded(), 1500);
                        }
                    }
                }
            }
        }

        @Override
        public void onAdClosed() {
            pendingAdType = "";
            rewardAdLoading = false;
            // When a reward was earned, its time was already added in onUserEarnedReward, so only
            // the toast remains; otherwise a stopped countdown is restarted with the base
            // interval.
            if (rewardGranted) {
                ToastUtils.showResToast(R.string.get_reward_times_success);
            } else if (!ConnectCountdown.getInstance().isRunning()) {
                showInterstitialAd(VpnPrefs.baseInterval);
            }
            rewardGranted = false;
        }

        @Override
        public void onAdShowFailed() {
            super.onAdShowFailed();
            // Only the tag is cleared here; rewardAdLoading is set only in onAdShown, so a failed
            // show leaves it unchanged.
            pendingAdType = "";
        }

        @Override
        public void onAdShown() {
            super.onAdShown();
            // Blocks further loadRewardAd calls until onAdClosed clears it.
            rewardAdLoading = true;
        }

        @Override
        public void onAdLoaded() {
            // Loads with no tag, such as preloads, are ignored; a tagged load hides the loading
            // dialog and shows the ad 500 ms later under the tag that requested it.
            if (!TextUtils.isEmpty(pendingAdType)) {
                hideLoadingDialog();

                if (pendingAdType.equals("获取四小时_激励")) {
                    UiHandler.getHandler().postDelayed(() -> loadFourHourAd(), 500);
                } else if (pendingAdType.equals("获取时间_插页")) {
                    UiHandler.getHandler().postDelayed(() -> loadTimeAd(), 500);
                }
            }
        }

        private void loadFourHourAd() {
            loadRewardAd("获取四小时_激励");
        }

        private void loadTimeAd() {
            loadRewardAd("获取时间_插页");
        }

        @Override
        public void onUserEarnedReward() {
            // Grants time according to the tag: fourHourInterval for the four-hour flow and
            // oneHourInterval for the one-hour flow, each added through showInterstitialAd's
            // countdown restart.
            rewardGranted = true;

            if (pendingAdType.equals("获取四小时_激励")) {
                showInterstitialAd(VpnPrefs.fourHourInterval);
            } else if (pendingAdType.equals("获取时间_插页")) {
                showInterstitialAd(VpnPrefs.oneHourInterval);
            }
        }
    };

    /**
     * Only the connect_native placement is rendered, into nativeAdContainer; resetConnectUi later
     * destroys that ad and hides the container.
     */
    private final NativeAdListener nativeAdListener = new NativeAdListener() {

        @Override
        public void onNativeAdFailed() {
        }

        @Override
        public void onNativeAdLoaded(NativeAd ad, String adType) {
            if (adType.equals("connect_native")) {
                AdManager.getInstance().populateNativeAdView(HomeActivity.this, ad, nativeAdContainer);
            }
        }
    };

    /**
     * Kept in fields so removeCallbacks can cancel the exact instances posted. connectTimeoutTask
     * is posted 12 s after a resumed connect, while smartConnectTask and fallbackTask are posted
     * 7.5 s after restoreConnecting with true and false.
     */
    private final Runnable connectTimeoutTask = () -> onConnectTimeout();
    private final Runnable smartConnectTask = () -> onSmartConnectTimeout();
    private final Runnable fallbackTask = () -> onFallbackTimeout();

    /**
     * Routes clicks from the region row, the connect button and the drawer icon; the reward
     * buttons use lambdas set in bindViews.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_main_select_source:
                MainUiHelper.markTipsSeen();
                openRegionSelect();
                break;
            case R.id.main_connect_btn:
                // Ignored while a connection is in progress, so a second connectTo cannot start
                // over the first.
                if (connecting) return;

                userClickedConnect = true;
                // connect=false makes the button a toggle. In connectTo a stoppable state stops
                // the tunnel, and any other state starts a connection.
                startVpnFlow(false);
                break;
            case R.id.iv_toolbar_drawer:
                drawerLayout.openDrawer(GravityCompat.START);
                AnalyticsTracker.getInstance(this).trackFirebaseOnly("VPN主页", "点击更多按钮", "null");
                break;
            default:
                break;
        }
    }

    /**
     * Must run before parseLaunchIntent, whose reset path calls connectTimer.stop().
     */
    private void initConnectTimer() {
        connectTimer = ConnectCountdown.getInstance();
        connectTimer.addListener(timerListener);
    }

    /**
     * A true result reopens the welcome dialog after 500 ms. False goes to startVpnFlow, which
     * asks VpnService.prepare again and connects only when permission is now held.
     */
    private void onVpnPermissionResult(Boolean result) {
        if (result) {
            UiHandler.getHandler().postDelayed(() -> showWelcomeDialog(), 500);
            AnalyticsTracker.getInstance(this).trackFirebaseOnly("V服务授权", "失败", "null");
        } else {
            AnalyticsTracker.getInstance(this).trackFirebaseOnly("V服务授权", "成功", "null");
            startVpnFlow(false);
        }
    }

    /**
     * A lost service binding is treated like Idle, which resets the connect UI.
     */
    private void onServiceDisconnected(Boolean result) {
        applyConnectionState(BaseService.State.Idle, "Service Disconnect");
    }

    /**
     * Order matters here: bindViews and initConnectTimer must come before parseLaunchIntent, which
     * may touch views and the countdown, and the drawer is set up before its toolbar hint. The
     * first start logic waits 500 ms in onDelayedStart, so it runs after onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        HttpsTester.INSTANCE.test(getApplicationContext(), null);
        KeepAliveManager.INSTANCE.startKeepAliveService(this);
        super.onCreate(savedInstanceState);

        AnalyticsTracker.getInstance(this).trackWithAdjust("M1_主页", "vj00mk");
        // Subscribes changeServer to ServerChangeEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_home);
        bindViews();
        initConnectTimer();
        parseLaunchIntent();
        bindDrawerClick();
        bindClickListeners();
        observeViewModel();
        registerNetworkReceiver();
        loadCurrentServer();
        MainUiHelper.saveVersionCode(540000);
        appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
        hasNotifyPermission = NetworkUtils.isNotificationEnabled(this);
        setupDrawer(hasNotifyPermission);
        updateDrawerToolbar(hasNotifyPermission);
        createConnectedBanner();
        createIdleBanner();
        // Runs after the first onResume, which matters for the pendingAutoConnect handshake in
        // onDelayedStart.
        UiHandler.getHandler().postDelayed(() -> onDelayedStart(),500);
    }

    /**
     * A region-limited device returns before initialized is set, so the network receiver never
     * reconnects on such devices.
     */
    private void onDelayedStart() {
        if (MainUiHelper.isRegionLimited()) {
            return;
        }

        // Not connected: the privacy dialog appears until it has been accepted once. Connected:
        // unless onResume already handled an auto-connect, the connecting look is replayed and
        // resolved by an ad or the 7.5 s fallback.
        if (connectionState != BaseService.State.Connected) {
            if (CacheHelper.getBoolean("sp_key_common_show_welcome_activity", true)) {
                showPrivacyDialog();
            }
        } else {
            if (!TikVpnApplication.pendingAutoConnect) {
                restoreConnecting(false);
            }

            // Consumed here, so a later resume does not restore the connecting look again.
            TikVpnApplication.pendingAutoConnect = false;
        }

        initialized = true;
    }

    /**
     * Reacts to binder death by dropping and re-opening the shared Shadowsocks connection. The
     * callbacks given here do nothing; the screen's state comes from the VpnViewModel observers.
     */
    private void bindShadowsocksService(Boolean died) {
        TikVpnApplication.shadowsocksConnection.disconnect(this);
        TikVpnApplication.shadowsocksConnection.connect(this, new ShadowsocksConnection.ServiceCallback() {
            @Override
            public void onServiceDisconnected() {
            }

            @Override
            public void onServiceConnected(@NonNull IShadowsocksService service) {

            }

            @Override
            public void onBinderDied() {
            }

            @Override
            public void onStateChanged(@NonNull BaseService.State state, @Nullable String msg, @Nullable String ssid) {

            }

            @Override
            public void onTrafficPersisted(long profileId) {
            }

            @Override
            public void onTrafficUpdated(long profileId, @NonNull TrafficStats stats) {

            }
        });
    }

    /**
     * Returns a Kotlin Unit (null) so it fits the tester's callback. Status 1 means the check
     * failed and tears the connection down, status 0 clears the failure records, and any other
     * value is only logged.
     */
    private Unit handleNetworkStatus(Integer status) {
        // Results that arrive while the screen is paused are dropped, so a background check never
        // stops the tunnel.
        if (!isResumed) return null;

        if (status == 1) {
            if (currentProfile != null && !TextUtils.isEmpty(currentProfile.getHost())) {
                AnalyticsTracker.getInstance(this).trackFirebaseOnly("V网络状态检查_完成",
                        ServerHelper.getGroupIdByHost(currentProfile.getHost()), "不连通:" + status);
            }

            // All three posted timeouts are cancelled so none of them finishes the connecting
            // phase after the failure handling below.
            resetConnectTimer();
            UiHandler.getHandler().removeCallbacks(connectTimeoutTask);
            UiHandler.getHandler().removeCallbacks(smartConnectTask);
            UiHandler.getHandler().removeCallbacks(fallbackTask);

            // The failing host is excluded in memory and also recorded in VpnPrefs before
            // stopping, so the next attempt can skip it.
            if (currentProfile != null && !TextUtils.isEmpty(currentProfile.getHost())) {
                ConnectManager.addExcludedHost(currentProfile.getHost());
                VpnPrefs.addConnectErrorHost(currentProfile.getHost());
            }

            onConnectFailed();
            UiHandler.getHandler().postDelayed(() -> showConnectFailedDialog(), 500);
        } else if (status == 0) {
            // A reachable connection wipes both exclusion lists, giving every host a fresh chance.
            ConnectManager.clearExcludedHosts();
            VpnPrefs.clearConnectErrorHost();

            if (currentProfile != null && !TextUtils.isEmpty(currentProfile.getHost())) {
                AnalyticsTracker.getInstance(this).trackFirebaseOnly("V网络状态检查_完成",
                        ServerHelper.getGroupIdByHost(currentProfile.getHost()), "连通");
            }

            AnalyticsTracker.getInstance(this).trackWithAdjust("M1_V服务_网络可用", "x5eqdw");
        } else {
            if (currentProfile != null && !TextUtils.isEmpty(currentProfile.getHost())) {
                AnalyticsTracker.getInstance(this).trackFirebaseOnly("V网络状态检查_完成",
                        ServerHelper.getGroupIdByHost(currentProfile.getHost()), "不连通:" + status);
            }
        }

        return null;
    }

    /**
     * Public entry for the HTTPS check result passed from testHttpsConnection.
     */
    public Unit onNetworkCheckResult(Integer status) {
        handleNetworkStatus(status);
        return null;
    }

    /**
     * Built once and reused. Its button retries through the group from
     * getGroupWithProfiles("auto"), and the reward and smart-connect dialogs are dismissed first
     * so only this dialog stays on screen.
     */
    private void showConnectFailedDialog() {
        if (connectFailedDialog == null) {
            connectFailedDialog = new CommonDialog(this, R.style.Custom_dialog);
            connectFailedDialog.setTitleText(getString(R.string.vpn_connected_failed))
                    .setContentText(getString(R.string.vpn_connected_failed_msg))
                    .setPositiveText(getString(R.string.dialog_purchase_fail_btn))
                    .setPositiveListener((dialog, view) -> onSmartConnectClick(dialog, view))
                    .initialize();
        }

        if (isResumed) {
            if (rewardDialog != null && rewardDialog.isShowing()) {
                rewardDialog.dismiss();
            }

            if (smartConnectDialog != null && smartConnectDialog.isShowing()) {
                smartConnectDialog.dismiss();
            }

            connectFailedDialog.show();
        }
    }

    /**
     * Loops frames 1–27 forever until a later state picks another segment.
     */
    private void startConnectingAnimation() {
        connecting = true;
        connectLottieView.setMinAndMaxFrame(1, 27);
        connectLottieView.setRepeatMode(LottieDrawable.RESTART);
        connectLottieView.setRepeatCount(LottieDrawable.INFINITE);
        connectLottieView.playAnimation();
        connectStateText.setText(R.string.main_do_connecting);
    }

    /**
     * Sets the is_first_click_connect flag that startConnectingProgress checks, then loops frames
     * 34–60; connectAnimating keeps repeated Stopping updates from restarting the loop.
     */
    private void startStoppingAnimation() {
        SpHelper.setFlag("is_first_click_connect");
        connecting = true;

        if (!connectAnimating) {
            connectLottieView.setMinAndMaxFrame(34, 60);
            connectLottieView.setRepeatMode(LottieDrawable.RESTART);
            connectLottieView.setRepeatCount(LottieDrawable.INFINITE);
            connectLottieView.playAnimation();
            connectAnimating = true;
        }
    }

    /**
     * Makes the button a square 70% of the smaller of screen width and container height. For
     * example, width 1080 and height 900 give 900 * 7 / 10 = 630 px.
     */
    private void adjustConnectButtonSize() {
        int width = ScreenUtils.getScreenWidth();
        int height = connectContainer.getHeight();

        if (width > height) {
            width = height;
        }

        int target = width * 7 / 10;
        // A container that is not laid out yet has height 0, giving target 0, and the button keeps
        // its XML size.
        if (target <= 0) return;

        connectButton.getLayoutParams().height = target;
        connectButton.getLayoutParams().width = target;
    }

    /**
     * Once the flag from startStoppingAnimation exists, the connecting frames and text are set
     * here too; the percentage timer starts in every case.
     */
    private void startConnectingProgress(int delta) {
        if (SpHelper.hasFlag("is_first_click_connect")) {
            connectStateText.setText(R.string.main_do_connecting);
            connecting = true;
            connectLottieView.setMinAndMaxFrame(1, 27);
            connectLottieView.playAnimation();
        }

        startProgressTimer();
    }

    /**
     * Counts 0→99 at one step per 90 ms, about 8.9 s for the full run, and shows it as a
     * percentage in the time text.
     */
    private void startProgressTimer() {
        progressValue = 0;

        // A cancelled java.util.Timer cannot schedule again, which is why every cancel below also
        // nulls the field.
        if (progressTimer == null) {
            progressTimer = new Timer();
        }

        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                progressValue += 1;
                TaskExecutor.runOnUiThread(() -> updateProgress());
            }

            private void updateProgress() {
                // The percentage keeps updating while it is at most 99 and the tunnel is not
                // connected, or is connected but still in its connecting phase.
                if (progressValue <= 99
                        && (ConnectManager.getServiceState() != BaseService.State.Connected || connecting)) {
                    // A tunnel that stopped outside a connect attempt shows 00:00:00 and ends the
                    // timer.
                    if (ConnectManager.getServiceState() == BaseService.State.Stopped
                            && !connecting) {
                        connectedTimer.setText("00:00:00");
                        if (progressTimer != null) {
                            progressTimer.cancel();
                            progressTimer = null;
                        }
                    } else {
                        connectedTimer.setText(progressValue + "%");
                    }
                } else if (progressTimer != null) {
                    progressTimer.cancel();
                    progressTimer = null;
                }
            }
        }, 0L, 90L);
    }

    /**
     * Clears pendingAutoConnect first so neither onResume nor onDelayedStart restores the
     * connecting look again. The dialog is built once, and its button runs onSmartDialogConfirm.
     */
    private void showSmartConnectDialog() {
        TikVpnApplication.pendingAutoConnect = false;

        if (smartConnectDialog == null) {
            smartConnectDialog = new CommonDialog(this, R.style.Custom_dialog);
            smartConnectDialog.setTitleText(getString(R.string.dlg_smart_connect_title))
                    .setContentText(getString(R.string.dlg_smart_connect_content))
                    .setPositiveText(getString(R.string.enjoy))
                    .setPositiveListener((dialog, view) -> onSmartDialogConfirm(dialog, view)).initialize();
        }

        if (isResumed) {
            smartConnectDialog.show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Any exception from prepareHome is swallowed so the screen still starts.
        try {
            MainUiHelper.prepareHome(this);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dropping the ad tags here means callbacks that arrive after the screen leaves do not
        // resume a flow.
        pendingAdType = "";
        showAdOnConnect = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent must come first so parseLaunchIntent reads the new extras through getIntent.
        setIntent(intent);
        super.onNewIntent(intent);
        parseLaunchIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before everything below because several helpers show dialogs only when isResumed is
        // true.
        isResumed = true;
        // Re-registered on each resume so AdManager calls this activity's callbacks.
        registerAdCallbacks();

        // Any exception from the config, server-list and update requests is swallowed so the
        // banner and state handling below still run.
        try {
            MainUiHelper.tipsDialogShown = false;
            final boolean notificationState = NetworkUtils.isNotificationEnabled(this);

            // Permission state changed while away: flip the cache and rebuild the drawer items and
            // toolbar hint.
            if (hasNotifyPermission != notificationState) {
                hasNotifyPermission = !hasNotifyPermission;
                updateDrawerToolbar(hasNotifyPermission);
                refreshRegionList();
            }

            ConfigClient.getInstance().requestServerList(false);
            AppUpdater.getInstance().checkForUpdate(this, appUpdateManager, findViewById(R.id.ll_main_speed));

        } catch (Exception e) {
        }

        // Connected: an auto-connect takes the failure-style restore path, and the connected
        // banner is resumed or loaded. Otherwise speeds are zeroed, the idle banner is used and
        // pending ads are preloaded.
        if (ConnectManager.getServiceState() == BaseService.State.Connected) {
            if (TikVpnApplication.pendingAutoConnect) {
                restoreConnecting(true);
            }

            if (connectedBannerAd != null) {
                connectedBannerAd.resume();
            } else {
                loadConnectedBannerAd();
            }
        } else {
            resetSpeedText();

            if (idleBannerAd != null) {
                idleBannerAd.resume();
            } else {
                loadIdleBannerAd();
            }

            AdManager.getInstance().loadPendingAds();
        }

        // Dismissed on every resume; restoreConnecting(true) opens it again later through
        // smartConnectTask.
        if (smartConnectDialog != null && smartConnectDialog.isShowing()) {
            smartConnectDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        MainUiHelper.tipsDialogShown = true;

        // Pauses whichever banner belongs to the current state; onResume resumes or reloads it.
        if (connectionState == BaseService.State.Connected) {
            if (connectedBannerAd != null) {
                connectedBannerAd.pause();
            }
        } else {
            if (idleBannerAd != null) {
                idleBannerAd.pause();
            }
        }

        // Hidden on pause, so a load that finishes later finds no visible dialog and its retries
        // stop.
        hideLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Asks the platform backup service to schedule a backup pass.
        BackupManager backupManager = new BackupManager(this);
        backupManager.dataChanged();

        EventBus.getDefault().unregister(this);

        // Nulling the receiver keeps a second onDestroy from unregistering it twice.
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
            networkChangeReceiver = null;
        }

        MainUiHelper.tipsDialogShown = false;

        // The countdown is a shared instance that outlives this activity, so its listener must be
        // removed here.
        if (connectTimer != null) {
            connectTimer.removeListener(timerListener);
        }

        destroyConnectedBanner();
        destroyIdleBanner();
    }

    /**
     * Back is ignored during a connect attempt; otherwise it opens the exit screen, whose result
     * comes back in onActivityResult.
     */
    @Override
    public void onBackPressed() {
        if (connecting) {
            return;
        }

        openVpnExit();
    }

    /**
     * 233 is the request code used by openVpnExit: RESULT_OK runs startVpnFlow(true), and anything
     * else sends the user to the launcher.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 233) {
            if (resultCode == RESULT_OK) {
                startVpnFlow(true);
            } else {
                MainUiHelper.goToHomeScreen(this);
            }
        }
    }

    /**
     * A null group is ignored. A null profile means nothing can be connected: timeouts and
     * exclusions are cleared, the VPN is stopped and the UI resets 500 ms later.
     */
    @Override
    public void onProfileSelected(ServerGroup group, Profile profile) {
        if (group == null) return;

        currentProfile = profile;

        if (profile == null) {
            UiHandler.getHandler().removeCallbacks(connectTimeoutTask);
            UiHandler.getHandler().removeCallbacks(fallbackTask);
            UiHandler.getHandler().removeCallbacks(smartConnectTask);
            VpnPrefs.clearConnectErrorHost();
            ConnectManager.clearExcludedHosts();
            ConnectManager.stopVpn();
            UiHandler.getHandler().postDelayed(() -> resetOnDisconnect(), 500);
        } else {
            // For the "auto" group the whole group is kept so stop-retries can cycle its servers;
            // otherwise the group containing the profile's host is looked up.
            if ("auto".equals(group.groupId)) {
                selectedServer = group;
            } else {
                selectedServer = ServerHelper.findGroupByHost(profile.getHost());
            }
        }
    }

    /**
     * connect only matters when the state can stop: true restarts the tunnel and false performs
     * the user stop and opens the summary. In any other state a new connection starts whatever
     * connect holds.
     */
    private void connectTo(ServerGroup group, boolean connect) {
        // Starting from Idle or Stopped without a network aborts and clears connecting, so the
        // button works again.
        if ((connectionState == BaseService.State.Idle || connectionState == BaseService.State.Stopped)
                && !DeviceUtils.isNetworkAvailable(getApplicationContext())) {
            ToastUtils.showResToast(R.string.network_unavailable_warning_str);
            reconnectPending = false;
            connecting = false;
            return;
        }

        // A second request during Connecting is refused with a toast; connecting is left
        // unchanged.
        if (connectionState == BaseService.State.Connecting) {
            ToastUtils.showResToast(R.string.vpn_is_connecting_warning_str);
            reconnectPending = false;
            return;
        }

        if (connectionState.getCanStop()) {
            if (connect) {
                startConnectingProgress(2);
                ConnectManager.connect(this, group, true, this);

                if (userClickedConnect) {
                    AnalyticsTracker.getInstance(this).trackFirebaseOnly("VPN主页", "连接VPN服务", "点击Connect启动");
                } else {
                    AnalyticsTracker.getInstance(this).trackFirebaseOnly("V开始连接", "连接VPN服务", "自动启动");
                }
            } else {
                AnalyticsTracker.getInstance(this).trackFirebaseOnly("VPN主页", "连接VPN服务", "点击Connect停止");
                // Marks the coming Stopped as requested, so applyConnectionState resets the UI
                // instead of trying another host.
                manualStop = true;
                SummaryActivity.start(this);
            }
        } else {
            ConnectManager.connect(this, group, false, this);
            startConnectingProgress(1);

            if (userClickedConnect) {
                AnalyticsTracker.getInstance(this).trackFirebaseOnly("VPN主页", "连接VPN服务", "点击Connect启动");
            } else {
                AnalyticsTracker.getInstance(this).trackFirebaseOnly("VPN主页", "连接VPN服务", "自动启动");
            }

            // After a network-change reconnect, onReconnectAdDone checks connectivity 2 s later.
            if (reconnectPending) {
                TaskExecutor.
                        newChain().
                        when(() -> TaskExecutor.sleep(2000L))
                        .done(result -> onReconnectAdDone(result));
            }

            reconnectPending = false;
        }
    }

    /**
     * If the network is still down but the state says Connected, a notification is posted when
     * notifications are enabled.
     */
    private void onReconnectAdDone(Void unused) {
        if (!DeviceUtils.isNetworkAvailable(getApplicationContext())) {
            if (connectionState == BaseService.State.Connected) {
                if (NetworkUtils.isNotificationEnabled(this)) {
                    NotificationHelper.showVpnNotification(this, R.string.notify_fix_title,
                            R.string.notify_fix_value, 0);
                }
            }
        }
    }

    /**
     * VpnService.prepare returns null once the app already holds VPN permission, and only then
     * does the connection start. Otherwise the privacy dialog comes first until accepted, followed
     * by the system permission request.
     */
    private void startVpnFlow(boolean connect) {
        final Intent vpnIntent = VpnService.prepare(this);

        if (vpnIntent == null) {
            connecting = true;
            connectTo(ServerHelper.getSelectedGroup(), connect);
        } else {
            if (CacheHelper.getBoolean("sp_key_common_show_welcome_activity", true)) {
                showPrivacyDialog();
            } else {
                vpnPermissionLauncher.launch(null);
            }
        }
    }

    /**
     * Observers are tied to this activity's lifecycle, so updates arrive only while it is at least
     * started.
     */
    private void observeViewModel() {
        VpnViewModel viewModel = new ViewModelProvider(this).get(VpnViewModel.class);
        viewModel.getState().observe(this, state -> onStateTriple(state));
        viewModel.getTraffic().observe(this, pair -> updateTrafficStats(pair));
        viewModel.getTrafficPersisted().observe(this, profileId -> { });
        viewModel.getServiceConnected().observe(this, service -> onServiceState(service));
        viewModel.getServiceDisconnected().observe(this, disconnected -> onServiceDisconnected(disconnected));
        viewModel.getBinderDied().observe(this, died -> bindShadowsocksService(died));
        new ViewModelProvider(this).get(UpdateViewModel.class).getUpdateResult().observe(this, available -> onUpdateCheck(available));
    }

    /**
     * Converts the service's integer state to the enum by ordinal; if the binder call throws, the
     * ConnectManager state is used instead.
     */
    private void onServiceState(IShadowsocksService service) {
        BaseService.State state = ConnectManager.getServiceState();

        try {
            state = BaseService.State.values()[service.getState()];
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        applyConnectionState(state, "");
    }

    private void onStateTriple(Triple<BaseService.State, ?, String> triple) {
        applyConnectionState(triple.getFirst(), triple.getThird());
    }

    /**
     * The main state machine: every observed state goes through here, and connectionState is
     * updated before any branch runs so helpers see the new value.
     */
    private void applyConnectionState(BaseService.State state, String msg) {
        connectionState = state;

        switch (state) {
            case Idle:
                resetConnectUi();
                break;
            // Entering Connecting resets the countdown, speeds and stored connect time so the new
            // session starts from zero.
            case Connecting:
                connecting = true;
                SpHelper.setFlag("is_action_connecting");
                resetConnectTimer();
                startConnectingAnimation();
                resetSpeedText();
                ConnectTimeStore.clearConnectTime();
                break;
            // Remembers the best server from MMKVStore, starts the post-connect flow and bumps a
            // stored connect counter, for example 4 to 5.
            case Connected:
                final MMKVStore store = MMKVStore.INSTANCE;
                ConnectManager.rememberConnection(store.getBestServerHost(), store.getBestServerPort(),
                        store.getBestServerIsoCode());

                onConnectSuccess();
                SpHelper.setFlag("is_finish_connect_action");
                int connectedNum = CacheHelper.getInt(HomePrefKeys.keyConnectedNum, 0);
                CacheHelper.put(HomePrefKeys.keyConnectedNum, ++connectedNum);
                break;
            case Stopping:
                resetConnectTimer();
                startStoppingAnimation();
                break;
            // A stop nobody asked for counts as a failure for currentProfile's host, whose
            // exclusion count is compared with the group size.
            case Stopped:
                wasStopped = true;

                if (!manualStop && !TikVpnApplication.manualStopping) {
                    if (currentProfile != null && selectedServer != null) {
                        AnalyticsTracker.getInstance(this).trackFirebaseOnly("V连接成功", ServerHelper.getGroupIdByHost(currentProfile.getHost()), "失败:" + msg);
                        // Retries another server while fewer hosts are excluded than the group
                        // holds. For example, in a 3-server group returns of 1 and 2 retry, while
                        // 3 gives up and resets the UI.
                        int excluded = ConnectManager.addExcludedHost(currentProfile.getHost());

                        if (excluded < selectedServer.servers.size()) {
                            // connect=false here still starts a connection, because Stopped is not
                            // a stoppable state.
                            connectTo(selectedServer, false);
                        } else {
                            resetConnectUi();
                            resetSpeedText();
                            ConnectTimeStore.clearConnectTime();
                        }
                    } else {
                        resetConnectUi();
                        resetSpeedText();
                        ConnectTimeStore.clearConnectTime();
                    }
                } else {
                    resetConnectUi();
                    resetSpeedText();
                    ConnectTimeStore.clearConnectTime();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Used when the tunnel is already up at start or resume. It replays the connecting look, then
     * either shows an interstitial after 800 ms if one is ready or waits 7.5 s for the matching
     * timeout runnable.
     */
    private void restoreConnecting(boolean fromFailure) {
        resetSpeedText();
        ConnectTimeStore.clearConnectTime();
        resetConnectTimer();
        startConnectingAnimation();
        // The failure-style restore (from onResume) does not want the post-connect interstitial.
        showAdOnConnect = !fromFailure;

        if (AdManager.getInstance().isInterstitialReady(null)) {
            UiHandler.getHandler().postDelayed(() -> handleConnectFailure(fromFailure), 800);
        } else {
            if (fromFailure) {
                UiHandler.getHandler().postDelayed(smartConnectTask, 7500);
            } else {
                UiHandler.getHandler().postDelayed(fallbackTask, 7500);
            }
        }
    }

    /**
     * With fromFailure the phase ends without extra time and the smart-connect dialog opens;
     * otherwise it ends with the base interval and the post-connect ad.
     */
    private void handleConnectFailure(boolean fromFailure) {
        if (fromFailure) {
            onDisconnectFinished(false, 3);
            showSmartConnectDialog();
        } else {
            onDisconnectFinished(true, 4);
        }
    }

    private void updateTrafficStats(Pair<?, TrafficStats> pair) {
        // Rates are not drawn during a connect attempt, so the fields keep the zero text set at
        // Connecting.
        if (connecting) return;
        TrafficStats trafficStats = pair.getSecond();
        try {
            // Rates are bytes per second, formatted with the platform file-size formatter plus a
            // "/s" suffix.
            uploadText.setText(Formatter.formatFileSize(getApplicationContext(), trafficStats.getTxRate()) + "/s");
            downloadText.setText(Formatter.formatFileSize(getApplicationContext(), trafficStats.getRxRate()) + "/s");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Built once. Its Start button requests VPN permission, it is shown only while resumed, and
     * any exception from show is swallowed.
     */
    private void showWelcomeDialog() {
        if (welcomeDialog == null) {
            welcomeDialog = new PermissionDialog(this, R.style.Custom_dialog);
            welcomeDialog.setOnOkListener(view -> onWelcomeStartClick(view)).initView();
        }

        try {
            if (isResumed) {
                welcomeDialog.show();
                AnalyticsTracker.getInstance(this).trackFirebaseOnly("首页", "引导弹窗", "展示");
            }
        } catch (Exception e) {
        }
    }

    /**
     * The connect UI is reset first so no connecting animation stays under the dialog. Accepting
     * stores the flag and requests VPN permission.
     */
    private void showPrivacyDialog() {
        if (privacyDialog == null) {
            privacyDialog = new PrivacyDialog(this, R.style.Custom_dialog);
            privacyDialog.setPositiveListener(view -> onPrivacyAccept(view))
                    .setPrivacyListener(view -> openPrivacyPolicy(view)).initView();
        }

        try {
            resetConnectUi();

            if (isResumed) {
                privacyDialog.show();
                AnalyticsTracker.getInstance(this).trackFirebaseOnly("首页", "隐私弹窗", "展示");
            }

        } catch (Exception e) {
        }
    }

    /**
     * Swaps the idle banner for the connected one; createConnectedBanner leaves the field null
     * when ads are off, and then nothing loads.
     */
    private void loadConnectedBannerAd() {
        destroyIdleBanner();

        createConnectedBanner();
        if (connectedBannerAd != null) {
            connectedBannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // A load that finishes after the tunnel dropped is not attached, so it cannot
                    // replace the idle banner.
                    if (connectionState == BaseService.State.Connected) {
                        bannerContainer.removeAllViews();
                        bannerContainer.addView(connectedBannerAd);
                    }

                    AnalyticsTracker.getInstance(HomeActivity.this).trackFirebaseOnly("广告加载_成功", ServerHelper.getGroupIdByHost(MMKVStore.INSTANCE.getBestServerHost()),
                            "横幅_" + AdManager.adUnitName(getString(R.string.home_banner_id)));

                    AnalyticsTracker.getInstance(HomeActivity.this).trackFirebaseOnly("广告展示", "首页_横幅",
                            AdManager.adUnitName(getString(R.string.home_banner_id)));
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    AnalyticsTracker.getInstance(HomeActivity.this).trackWithAdjust("M2_横幅_展示成功", "956d22");
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // Marks an ad click app-wide and bumps the stored click count.
                    TikVpnApplication.adClicked = true;
                    VpnPrefs.incrementAdClickCount();
                    AnalyticsTracker.getInstance(HomeActivity.this).trackFirebaseOnly("广告点击", "首页_横幅",
                            AdManager.adUnitName(getString(R.string.home_banner_id)));

                    AnalyticsTracker.getInstance(HomeActivity.this).trackWithAdjust("M3_横幅_点击", "btmfq4");
                }
            });
            connectedBannerAd.loadAd(new AdRequest.Builder().build());

            AnalyticsTracker.getInstance(this).trackFirebaseOnly("广告加载_开始", ServerHelper.getGroupIdByHost(MMKVStore.INSTANCE.getBestServerHost()),
                    DeviceInfo.getInfo());
        }
    }

    /**
     * Both banners share bannerContainer, so destroying either one clears the container.
     */
    private void destroyConnectedBanner() {
        if (connectedBannerAd != null) {
            connectedBannerAd.destroy();
            bannerContainer.removeAllViews();
            connectedBannerAd = null;
        }
    }

    /**
     * Mirror of loadConnectedBannerAd for the disconnected state; the banner is attached only if
     * the state is still not Connected when it loads.
     */
    private void loadIdleBannerAd() {
        destroyConnectedBanner();

        createIdleBanner();
        if (idleBannerAd != null) {
            idleBannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                }

                @Override
                public void onAdLoaded() {
                    if (connectionState != BaseService.State.Connected) {
                        bannerContainer.removeAllViews();
                        bannerContainer.addView(idleBannerAd);
                    }
                    AnalyticsTracker.getInstance(HomeActivity.this).trackFirebaseOnly("广告展示", "首页_横幅",
                            AdManager.adUnitName(getString(R.string.home_banner_unconnected)));
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    AnalyticsTracker.getInstance(HomeActivity.this).trackWithAdjust("M2_横幅_展示成功", "956d22");
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    TikVpnApplication.adClicked = true;
                    VpnPrefs.incrementAdClickCount();
                    AnalyticsTracker.getInstance(HomeActivity.this).trackFirebaseOnly("广告点击", "首页_横幅",
                            AdManager.adUnitName(getString(R.string.home_banner_unconnected)));

                    AnalyticsTracker.getInstance(HomeActivity.this).trackWithAdjust("M3_横幅_点击", "btmfq4");
                }
            });
            idleBannerAd.loadAd(new AdRequest.Builder().build());
        }
    }

    private void destroyIdleBanner() {
        if (idleBannerAd != null) {
            idleBannerAd.destroy();
            bannerContainer.removeAllViews();
            idleBannerAd = null;
        }
    }

    /**
     * Creating the idle banner also loads it. The createIdleBanner call inside loadIdleBannerAd is
     * a no-op because the field is already set, so the two do not recurse.
     */
    private void createIdleBanner() {
        if (!AdManager.canShowAd()) return;
        if (idleBannerAd == null) {
            idleBannerAd = new AdView(this);
            idleBannerAd.setAdUnitId(AdManager.getInstance().getIdleBannerId());
            idleBannerAd.setAdSize(getAdSize());
            loadIdleBannerAd();
        }
    }

    /**
     * Only creates the view; loading happens in loadConnectedBannerAd.
     */
    private void createConnectedBanner() {
        if (!AdManager.canShowAd()) return;
        if (connectedBannerAd == null) {
            connectedBannerAd = new AdView(this);
            connectedBannerAd.setAdUnitId(AdManager.getInstance().getConnectedBannerId());
            connectedBannerAd.setAdSize(getAdSize());
        }
    }

    /**
     * The adapter is built once, with items that depend on notification permission;
     * refreshRegionList rebuilds them later. Menu id 3 leaves the drawer open, and all other ids
     * close it.
     */
    private void setupDrawer(boolean showNotify) {
        drawerLayout = findViewById(R.id.dl_drawer_main);

        if (regionsAdapter == null) {
            regionsAdapter = new RegionsAdapter();
            List<Integer> IntegerList = DrawerMenu.buildItems(showNotify);
            regionsAdapter.setItems(IntegerList);
            regionsAdapter.setItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(int id) {
                    MainUiHelper.handleMenuAction(id, HomeActivity.this);
                    if (id != 3) {
                        drawerLayout.closeDrawer(GravityCompat.START);
                    }
                }
            });

            try {
                RecyclerView recycle = findViewById(R.id.rl_drawer_list);
                recycle.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                recycle.setAdapter(regionsAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        MainUiHelper.showUid(drawerUidText);
    }

    private void refreshRegionList() {
        if (regionsAdapter != null) {
            List<Integer> items = DrawerMenu.buildItems(hasNotifyPermission);
            regionsAdapter.setItems(items);
            regionsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows an interstitial only while connected and records its tag for rewardAdCallback; when
     * not connected nothing happens and pendingAdType keeps its old value.
     */
    private void showRewardAd(String adType) {
        if (connectionState == BaseService.State.Connected) {
            pendingAdType = adType;
            AdManager.getInstance().showInterstitial(this, adType, rewardAdCallback);
        }
    }

    /**
     * Runs 2 s after Connected through runConnectedChecks.
     */
    private void initAds() {
        loadConnectedBannerAd();
        AdManager.getInstance().preloadAds();
        registerAdCallbacks();
        AppOpenManager.getInstance().loadAd();
    }

    /**
     * The ad buttons stay hidden while the trial guide is visible; the guide buttons hide the
     * guide and show them.
     */
    private void showAdsLayout() {
        if (AdManager.adDisabled) return;

        if (trialGuideContainer.getVisibility() == View.GONE) {
            adsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the privacy policy page in the in-app web view.
     */
    private void openPrivacyPolicy(View view) {
        WebViewActivity.start(this, "https://app-legal.example/privacy-policy.html");
    }

    /**
     * Stores the acceptance so later flows skip the privacy dialog and go straight to the
     * permission request.
     */
    private void onPrivacyAccept(View view) {
        AnalyticsTracker.getInstance(this).trackFirebaseOnly("隐私页", "点击", "Accept");
        AnalyticsTracker.getInstance(this).trackWithAdjust("M1_用户隐私_Agree", "u992rc");
        CacheHelper.put("sp_key_common_show_welcome_activity", Boolean.FALSE);
        vpnPermissionLauncher.launch(null);
    }

    private void onWelcomeStartClick(View view) {
        AnalyticsTracker.getInstance(this).trackFirebaseOnly("首页", "引导弹窗", "点击Start");
        vpnPermissionLauncher.launch(null);
    }

    private void showSelectSourceLayout() {
        selectSourceLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Region changes are refused during Connecting; other states open the picker, whose choice
     * returns as a ServerChangeEvent.
     */
    private void openRegionSelect() {
        if (connectionState == BaseService.State.Connecting) {
            ToastUtils.showResToast(R.string.vpn_is_connecting_warning_str);
            return;
        }

        RegionsActivity.start(this);

        AnalyticsTracker.getInstance(this).trackFirebaseOnly("VPN主页", "点击选择线路", "null");
    }

    public void updateSignalIcon(long result) {
        signalImage.setImageResource(R.drawable.ic_signal_4);
    }

    /**
     * Measures every server of the current group on the calling thread and passes the largest
     * value returned to updateSignalIcon; with no group the score stays 0.
     */
    private void updateServerSignal() {
        long score = 0;
        if (currentGroup != null) {
            for (Profile item : currentGroup.servers) {
                long result = LatencyTester.measure(item.getFormattedAddress());

                if (result > score) {
                    score = result;
                }
            }
        }
        updateSignalIcon(score);
    }

    /**
     * Shows the speed template with a zero-byte size in both fields.
     */
    private void resetSpeedText() {
        uploadText.setText(getResources().getString(R.string.main_speed_info,
                Formatter.formatFileSize(getApplicationContext(), 0)));
        downloadText.setText(getResources().getString(R.string.main_speed_info,
                Formatter.formatFileSize(getApplicationContext(), 0)));
    }

    private void bindDrawerClick() {
        findViewById(R.id.iv_toolbar_drawer).setOnClickListener(this);
    }

    private void bindClickListeners() {
        selectSourceLayout.setOnClickListener(this);
        connectButton.setOnClickListener(this);
    }

    /**
     * Replaces whatever callbacks AdManager held with this screen's three listeners.
     */
    private void registerAdCallbacks() {
        AdManager.getInstance().setInterstitialCallback(rewardAdCallback);
        AdManager.getInstance().setRewardedCallback(timeAdCallback);
        AdManager.getInstance().setNativeListener(nativeAdListener);
    }

    /**
     * Extends the countdown by the base interval (only if connected), then shows an interstitial
     * tagged "热启动App" when one is ready; rewardAdCallback has no branch for that tag beyond
     * clearing it on close.
     */
    private void onSmartDialogConfirm(CommonDialog dialog, View view) {
        showInterstitialAd(VpnPrefs.baseInterval);

        if (AdManager.getInstance().isInterstitialReady(null)) {
            AnalyticsTracker.getInstance(this).trackFirebaseOnly("广告展示触发", "热启动App", "存在广告资源");
            showRewardAd("热启动App");
        } else {
            AnalyticsTracker.getInstance(this).trackFirebaseOnly("广告展示触发", "热启动App", "不存在广告资源");
        }
    }

    /**
     * Connect failure dialog button: connect=true on the group returned for "auto".
     */
    private void onSmartConnectClick(CommonDialog dialog, View view) {
        connectTo(ServerHelper.getGroupWithProfiles("auto"), true);
    }

    /**
     * A notify_key extra always returns before launch-source handling: 0 while connected
     * reconnects. Launch source 1001 opens the region picker, 3001 resets the connect UI, and 3002
     * restarts the tunnel if connected or else only shows a toast.
     */
    private void parseLaunchIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        int notifyKey = intent.getIntExtra("notify_key", -1);
        if (notifyKey != -1) {
            if (notifyKey == 0 && connectionState == BaseService.State.Connected) {
                startVpnFlow(true);
            }
            return;
        }

        int launchSource = intent.getIntExtra("home_activity_launch_src", -1);
        if (launchSource == 1001) {
            openRegionSelect();
        } else if (launchSource == 3001) {
            resetConnectTimer();
            resetConnectUi();
        } else if (launchSource == 3002) {
            if (connectionState == BaseService.State.Connected) {
                ToastUtils.showResToast(R.string.app_proxy_setting_changed_and_restart_vpn_txt);
                connectTo(ServerHelper.getSelectedGroup(), true);
            } else {
                ToastUtils.showResToast(R.string.app_proxy_setting_changed_txt);
            }
        }
    }

    /**
     * Registers networkChangeReceiver, which acts only on CONNECTIVITY_ACTION.
     */
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
        filter.addAction("android.net.ethernet.STATE_CHANGE");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(networkChangeReceiver, filter);
    }

    /**
     * Keeps an existing stored start time or stamps elapsedRealtime now. The text shows the base
     * interval, not the elapsed time.
     */
    private void updateConnectTime() {
        long startTime = ConnectTimeStore.getConnectTime();
        if (startTime <= 0L) {
            startTime = SystemClock.elapsedRealtime();
        }

        ConnectTimeStore.setConnectTime(startTime);
        String timeText = TimeFormat.formatMillis(VpnPrefs.baseInterval);
        connectedTimer.setText(timeText);
    }

    /**
     * Shows the rewarded ad despite the name, returning early while one is already on screen.
     */
    private void loadRewardAd(String adType) {
        if (rewardAdLoading) return;
        AdManager.getInstance().showRewarded(this, adType, timeAdCallback);
    }

    /**
     * The toolbar hint is visible only while notification permission is missing.
     */
    private void updateDrawerToolbar(boolean hasNotifyPermission) {
        drawerToolbarText = findViewById(R.id.tv_drawer_toolbar);

        if (hasNotifyPermission) {
            drawerToolbarText.setVisibility(View.GONE);
        } else {
            drawerToolbarText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Post-connect 12 s timeout: no interstitial loaded in time, so the phase ends with extra time
     * and the ad attempt in onDisconnectFinished.
     */
    private void onConnectTimeout() {
        onDisconnectFinished(true, 6);
    }

    private void onFallbackTimeout() {
        onDisconnectFinished(true, 8);
    }

    /**
     * Auto-connect restore with no ad ready: end the phase without extra time and offer smart
     * connect.
     */
    private void onSmartConnectTimeout() {
        onDisconnectFinished(false, 7);
        showSmartConnectDialog();
    }

    private void loadCurrentServer() {
        setCurrentServer(ServerHelper.getSelectedGroup());
    }

    /**
     * A null group leaves the current display unchanged.
     */
    private void setCurrentServer(ServerGroup group) {
        if (group == null) return;

        currentGroup = group;
        RegionViewBinder.bindServerGroup(regionNameText, regionIcon, getApplicationContext(), group);
        updateServerSignal();
    }

    /**
     * Built once, and later calls only update the one-hour option. The one-hour button uses an
     * interstitial and the four-hour button a rewarded ad; when none is ready both show the
     * loading dialog and load one, and the callbacks then show it by tag.
     */
    public void showRewardDialog(boolean show) {
        if (AdManager.adDisabled) return;

        if (rewardDialog == null) {
            rewardDialog = new RewardDialog(this, R.style.Custom_dialog);
            rewardDialog.setOneHourReward(show)
                    .setRewardListener(new RewardDialog.RewardListener() {
                        @Override
                        public void onOneHourClick() {
                            pendingAdType = "获取时间_插页";
                            if (AdManager.getInstance().isInterstitialReady(rewardAdCallback)) {
                                AnalyticsTracker.getInstance(HomeActivity.this).trackFirebaseOnly("广告展示触发", "获取时间_插页", "存在广告资源");
                                showRewardAd(pendingAdType);
                            } else {
                                AnalyticsTracker.getInstance(HomeActivity.this).trackFirebaseOnly("广告展示触发", "获取时间_插页", "不存在广告资源");
                                showLoadingDialog();
                                AdManager.getInstance().loadInterstitial(rewardAdCallback);
                            }
                        }

                        @Override
                        public void onFourHourClick() {
                            pendingAdType = "获取四小时_激励";

                            if (AdManager.getInstance().isRewardedReady()) {
                                AnalyticsTracker.getInstance(HomeActivity.this).trackFirebaseOnly("广告展示触发", "获取四小时_激励", "存在广告资源");
                                loadRewardAd(pendingAdType);
                            } else {
                                AnalyticsTracker.getInstance(HomeActivity.this).trackFirebaseOnly("广告展示触发", "获取四小时_激励", "不存在广告资源");
                                showLoadingDialog();
                                AdManager.getInstance().loadRewarded();
                            }
                        }

                        @Override
                        public void onDismissed() {
                        }
                    }).configure();
        } else {
            rewardDialog.setOneHourReward(show);
        }

        if (isResumed) {
            rewardDialog.show();
        }
    }

    private void resetConnectUi() {
        // Plays the closing segment (frames 61–67) once, only after a stopping loop or a Stopped
        // state.
        if (connectAnimating || wasStopped) {
            connectLottieView.setMinAndMaxFrame(61, 67);
            connectLottieView.setRepeatCount(0);
            connectLottieView.playAnimation();
        }

        // All connection flags go back to their idle values, including the app-wide
        // manualStopping.
        wasStopped = false;
        connecting = false;
        connectAnimating = false;
        manualStop = false;
        TikVpnApplication.manualStopping = false;

        resetConnectTimer();
        showSelectSourceLayout();
        adsLayout.setVisibility(View.GONE);
        // The connect native ad is destroyed with its container hidden, so a new connection shows
        // a fresh one.
        NativeAd connectNative = AdManager.getInstance().getNativeAdByType("connect_native");

        if (connectNative != null) {
            connectNative.destroy();
        }

        nativeAdContainer.setVisibility(View.GONE);
        connectStateText.setText(R.string.main_do_connect);

        if (connectTimer != null) {
            connectTimer.stop();
        }

        // Only the 12 s post-connect timeout is cancelled here.
        UiHandler.getHandler().removeCallbacks(connectTimeoutTask);
        loadIdleBannerAd();
    }

    /**
     * manualStop is set before stopping, so the resulting Stopped state resets the UI instead of
     * retrying another host.
     */
    private void onConnectFailed() {
        manualStop = true;
        ConnectManager.stopVpn();
        ServiceController.getInstance().stopService();
        ToastUtils.showResToast(R.string.connect_vpn_fail_msg);
    }

    /**
     * A positive update result runs the same update check as onResume.
     */
    private void onUpdateCheck(Boolean available) {
        if (available) {
            AppUpdater.getInstance().checkForUpdate(this, appUpdateManager, findViewById(R.id.ll_main_speed));
        }
    }

    /**
     * The HTTPS check and ad init run 2 s later whether or not the screen is visible. Only a
     * visible screen arms the post-connect interstitial and the 12 s timeout that ends the phase
     * if no ad loads.
     */
    private void onConnectSuccess() {
        UiHandler.getHandler().postDelayed(() -> runConnectedChecks(), 2000);

        if (isResumed) {
            showAdOnConnect = true;
            pendingAdType = "v启动成功_插页";
            disconnected = false;
            UiHandler.getHandler().postDelayed(connectTimeoutTask, 12000);
        }
    }

    private void runConnectedChecks() {
        testHttpsConnection();
        initAds();
    }

    /**
     * The result comes back through onNetworkCheckResult.
     */
    private void testHttpsConnection() {
        if (currentProfile != null && !TextUtils.isEmpty(currentProfile.getHost())) {
            AnalyticsTracker.getInstance(this).trackFirebaseOnly("V网络状态检查_开始",
                    ServerHelper.getGroupIdByHost(currentProfile.getHost()), DeviceInfo.getInfo());
        }

        HttpsTester.INSTANCE.test(this, status -> onNetworkCheckResult(status));
    }

    /**
     * Ends the connecting phase rather than a connection: it stops the percentage, shows the
     * base-interval time and plays frames 28–33 once. With showAd, the countdown first gets the
     * base interval.
     */
    private void onDisconnectFinished(boolean showAd, int index) {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }

        updateConnectTime();
        connecting = false;
        disconnected = true;
        connectLottieView.setMinAndMaxFrame(28, 33);
        connectLottieView.setRepeatCount(0);
        connectLottieView.playAnimation();
        connectStateText.setText(R.string.main_disconnect_tip);

        if (showAd) {
            showInterstitialAd(VpnPrefs.baseInterval);
        }

        // Shows the connected profile's name once, then clears selectedServer so a later
        // unrequested stop no longer retries.
        if (selectedServer != null && currentProfile != null) {
            ToastUtils.showToastDuration(this,
                    String.format(getString(R.string.toast_tips_united_value), currentProfile.getName()),
                    Toast.LENGTH_SHORT);
            selectedServer = null;
        }

        boolean interstitialReady = AdManager.getInstance().isInterstitialReady(null);
        // When the post-connect ad is still wanted, a ready interstitial is shown; otherwise the
        // flag is dropped and the reward dialog opens with its one-hour option.
        if (showAd && showAdOnConnect) {
            if (interstitialReady) {
                AnalyticsTracker.getInstance(this).trackFirebaseOnly("广告展示触发", "v启动成功_插页", "存在广告资源");
                AnalyticsTracker.getInstance(this).trackWithAdjust("M1_V启动插页_加载成功", "jf8qdp");
                showRewardAd("v启动成功_插页");
            } else {
                showAdOnConnect = false;
                showRewardDialog(true);
                AnalyticsTracker.getInstance(this).trackFirebaseOnly("广告展示触发", "v启动成功_插页", "不存在广告资源");
            }
        }

        // The ad buttons appear only when ads may be shown.
        if (AdManager.canShowAd()) {
            showAdsLayout();
        }
    }

    /**
     * Request code 233 is matched in onActivityResult.
     */
    private void openVpnExit() {
        startActivityForResult(new Intent(this, VpnExitActivity.class), 233);
    }

    /**
     * Debounced. The one-hour reward here uses a rewarded ad under the one-hour tag, and
     * onUserEarnedReward adds oneHourInterval.
     */
    private void onGetFreeOneHourClick(View view) {
        if (TimeFormat.isRapidClick()) return;

        pendingAdType = "获取时间_插页";
        showAdOnConnect = false;

        if (AdManager.getInstance().isRewardedReady()) {
            AnalyticsTracker.getInstance(this).trackFirebaseOnly("广告展示触发", "获取时间_插页", "存在广告资源");
            AdManager.getInstance().showRewarded(this, "获取时间_插页", timeAdCallback);
        } else {
            AnalyticsTracker.getInstance(this).trackFirebaseOnly("广告展示触发", "获取时间_插页", "不存在广告资源");
            showLoadingDialog();
            AdManager.getInstance().loadRewarded();
        }

        AnalyticsTracker.getInstance(this).trackFirebaseOnly("VPN主页", "点击Free 1 Hours", "null");
    }

    /**
     * Debounced; shows a rewarded ad under the four-hour tag, or loads one behind the loading
     * dialog for timeAdCallback to show.
     */
    private void onRewardFourHourClick(View view) {
        if (TimeFormat.isRapidClick()) return;

        showAdOnConnect = false;
        pendingAdType = "获取四小时_激励";

        if (AdManager.getInstance().isRewardedReady()) {
            AnalyticsTracker.getInstance(this).trackFirebaseOnly("广告展示触发", "获取四小时_激励", "存在广告资源");
            loadRewardAd(pendingAdType);
        } else {
            AnalyticsTracker.getInstance(this).trackFirebaseOnly("广告展示触发", "获取四小时_激励", "不存在广告资源");
            showLoadingDialog();
            AdManager.getInstance().loadRewarded();
        }

        AnalyticsTracker.getInstance(this).trackFirebaseOnly("VPN主页", "点击Free 4 Hours", "null");
    }

    /**
     * Same as the four-hour button, but it first replaces the trial guide with the ad buttons.
     */
    private void onGuideRewardClick(View view) {
        if (TimeFormat.isRapidClick()) return;

        trialGuideContainer.setVisibility(View.GONE);
        adsLayout.setVisibility(View.VISIBLE);

        showAdOnConnect = false;
        pendingAdType = "获取四小时_激励";

        if (AdManager.getInstance().isRewardedReady()) {
            AnalyticsTracker.getInstance(this).trackFirebaseOnly("广告展示触发", "获取四小时_激励", "存在广告资源");
            loadRewardAd(pendingAdType);
        } else {
            AnalyticsTracker.getInstance(this).trackFirebaseOnly("广告展示触发", "获取四小时_激励", "不存在广告资源");
            showLoadingDialog();
            AdManager.getInstance().loadRewarded();
        }

        AnalyticsTracker.getInstance(this).trackFirebaseOnly("VPN主页", "点击Free 4 Hours", "null");
    }

    /**
     * Uses an interstitial instead of a rewarded ad; closing it under the one-hour tag adds
     * oneHourInterval in rewardAdCallback.
     */
    private void onGuideInterClick(View view) {
        if (TimeFormat.isRapidClick()) return;

        trialGuideContainer.setVisibility(View.GONE);
        adsLayout.setVisibility(View.VISIBLE);
        pendingAdType = "获取时间_插页";
        showAdOnConnect = false;

        if (AdManager.getInstance().isInterstitialReady(null)) {
            AnalyticsTracker.getInstance(this).trackFirebaseOnly("广告展示触发", "获取时间_插页", "存在广告资源");
            AdManager.getInstance().showInterstitial(this, "获取时间_插页", rewardAdCallback);
        } else {
            AnalyticsTracker.getInstance(this).trackFirebaseOnly("广告展示触发", "获取时间_插页", "不存在广告资源");
            showLoadingDialog();
            AdManager.getInstance().loadInterstitial(rewardAdCallback);
        }

        AnalyticsTracker.getInstance(this).trackFirebaseOnly("VPN主页", "点击Free 1 Hours", "null");
    }

    private void onGetClick(View view) {
        if (TimeFormat.isRapidClick()) return;

        trialGuideContainer.setVisibility(View.GONE);
        adsLayout.setVisibility(View.VISIBLE);
        showAdOnConnect = false;

        // The flow is chosen by comparing the button's current label with the four-hour string: a
        // match goes the rewarded four-hour path, and anything else goes the interstitial one-hour
        // path.
        if (getString(R.string.free_get_four_hour).equals(getRewardText.getText().toString())) {
            pendingAdType = "获取四小时_激励";

            if (AdManager.getInstance().isRewardedReady()) {
                AnalyticsTracker.getInstance(this).trackFirebaseOnly("广告展示触发", "获取四小时_激励", "存在广告资源");
                loadRewardAd(pendingAdType);
            } else {
                AnalyticsTracker.getInstance(this).trackFirebaseOnly("广告展示触发", "获取四小时_激励", "不存在广告资源");
                showLoadingDialog();
                AdManager.getInstance().loadRewarded();
            }

            AnalyticsTracker.getInstance(this).trackFirebaseOnly("VPN主页", "点击Free 4 Hours", "null");
        } else {
            pendingAdType = "获取时间_插页";

            if (AdManager.getInstance().isInterstitialReady(null)) {
                AnalyticsTracker.getInstance(this).trackFirebaseOnly("广告展示触发", "获取时间_插页", "存在广告资源");
                AdManager.getInstance().showInterstitial(this, "获取时间_插页", rewardAdCallback);
            } else {
                AnalyticsTracker.getInstance(this).trackFirebaseOnly("广告展示触发", "获取时间_插页", "不存在广告资源");
                showLoadingDialog();
                AdManager.getInstance().loadInterstitial(rewardAdCallback);
            }

            AnalyticsTracker.getInstance(this).trackFirebaseOnly("VPN主页", "点击Free 1 Hours", "null");
        }
    }

    // Restarts the countdown with the given time while connected.
    private void showInterstitialAd(long initTime) {
        // Outside Connected nothing changes, so time granted while disconnected is not added; the
        // countdown is stopped before adding and started again afterward.
        if (connectionState == BaseService.State.Connected) {
            if (connectTimer != null) {
                connectTimer.stop();
                connectTimer.addTime(initTime);
                connectTimer.start();
            }
        }
    }

    /**
     * Caches every view and wires the reward buttons; resetSpeedText and the other helpers called
     * later rely on these fields being set.
     */
    private void bindViews() {
        uploadText = this.findViewById(R.id.tv_main_upload);
        downloadText = this.findViewById(R.id.tv_main_download);
        regionNameText = this.findViewById(R.id.tv_main_current_regions_name);
        regionIcon = this.findViewById(R.id.regions_current_regions_icon);
        connectedTimer = this.findViewById(R.id.main_connected_time);
        connectStateText = this.findViewById(R.id.tv_connect_state);
        drawerUidText = this.findViewById(R.id.tv_drawer_uid);
        connectContainer = this.findViewById(R.id.main_connect_container);
        connectButton = this.findViewById(R.id.main_connect_btn);
        selectSourceLayout = this.findViewById(R.id.ll_main_select_source);
        connectLottieView = this.findViewById(R.id.main_connect_lottie_view);
        signalImage = this.findViewById(R.id.server_signal);
        bannerContainer = this.findViewById(R.id.banner_container);
        adsLayout = this.findViewById(R.id.ll_ads);
        interstitialButton = this.findViewById(R.id.tv_inter);
        rewardButton = this.findViewById(R.id.tv_reward);
        nativeAdContainer = this.findViewById(R.id.fl_native_ad_container);
        guideInterText = findViewById(R.id.tv_guide_inter);
        guideRewardText = findViewById(R.id.tv_guide_reward);
        trialGuideContainer = findViewById(R.id.trial_guide_container);
        getRewardText = findViewById(R.id.tv_get);

        interstitialButton.setOnClickListener(v -> onGetFreeOneHourClick(v));
        guideInterText.setOnClickListener(v -> onGuideInterClick(v));
        rewardButton.setOnClickListener(v -> onRewardFourHourClick(v));
        getRewardText.setOnClickListener(v -> onGetClick(v));
        guideRewardText.setOnClickListener(v -> onGuideRewardClick(v));

        // Consumes every touch so views under the trial guide cannot be tapped while it is
        // visible.
        trialGuideContainer.setOnTouchListener((v, event) -> true);

        resetSpeedText();
        // Delayed 1.5 s so the container has a measured height; see adjustConnectButtonSize.
        UiHandler.getHandler().postDelayed(() -> adjustConnectButtonSize(), 1500);
        createLoadingDialog();
    }

    /**
     * When the dialog times out, pendingAdType is cleared so a late load does not pop an ad.
     */
    private void createLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.style.Custom_dialog);
            loadingDialog.setTimeoutListener(() -> clearPendingAd()).initView();
        }
    }

    /**
     * Any exception from show is swallowed.
     */
    private void showLoadingDialog() {
        if (loadingDialog != null) {
            try {
                loadingDialog.show();
            } catch (Exception e) {
            }
        }
    }

    private void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
        }
    }

    private void clearPendingAd() {
        pendingAdType = "";
    }

    /**
     * Stops the countdown and rebases the chronometer to now.
     */
    private void resetConnectTimer() {
        connectTimer.stop();
        connectedTimer.setBase(SystemClock.elapsedRealtime());
    }

    /**
     * Posted 500 ms after a null profile, giving stopVpn time to begin.
     */
    private void resetOnDisconnect() {
        resetConnectUi();
        resetSpeedText();
    }

    /**
     * Converts the screen width from pixels to dp for the adaptive banner. For example, 1080 px at
     * density 2.75 gives 392 dp.
     */
    public AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Delivered on the main thread. Exclusions are cleared for a new server, and the connect runs
     * 800 ms after the UI reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeServer(ServerChangeEvent event) {
        VpnPrefs.clearConnectErrorHost();
        ConnectManager.clearExcludedHosts();
        resetConnectUi();
        UiHandler.getHandler().postDelayed(() -> onServerSelected(event), 800);
    }

    private void onServerSelected(ServerChangeEvent event) {
        final ServerGroup group = event.getGroup();

        // For "auto", the first server's host identifies the group in analytics; an empty auto
        // group logs nothing.
        if (!group.groupId.equals("auto")) {
            AnalyticsTracker.getInstance(this).trackFirebaseOnly("VPN主页", "选择线路", group.groupId);
        } else {
            final ArrayList<Profile> profiles = group.servers;

            if (profiles != null && profiles.size() > 0) {
                AnalyticsTracker.getInstance(this).trackFirebaseOnly("VPN主页", "选择线路",
                        ServerHelper.getGroupIdByHost(group.servers.get(0).getHost()));
            }
        }

        final Intent vpnIntent = VpnService.prepare(this);

        // With permission held, the new group is displayed and connected with connect=true. The
        // local flag auto is true for a non-auto group, which is then rebuilt around the event's
        // host, while an auto group is used as is.
        if (vpnIntent == null) {
            resetConnectTimer();
            setCurrentServer(group);
            boolean auto = !group.groupId.equals("auto");
            connectTo(auto ? ServerHelper.getGroupPrioritizingHost(group.groupId, event.getHost()) : group,
                    true);
        } else {
            // Without permission, the privacy dialog is shown until it has been accepted, then the
            // welcome dialog.
            if (CacheHelper.getBoolean("sp_key_common_show_welcome_activity", true)) {
                showPrivacyDialog();
            } else {
                showWelcomeDialog();
            }
        }
    }
}
