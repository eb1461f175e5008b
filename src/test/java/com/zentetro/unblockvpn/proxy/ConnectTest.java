/*
 * Drives the home screen through connecting, disconnecting, the exit screen and the session
 * countdown, with the VPN state read from BaseService. Before each test the failed-host lists are
 * cleared, the welcome screen is skipped, and the VPN permission is not yet granted; home is then
 * opened and idled for 1 s. The connect helper grants the permission and waits for the connected
 * tip. After each test the VPN is stopped while home is still open, then every screen built
 * through open() is torn down.
 */
package com.zentetro.unblockvpn.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.github.shadowsocks.bg.BaseService;
import com.zentetro.unblockvpn.proxy.base.storage.CacheHelper;
import com.zentetro.unblockvpn.proxy.common.tool.VpnPrefs;
import com.zentetro.unblockvpn.proxy.notification.NotificationHelper;
import com.zentetro.unblockvpn.proxy.tool.VpnExitActivity;
import com.zentetro.unblockvpn.proxy.vpn.SummaryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stand.server.StandServer;

/** Connect and disconnect from the home screen on the VPN engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {

    /**
     * Every controller made through open() is collected here so that stopVpn can destroy it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private TextView stateText;

    @BeforeClass
    public static void servers() throws Exception {
        StandServer.start(); // the app's own servers, on 127.0.0.1
    }

    @Before
    public void openHome() throws Exception {
        ConnectManager.clearExcludedHosts();
        VpnPrefs.clearConnectErrorHost();
        // The user accepted the privacy dialog on an earlier start; the VPN permission is not granted yet.
        CacheHelper.put("sp_key_common_show_welcome_activity", Boolean.FALSE);
        // A non-null prepare intent makes the app ask for the VPN permission. connect() switches
        // it to null once the permission is granted.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        controller = open(HomeActivity.class, null);
        home = controller.get();
        stateText = home.findViewById(R.id.tv_connect_state);
        idle(1000);
    }

    @After
    public void stopVpn() throws Exception {
        // Stopped while the home screen still listens, so that it also stops the countdown.
        BaseService.INSTANCE.stop();
        idleUntil(() -> !BaseService.INSTANCE.getState().getCanStop() && BaseService.INSTANCE.getState() != BaseService.State.Stopping, 3000);
        for (ActivityController<?> screen : opened) {
            // Screens are torn down in the order they were opened.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void connectThenDisconnectThroughSummary() throws Exception {
        assertEquals(home.getString(R.string.main_do_connect), stateText.getText().toString());
        connect();

        // Tapping connect while connected starts SummaryActivity for a result and leaves the VPN
        // Connected at this point.
        home.findViewById(R.id.main_connect_btn).performClick();
        IntentForResult summary = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SummaryActivity.class.getName(), summary.intent.getComponent().getClassName());
        assertEquals(BaseService.State.Connected, BaseService.INSTANCE.getState());
        open(SummaryActivity.class, summary.intent);
        // The test expects the VPN to reach Stopped within 3 s of opening the summary screen.
        idleUntil(() -> BaseService.INSTANCE.getState() == BaseService.State.Stopped, 3000);
        assertEquals(BaseService.State.Stopped, BaseService.INSTANCE.getState());
        idle(500);
        // After 500 ms more, the home label is expected to read "connect" again.
        assertEquals(home.getString(R.string.main_do_connect), stateText.getText().toString());
    }

    @Test
    public void exitScreenWhileConnectedKeepsTheVpn() throws Exception {
        connect();
        Activity exit = openExit();
        TextView keep = exit.findViewById(R.id.button_1);
        assertEquals(home.getString(R.string.exit_keep_connected), keep.getText().toString());
        // While connected, the exit screen offers only the keep-connected button, and the second
        // button is hidden.
        assertEquals(View.GONE, exit.findViewById(R.id.button_2).getVisibility());
        keep.performClick();
        returnFrom(exit);
        // After the exit result, home is expected to start the launcher (CATEGORY_HOME), and the
        // VPN must still be Connected 2 s later.
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        idle(2000);
        assertEquals(BaseService.State.Connected, BaseService.INSTANCE.getState());
    }

    @Test
    public void exitScreenWhileDisconnectedIgnoresOrConnects() throws Exception {
        Activity exit = openExit();
        TextView ignore = exit.findViewById(R.id.button_1);
        assertEquals(home.getString(R.string.exit_ignore_connect), ignore.getText().toString());
        ignore.performClick();
        returnFrom(exit);
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(BaseService.INSTANCE.getState().getCanStop());

        // The permission is granted before the second try, so the connect button on the exit
        // screen starts the VPN without asking.
        ShadowVpnService.setPrepareResult(null);
        exit = openExit();
        exit.findViewById(R.id.button_2).performClick();
        returnFrom(exit);
        idleUntil(() -> BaseService.INSTANCE.getState() == BaseService.State.Connected, 4000);
        assertEquals(BaseService.State.Connected, BaseService.INSTANCE.getState());
    }

    @Test
    public void countdownEndStopsTheVpn() throws Exception {
        connect();
        // Up to 48 steps of 30 minutes give 24 hours of looper time, ending early once the VPN is
        // no longer Connected.
        for (int i = 0; i < 48 && BaseService.INSTANCE.getState() == BaseService.State.Connected; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        }
        idle(1500);
        assertEquals(BaseService.State.Stopped, BaseService.INSTANCE.getState());
        // When the countdown ends, the test expects the failure toast and a disconnect
        // notification.
        assertEquals(home.getString(R.string.connect_vpn_fail_msg), ShadowToast.getTextOfLatestToast());
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(manager).getNotification(NotificationHelper.DISCONNECT_NOTIFICATION_ID));
    }

    /** Taps connect, grants the VPN permission and waits for the connected screen. */
    private void connect() throws Exception {
        home.findViewById(R.id.main_connect_btn).performClick();
        IntentForResult ask = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("android.net.vpn.PREPARE", ask.intent.getAction());
        // The permission is granted before RESULT_OK is delivered, so the app's next prepare check
        // finds nothing left to ask.
        ShadowVpnService.setPrepareResult(null);
        shadowOf(home).receiveResult(ask.intent, Activity.RESULT_OK, null);
        idle(300);
        assertEquals(BaseService.State.Connecting, BaseService.INSTANCE.getState());
        assertEquals(home.getString(R.string.main_do_connecting), stateText.getText().toString());
        TextView progress = home.findViewById(R.id.main_connected_time);
        // The progress text is updated from a timer thread, so this waits up to 100 real pauses of
        // 20 ms, about 2 s, for text ending in "%".
        for (int i = 0; i < 100 && !progress.getText().toString().endsWith("%"); i++) {
            Thread.sleep(20); // the progress runs on a timer thread
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(progress.getText().toString().endsWith("%"));
        String tip = home.getString(R.string.main_disconnect_tip);
        // Home gets up to 6 s of looper time to show the disconnect tip that marks the connected
        // state.
        idleUntil(() -> tip.contentEquals(stateText.getText()), 6000);
        assertEquals(tip, stateText.getText().toString());
        assertEquals(BaseService.State.Connected, BaseService.INSTANCE.getState());
    }

    /** Presses back on the home screen and opens the exit screen it asks for. */
    private Activity openExit() {
        // Back on home is expected to open the exit screen for a result, with request code 233.
        home.onBackPressed();
        IntentForResult exit = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(VpnExitActivity.class.getName(), exit.intent.getComponent().getClassName());
        assertEquals(233, exit.requestCode);
        return open(VpnExitActivity.class, exit.intent).get();
    }

    private void returnFrom(Activity exit) {
        assertTrue(exit.isFinishing());
        // Clearing the started activities makes the next getNextStartedActivity return only what
        // home starts after the result.
        shadowOf(home).clearNextStartedActivities();
        // The exit screen's own result code is handed back to home with no data, as Android would
        // deliver it.
        shadowOf(home).receiveResult(new Intent(home, VpnExitActivity.class), shadowOf(exit).getResultCode(), null);
    }

    private <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // setup builds the screen up to resumed and visible before it is recorded.
        ActivityController<T> opening = Robolectric.buildActivity(screen, intent).setup();
        opened.add(opening);
        return opening;
    }

    private static void idle(long ms) throws Exception {
        idleUntil(() -> false, ms);
    }

    /** Runs the main looper in 100 ms steps (with a short real pause for the app's threads). */
    private static void idleUntil(BooleanSupplier done, long ms) throws Exception {
        // Each step advances 100 ms of looper time after a 5 ms real pause, stopping early once
        // `done` is true. ms is a budget of looper time: 3000 gives at most 30 steps.
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 100) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
