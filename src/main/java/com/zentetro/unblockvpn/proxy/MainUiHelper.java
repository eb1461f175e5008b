/*
 * Static helpers for the home screen: opening screens from a drawer menu, showing the rating, tips
 * and region-limit dialogs, and reading and writing seen flags and the stored version code through
 * CacheHelper. It keeps process-wide static state, notably regionLimited, which
 * ConnectManager.connect reads to refuse connecting; checkRegionLimit only sets it to true.
 * Dialogs are rate-limited by stored values: the rating prompt by app open count and a rated flag,
 * the tips dialog by a saved timestamp to once a day.
 */
package com.zentetro.unblockvpn.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.zentetro.unblockvpn.proxy.analytics.AnalyticsTracker;
import com.zentetro.unblockvpn.proxy.auth.AuthManager;
import com.zentetro.unblockvpn.proxy.auth.AuthResponse;
import com.zentetro.unblockvpn.proxy.auth.AuthUser;
import com.zentetro.unblockvpn.proxy.base.storage.CacheHelper;
import com.zentetro.unblockvpn.proxy.common.more.AboutActivity;
import com.zentetro.unblockvpn.proxy.common.appproxy.ProxyAppsActivity;
import com.zentetro.unblockvpn.proxy.common.more.faq.FAQActivity;
import com.zentetro.unblockvpn.proxy.common.more.feedback.FeedbackActivity;
import com.zentetro.unblockvpn.proxy.common.more.share.ShareActivity;
import com.zentetro.unblockvpn.proxy.common.ui.GuideView;
import com.zentetro.unblockvpn.proxy.config2.HomePrefKeys;
import com.zentetro.unblockvpn.proxy.config2.PrefKeyPrefixes;
import com.zentetro.unblockvpn.proxy.dialog.DialogListener;
import com.zentetro.unblockvpn.proxy.dialog.RegionsLimitDialogFragment;
import com.zentetro.unblockvpn.proxy.dialog.TipsDialogFragment;
import com.zentetro.unblockvpn.proxy.install.AppLaunchTracker;
import com.zentetro.unblockvpn.proxy.tool.FiveStarDialogFragment;
import com.zentetro.unblockvpn.proxy.util.ActivityLauncher;
import com.zentetro.unblockvpn.proxy.util.NetworkUtils;
import com.zentetro.unblockvpn.proxy.util.TimeUtils;
import com.zentetro.unblockvpn.proxy.core.tasks.ResultCallback;
import com.zentetro.unblockvpn.proxy.core.tasks.TaskResult;
import com.zentetro.unblockvpn.proxy.constants.AppConstants;

import java.util.List;

public class MainUiHelper {


    public static final String HOME_LAUNCH_ACTION = "tik.vpn.intent.launch.home.action";
    /**
     * Extra key under which openHome stores REQUEST_HOME_LAUNCH.
     */
    public static final String LAUNCH_SRC_EXTRA = "home_activity_launch_src";
    private static String TAG = "s0";

    public static final int REQUEST_HOME_LAUNCH = 1001;
    public static boolean tipsDialogShown;
    private static GuideView guideView;
    private static boolean regionLimited;
    private static boolean regionCheckPending;

    /**
     * Sends the launcher intent, which puts the app in the background without finishing the
     * activity; any failure, such as no home activity, is printed and swallowed.
     */
    public static void goToHomeScreen(AppCompatActivity activity) {
        try {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startMain.addCategory(Intent.CATEGORY_HOME);
            activity.startActivity(startMain);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Codes: 1 proxy apps, 2 feedback, 3 rating dialog, 4 share, 5 FAQ, 6 about, 7
     * NetworkUtils.openNetworkPage; other values do nothing. Only 1, 2, 3 and 6 log an analytics
     * event.
     */
    public static void handleMenuAction(int actionType, AppCompatActivity activity) {
        switch (actionType) {
            case 2:
                ActivityLauncher.start(activity, FeedbackActivity.class);
                AnalyticsTracker.getInstance(activity).trackFirebaseOnly("抽屉", "点击_FeedBack", "null");
                break;
            case 3:
                FiveStarDialogFragment.showDialog(activity.getApplicationContext(), activity.getSupportFragmentManager());
                AnalyticsTracker.getInstance(activity).trackFirebaseOnly("抽屉", "点击_RateUs", "null");
                break;
            case 6:
                ActivityLauncher.start(activity, AboutActivity.class);
                AnalyticsTracker.getInstance(activity).trackFirebaseOnly("抽屉", "点击About", "null");
                break;
            case 7:
                NetworkUtils.openNetworkPage(activity);
                break;
            case 5:
                ActivityLauncher.start(activity, FAQActivity.class);
                break;
            case 4:
                ActivityLauncher.start(activity, ShareActivity.class);
                break;
            case 1:
                ActivityLauncher.start(activity, ProxyAppsActivity.class);
                AnalyticsTracker.getInstance(activity).trackFirebaseOnly("抽屉", "点击_Using VPN Apps", "null");
                break;
            default:
                break;
        }

    }

    /**
     * Stays false until markIntroSeen stores the flag.
     */
    public static boolean isIntroSeen() {
        return CacheHelper.getBoolean(HomePrefKeys.hasClickHomeFix, false);
    }

    /**
     * Stays false until markTipsSeen stores the flag.
     */
    public static boolean isTipsSeen() {
        return CacheHelper.getBoolean(HomePrefKeys.hasClickHomeRegion, false);
    }

    public static boolean isRegionLimited() {
        return regionLimited;
    }

    /**
     * Matches by exact string; TextUtils.equals also lets a null region match a null entry. A
     * match sets regionLimited and clears regionCheckPending, while no match leaves both as they
     * were, so an earlier limit stays in force. The loop keeps scanning after a match and returns
     * true if any entry matched.
     */
    private static boolean checkRegionLimit(List<String> limitRegions, String region) {
        boolean limited = false;
        for (int i = 0; i < limitRegions.size(); i++) {
            String limit = limitRegions.get(i);
            if (TextUtils.equals(limit, region)) {
                regionCheckPending = false;
                regionLimited = true;
                limited = true;
            }
        }
        return limited;
    }

    /**
     * A stored 0 means no version was saved, so a first install returns false; stored 41 with
     * current 42 returns true, and equal or lower returns false. Call this before saveVersionCode,
     * or the current code is compared with itself.
     */
    public static boolean isVersionUpgraded(int versionCode) {
        int oldVersion = CacheHelper.getInt(HomePrefKeys.appVersionCodeKey, 0);
        return oldVersion > 0 && versionCode > oldVersion;
    }

    public static void prepareHome(AppCompatActivity homeActivity) {
    }

    public static void markIntroSeen() {
        CacheHelper.put(HomePrefKeys.hasClickHomeFix, true);
    }


    public static void markTipsSeen() {
        CacheHelper.put(HomePrefKeys.hasClickHomeRegion, true);
    }

    public static void showRegionLimitDialog(AppCompatActivity activity) {
        RegionsLimitDialogFragment.show(activity.getSupportFragmentManager());
        AnalyticsTracker.getInstance(TikVpnApplication.getInstance()).trackFirebaseOnly("VPN主页", "弹窗服务不支持_中国", "null");
    }

    /**
     * Tags the intent with REQUEST_HOME_LAUNCH (1001) under LAUNCH_SRC_EXTRA.
     */
    public static void openHome(Activity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra(MainUiHelper.LAUNCH_SRC_EXTRA, REQUEST_HOME_LAUNCH);
        ActivityLauncher.start(activity, intent);
    }

    /**
     * Does nothing if context or manager is null or the rated flag is stored. Otherwise the dialog
     * appears only when AppLaunchTracker.openCount is exactly 2, 4, 7 or 10, so counts above 10
     * never prompt.
     */
    public static void showRatingPrompt(Context context, FragmentManager manager) {
        if (context == null) {
            return;
        }
        if (manager == null) {
            return;
        }
        boolean alreadyRated = CacheHelper.getBoolean(HomePrefKeys.rate, false);
        if (alreadyRated) {
            return;
        }

        int openCount = AppLaunchTracker.openCount;

        if (openCount == 2 || openCount == 4 || openCount == 7 || openCount == 10) {
            FiveStarDialogFragment.showDialog(context, manager);
        }
    }

    public static void showTipsDialog(FragmentManager manager, DialogListener listener) {
        try {
            long spTipsTime = CacheHelper.getLong(PrefKeyPrefixes.joinKey("sp_key_time_", AppConstants.TIME_KEY_SUFFIX), 0L);
            int daysFromLast = TimeUtils.daysSince(spTipsTime);

            // 每天最多显示一次
            if (daysFromLast < 1) {
                return;
            }

            // The timestamp is saved before showing, so a show that throws still counts for the
            // day; exceptions are swallowed by the empty catch.
            CacheHelper.put(PrefKeyPrefixes.joinKey("sp_key_time_", AppConstants.TIME_KEY_SUFFIX), System.currentTimeMillis());

            TipsDialogFragment.show(manager, listener);
        } catch (Exception e) {

        }

    }

    /**
     * A cached user fills the view at once; otherwise the user is refreshed and the view is set in
     * the callback only on success with a non-null result, so a failure leaves the text unchanged.
     */
    public static void showUid(TextView uidView) {
        Context context = uidView.getContext();
        AuthUser authUser = AuthManager.getInstance().getUser();
        if (authUser == null) {
            AuthManager.getInstance().refreshUser(context, new ResultCallback<AuthResponse>() {
                @Override
                public void onComplete(@NonNull TaskResult<AuthResponse> result) {
                    if (result.isSuccessful()) {
                        if (result.getResult() != null) {
                            uidView.setText("UID: " + result.getResult().uid);
                        }
                    }
                }
            });
        } else {
            uidView.setText("UID: " + authUser.getUid());
        }
    }

    /**
     * No-op while guideView is null.
     */
    public static void resetGuideMeasure() {
        if (guideView == null) {
            return;
        }
        guideView.resetMeasured();
    }


    /**
     * Provides the stored value that isVersionUpgraded compares against.
     */
    public static void saveVersionCode(int versionCode) {
        CacheHelper.put(HomePrefKeys.appVersionCodeKey, versionCode);
    }

}
