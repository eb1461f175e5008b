/*
 * Drives a cold app start through Robolectric, beginning from the launcher intent and following by
 * hand each screen that a screen starts. launch() opens the package's launch activity into the
 * shared `current` controller. run() then advances the main looper in quarter-second steps and
 * swaps `current` for any newly started activity. Each test calls launch() before run(), because
 * run() pauses `current`. The tests check which screen is shown after a given number of app
 * seconds, and whether a PrivacyDialog was shown.
 */
package com.zentetro.unblockvpn.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.ProcessUtils;
import com.zentetro.unblockvpn.proxy.dialog.PrivacyDialog;
import com.zentetro.unblockvpn.proxy.tool.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stand.server.StandServer;

/** The start job: launcher -> SplashActivity -> (splash delay) -> HomeActivity, privacy dialog on the first run only. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Starts the server once for the whole class, before the application under test makes any
     * request.
     */
    @BeforeClass
    public static void servers() throws Exception {
        StandServer.start(); // the app's servers: the stand-in on this machine
    }

    /**
     * The shadow of this application records every activity start, which is how run() finds the
     * next screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The foreground screen; run() replaces it each time a screen starts another, and the tests
     * read the current activity through it.
     */
    private ActivityController<? extends Activity> current;

    @Test
    public void firstRunShowsSplashThenHomeWithPrivacyDialog() throws Exception {
        // Checked before launching, so that a process mismatch fails here rather than later as a
        // screen that never changes.
        assertTrue("initSdks runs only in the main process", ProcessUtils.isMainProcess());
        launch();
        assertEquals(SplashActivity.class, current.get().getClass());
        // Four seconds is 16 ticks of 250 ms; the splash must still be in front at that point.
        run(4);
        assertEquals("home must wait for the splash delay", SplashActivity.class, current.get().getClass());
        // Six more seconds, ten in all, gets past the splash delay.
        run(6);
        assertEquals(HomeActivity.class, current.get().getClass());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void secondRunAfterAcceptShowsNoPrivacyDialog() throws Exception {
        launch();
        run(10);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyDialog);
        // Accepting the notice is what lets the second launch skip the dialog.
        privacy.findViewById(R.id.rl_positive).performClick();
        assertFalse(privacy.isShowing());
        // Runs the work that the accept click posted before its started activities are drained.
        shadowOf(Looper.getMainLooper()).idle();
        // Discards every queued start, so the next run() does not open these intents as screens.
        while (shadowOf(app).getNextStartedActivity() != null) { } // the VPN permission request
        // Tears down the first launch completely before the second launch begins.
        current.pause().stop().destroy();

        launch();
        run(7);
        assertEquals(HomeActivity.class, current.get().getClass());
        // Counts every shown dialog in this test, so the expected count of 1 is the dialog
        // accepted in the first launch.
        long privacyDialogs = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PrivacyDialog).count();
        assertEquals("no privacy dialog on the second run", 1, privacyDialogs);
    }

    private void launch() throws Exception {
        // The package manager resolves the launcher activity declared in the manifest; open()
        // reads its component.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        current = open(launch);
    }

    /** Runs the main looper for the given app seconds, following started screens as the host does (AppStart). */
    private void run(int seconds) throws Exception {
        // Four ticks per second; for example, run(4) makes 16 ticks, or 4000 ms of looper time.
        for (int tick = 0; tick < seconds * 4; tick++) {
            // Real sleep gives background threads time to post their results to the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // Pops the oldest recorded start, so at most one new screen is followed per tick.
            Intent next = shadowOf(app).getNextStartedActivity();
            // Starts with no component, such as implicit intents, are not screens this loop can
            // build, so they are skipped.
            if (next != null && next.getComponent() != null) {
                // Pauses the old screen before the new one is created, matching Android's
                // lifecycle order.
                ActivityController<? extends Activity> previous = current.pause();
                current = open(next);
                // A finishing screen is destroyed; any other screen is only stopped, and stays
                // behind the new one.
                if (previous.get().isFinishing()) previous.stop().destroy(); else previous.stop();
            }
        }
    }

    private static ActivityController<? extends Activity> open(Intent intent) throws Exception {
        // Loads the class named by the intent; asSubclass throws ClassCastException if that class
        // is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the new activity through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(type, intent).setup();
    }
}
