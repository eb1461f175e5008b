package com.zentetro.unblockvpn.proxy.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.shadowsocks.bg.BaseService;
import com.zentetro.unblockvpn.proxy.ConnectManager;
import com.zentetro.unblockvpn.proxy.HomeActivity;
import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.base.storage.CacheHelper;
import com.zentetro.unblockvpn.proxy.common.tool.PreferenceHelper;
import com.zentetro.unblockvpn.proxy.dialog.LoadingDialog;
import com.zentetro.unblockvpn.proxy.dialog.RewardDialog;
import com.zentetro.unblockvpn.proxy.tool.SplashActivity;
import com.zentetro.unblockvpn.proxy.vpn.SummaryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;

import stand.server.StandServer;

/** Free VPN time through ads on the home screen, the app-open ad on return, the daily ad-click limit. */
@RunWith(RobolectricTestRunner.class)
public class FreeTimeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    private static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @BeforeClass
    public static void servers() throws Exception {
        StandServer.start();
    }

    @Before
    public void freshState() throws InterruptedException {
        reset();
        // The user has accepted the privacy notice and granted the VPN permission before.
        CacheHelper.put("sp_key_common_show_welcome_activity", Boolean.FALSE);
        ShadowVpnService.setPrepareResult(null);
    }

    @After
    public void cleanUp() throws InterruptedException {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        reset();
    }

    /** The engine, the ad switch and the ad-click count outlive an app (process-wide): back to a stopped VPN, ads on, no clicks. */
    private static void reset() throws InterruptedException {
        ConnectManager.stopVpn();
        idle(2000);
        AdManager.parseAdConfig("{\"ad_limit\":false}");
        PreferenceHelper.getPreferences("vpn_prefer").edit().clear().commit();
    }

    /** Opens the home screen and taps connect; waits for the connect ad and what follows it. */
    private void connect() throws InterruptedException {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        idle(1000);
        home.findViewById(R.id.main_connect_btn).performClick();
        idle(8000);
        assertEquals(BaseService.State.Connected, ConnectManager.getServiceState());
    }

    /** Seconds of free time left, as the home screen's timer shows it (HH:MM:SS). */
    private long remainingSeconds() {
        String[] parts = ((TextView) home.findViewById(R.id.main_connected_time)).getText().toString().split(":");
        return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(parts[2]);
    }

    /** Taps the button, lets the ad run to its end (3 s) and checks the time left grew by the given seconds. */
    private void assertTapAdds(View button, long seconds) throws InterruptedException {
        Thread.sleep(850); // the app ignores a second tap within 800 ms (wall clock)
        long before = remainingSeconds();
        button.performClick();
        idle(3000);
        assertEquals(before + seconds - 3, remainingSeconds(), 2);
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Sends the app to the background and back; returns the screen the app opens on return. */
    private Intent leaveAndReturn() throws InterruptedException {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop the screens started so far
        }
        controller.pause().stop();
        idle(1000);
        controller.restart().resume();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void freeHourButtonsAddTheirTimeOnceConnected() throws Exception {
        connect();
        shownDialog().findViewById(R.id.iv_dismiss).performClick();
        // The trial guide offers the free time first; choosing there opens the ads row.
        assertTapAdds(home.findViewById(R.id.tv_guide_inter), 3600);
        assertEquals(View.GONE, home.findViewById(R.id.trial_guide_container).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_ads).getVisibility());
        assertTapAdds(home.findViewById(R.id.tv_reward), 4 * 3600);
        assertTapAdds(home.findViewById(R.id.tv_inter), 3600);
    }

    @Test
    public void rewardDialogAfterConnectGivesFourHours() throws Exception {
        connect();
        Dialog dialog = shownDialog();
        assertTrue(dialog instanceof RewardDialog);
        TextView get = dialog.findViewById(R.id.tv_get);
        assertEquals(home.getString(R.string.free_get_four_hour), get.getText().toString());
        assertTapAdds(get, 4 * 3600);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void freeTimeAskedBeforeConnectingGivesUpAfter12Seconds() throws Exception {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        idle(1000);
        home.findViewById(R.id.tv_get).performClick(); // the trial guide's "Get 4 hours free": no ad loads while disconnected
        Dialog loading = shownDialog();
        assertTrue(loading instanceof LoadingDialog);
        idle(11500);
        assertTrue(loading.isShowing());
        idle(1000);
        assertFalse(loading.isShowing());
        assertEquals(home.getString(R.string.add_time_failed_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appOpenAdOnReturnOnlyWhileConnected() throws Exception {
        connect();
        Intent splash = leaveAndReturn();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        ActivityController<SplashActivity> shown = Robolectric.buildActivity(SplashActivity.class, splash).setup();
        idle(200);
        assertTrue(AppOpenManager.isShowing);
        idle(1000);
        assertFalse(AppOpenManager.isShowing);
        shown.pause().stop().destroy();

        // Disconnect as the user does: the connect button opens the summary screen, which stops the VPN.
        home.findViewById(R.id.main_connect_btn).performClick();
        Intent summary = shadowOf(app).getNextStartedActivity();
        while (summary != null && !SummaryActivity.class.getName().equals(summary.getComponent().getClassName())) {
            summary = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(summary);
        Robolectric.buildActivity(SummaryActivity.class, summary).setup().pause().stop().destroy();
        idle(3000);
        assertEquals(BaseService.State.Stopped, ConnectManager.getServiceState());
        shown = Robolectric.buildActivity(SplashActivity.class, leaveAndReturn()).setup();
        idle(200);
        assertFalse(AppOpenManager.isShowing);
        shown.pause().stop().destroy();
    }

    @Test
    public void threeAdClicksTodayStopTheFreeTimeAds() throws Exception {
        connect();
        View banner = ((ViewGroup) home.findViewById(R.id.banner_container)).getChildAt(0);
        for (int i = 0; i < 3; i++) {
            banner.performClick();
        }
        assertFalse(AdManager.canShowAd());
        Dialog dialog = shownDialog();
        assertTapAdds(dialog.findViewById(R.id.tv_get), 0);
    }

    @Test
    public void serverAdLimitTurnsTheAdsOff() throws Exception {
        // The ad configuration the splash screen fetches: {"ad_limit":true}.
        AdManager.parseAdConfig("{\"ad_limit\":true}");
        connect();
        idle(8000);
        assertNull(shownDialog());
        assertTapAdds(home.findViewById(R.id.tv_guide_inter), 0);
    }
}
