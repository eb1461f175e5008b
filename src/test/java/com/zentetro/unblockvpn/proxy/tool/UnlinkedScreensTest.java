/*
 * Robolectric tests that launch, by explicit intent, screens that no app code starts, after first
 * checking through the package manager that the manifest declares each one. The policy test taps
 * agree and checks that the welcome flag is cleared and the screen finishes. It then takes the
 * welcome screen's intent from the application's queue of started activities, pages to the third
 * page, accepts, and expects the home screen to be started. The refusal test expects a dialog to
 * show and the screen to stay open. The interstitial test saves an ad record before launching the
 * screen, so the screen has a picture to draw.
 */
package com.zentetro.unblockvpn.proxy.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.renravia.xadsdk.model.AdInfo;
import com.renravia.xadsdk.ui.activity.InterstitialActivity;
import com.zentetro.unblockvpn.proxy.HomeActivity;
import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.base.storage.CacheHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;

import stand.server.StandServer;

/** Screens that nothing in the app starts: registered, and working when their intent starts them. */
@RunWith(RobolectricTestRunner.class)
public class UnlinkedScreensTest {

    /**
     * Runs once per class, before Robolectric builds any activity in these tests.
     */
    @BeforeClass
    public static void servers() throws Exception {
        StandServer.start(); // the app's servers: the stand-in on this machine
    }

    /**
     * The Robolectric application for the running test. registered reads its package manager, and
     * next drains its queue of started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void acceptedPolicyLeadsThroughTheWelcomePagesToHome() {
        // setup runs create, start and resume, so the layout and click listeners exist before the
        // button is tapped.
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, registered(PrivacyPolicyActivity.class)).setup().get();
        policy.findViewById(R.id.btn_agree).performClick();
        // The default is true, so this passes only if the agree handler actually stored false, and
        // not when the key was never written.
        assertFalse(CacheHelper.getBoolean("sp_key_common_show_welcome_activity", true));
        assertTrue(policy.isFinishing());

        // The welcome screen is built from the intent the policy screen really started, so the
        // test fails if agreeing leads anywhere else.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next(WelcomeActivity.class)).setup().get();
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.welcome_message1).getVisibility());
        ((ViewPager) welcome.findViewById(R.id.welcome_viewpager)).setCurrentItem(2);
        // The page change posts work to the main looper. Idling runs that work, so the visibility
        // checks see page index 2 and not page 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, welcome.findViewById(R.id.welcome_message1).getVisibility());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.welcome_message3).getVisibility());
        welcome.findViewById(R.id.welcome_accept).performClick();
        // The returned intent is unused. The call only asserts that the home screen was started
        // after the welcome screen's intent in the queue.
        next(HomeActivity.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void refusedPolicyAsksAgainAndExits() {
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, registered(PrivacyPolicyActivity.class)).setup().get();
        policy.findViewById(R.id.btn_disagree).performClick();
        // This is the last dialog shown in the test, so the disagree handler must have shown one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Refusing alone leaves the screen open; any exit comes later through the dialog.
        assertFalse(policy.isFinishing());
    }

    @Test
    public void houseInterstitialShowsTheStoredAdAndCloses() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8×8 bitmap compressed to PNG gives valid image bytes. The quality argument of 100 has
        // no effect on lossless PNG.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        AdInfo ad = new AdInfo();
        ad.setPic(png.toByteArray());
        ad.setMarketUrl("market://details?id=com.example.game");
        // The record must be saved before the screen is built. The non-null drawable checked below
        // shows the screen found this ad and decoded its picture.
        ad.save();

        InterstitialActivity screen = Robolectric.buildActivity(InterstitialActivity.class, registered(InterstitialActivity.class)).setup().get();
        assertNotNull(((ImageView) screen.findViewById(R.id.iv_interstitial_ad)).getDrawable());
        screen.findViewById(R.id.iv_close).performClick();
        assertTrue(screen.isFinishing());
    }

    /** An intent for the screen, checked to be one the manifest registers. */
    private Intent registered(Class<?> screen) {
        // An explicit intent for the class. resolveActivity returns null when the manifest does
        // not declare it, and the assert then names the missing class.
        Intent intent = new Intent(app, screen);
        assertNotNull(screen + " is not in the manifest", app.getPackageManager().resolveActivity(intent, 0));
        return intent;
    }

    /**
     * Pops started intents from the application's queue, discarding any for other classes, until
     * one names the wanted class by its full name. Every intent read is removed from the queue, so
     * a later call sees only activities started after the match.
     */
    private Intent next(Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent != null && !screen.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(screen + " was not started", intent);
        return intent;
    }
}
