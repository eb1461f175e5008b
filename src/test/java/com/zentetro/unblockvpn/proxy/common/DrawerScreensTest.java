/*
 * Drives each drawer screen end to end under Robolectric. Every test builds the home activity,
 * taps a drawer row by its position, reads the intent that tap started and builds the target
 * activity from that intent, then checks clicks, toasts and further started intents. A local
 * server is started once for the class to answer the app's network calls. Static app state (the
 * app list, the share channels, the update access) is cleared before each test so that no test
 * sees another's results. The timing helpers advance the paused main looper in small steps and
 * sleep real time between them, so the app's background threads can post their results.
 */
package com.zentetro.unblockvpn.proxy.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.play.core.appupdate.PlayStoreUpdatesAccess;
import com.telsavio.telsavio.activity.ToolbarActivity;
import com.zentetro.unblockvpn.proxy.HomeActivity;
import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.common.appproxy.AppInfoHelper;
import com.zentetro.unblockvpn.proxy.common.appproxy.ProxyAppsActivity;
import com.zentetro.unblockvpn.proxy.common.appproxy.ProxyConfig;
import com.zentetro.unblockvpn.proxy.common.more.AboutActivity;
import com.zentetro.unblockvpn.proxy.common.more.faq.FAQActivity;
import com.zentetro.unblockvpn.proxy.common.more.feedback.FeedbackActivity;
import com.zentetro.unblockvpn.proxy.common.more.share.ShareActivity;
import com.zentetro.unblockvpn.proxy.common.more.share.ShareHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import stand.server.StandServer;

/** The drawer's screens, each opened from the home screen's drawer as a user opens it. */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandServer.start(); // the app's servers: the stand-in on this machine
    }

    private Application app;
    /**
     * Kept as a field so a test can drive the home activity's lifecycle after tapDrawerItem
     * returns, as rateUs_threeStarsOpenFeedback does with pause and stop.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Static caches are emptied here, so each test starts with no remembered app list or share
        // channels and is offered no update unless the test offers one itself.
        AppInfoHelper.clearAppList();
        ShareHelper.clearChannels();
        PlayStoreUpdatesAccess.reset();
    }

    @After
    public void tearDown() {
        // Reset again after each test so an update offered here is not seen by the next test or
        // test class.
        PlayStoreUpdatesAccess.reset();
    }

    // ---- helpers ----

    /** Runs the main looper for the given app time, giving the app's other threads a moment too. */
    private static void run(long millis) throws InterruptedException {
        // Each step sleeps 20 ms of real time, then advances the looper by 100 ms of app time. For
        // example, run(200) makes two steps, run(50) still makes one, and run(0) makes none.
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Runs the main looper until the app's background work makes the condition true (at most 10 s). */
    private static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Runs at most 200 rounds of 50 ms sleep plus 50 ms of looper time. The condition is
        // checked before each round, so the method returns at once if it already holds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Fails here with a clear timeout message rather than letting a later check fail for a
        // less obvious reason.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lays the list out so its rows exist, then returns the row at the position. */
    private static View row(RecyclerView list, int position) {
        // The list is measured and laid out by hand at 480 by 2000 px so that its adapter binds
        // rows. A row that falls outside that area gets no holder, and the assertNotNull then
        // fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** Opens the home screen and taps the drawer item with this id. */
    private HomeActivity tapDrawerItem(int id) throws InterruptedException {
        // setup() takes the activity through create, start and resume. The controller is kept in
        // home for later lifecycle steps.
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        HomeActivity activity = home.get();
        // The while loop below drains every start queued on the application, so the drawer tap's
        // start is the next one read.
        run(200);
        // Coming to the foreground from nothing opens the splash screen first (TikVpnApplication): not the drawer's.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop it
        }
        RecyclerView drawer = activity.findViewById(R.id.rl_drawer_list);
        // The drawer lists items 1..6 (7 only while notifications are off) in id order.
        row(drawer, id - 1).performClick();
        run(200);
        return activity;
    }

    /** Opens the screen the drawer item starts, from the intent it started. */
    private <T extends Activity> ActivityController<T> openFromDrawer(int id, Class<T> screen) throws InterruptedException {
        HomeActivity activity = tapDrawerItem(id);
        // Read from the activity's own queue, which now holds only what the drawer tap started;
        // null means the tap started no activity.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("drawer item " + id + " started nothing", started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The target is built from the exact intent the drawer produced, so any extras it carries
        // reach the screen under test.
        return Robolectric.buildActivity(screen, started).setup();
    }

    /** Taps the toolbar's menu item. */
    private static boolean clickMenu(ToolbarActivity activity, int itemId) {
        // performIdentifierAction runs the item's handler as a tap would and returns whether it
        // was handled; the flags are 0.
        return activity.getToolbar().getMenu().performIdentifierAction(itemId, 0);
    }

    /**
     * Depth-first search for the first TextView whose text equals the string exactly. It returns
     * null when nothing matches, and callers assert against that.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Registers a package with the shadow package manager. When shareTarget is given, it also
     * gives that activity an ACTION_SEND filter for text/plain in the default category, so
     * plain-text share queries find it.
     */
    private void installApp(String packageName, String label, int uid, ComponentName shareTarget) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.uid = uid;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.icon = android.R.drawable.sym_def_app_icon;
        shadowOf(app.getPackageManager()).installPackage(info);
        if (shareTarget != null) {
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(shareTarget);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            try {
                filter.addDataType("text/plain");
            } catch (IntentFilter.MalformedMimeTypeException e) {
                // text/plain is a valid type; the checked exception is rethrown only because the
                // signature requires it.
                throw new AssertionError(e);
            }
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(shareTarget, filter);
        }
    }

    // ---- per-app proxy ----

    @Test
    public void proxyApps_customModeChosenApp_backReopensHomeWithSource3002() throws Exception {
        // Two packages sharing a uid are chosen together.
        installApp("com.example.browser", "Browser", 10100, null);
        // Uses the same uid, 10100, as the package above. The grid is still expected to show two
        // rows, and tapping the first one saves both names.
        installApp("com.example.browser.sync", "Browser Sync", 10100, null);
        ActivityController<ProxyAppsActivity> screen = openFromDrawer(1, ProxyAppsActivity.class);
        ProxyAppsActivity activity = screen.get();

        // Custom mode must be on for the app grid to be shown and filled.
        activity.findViewById(R.id.rl_custom_mode_status).performClick();
        assertFalse(ProxyConfig.isGlobalProxyMode());
        RecyclerView grid = activity.findViewById(R.id.app_proxy_list);
        // The grid fills from background work, so the test waits until rows exist before counting
        // them.
        until(() -> grid.getAdapter().getItemCount() > 0);
        assertEquals(2, grid.getAdapter().getItemCount());
        row(grid, 0).performClick();
        // The export's first line is the bypass flag, here true for untouched settings, followed
        // by the package names. Sets are compared so the line order doesn't matter.
        assertEquals(new HashSet<>(List.of("true", "com.example.browser", "com.example.browser.sync")),
                new HashSet<>(List.of(ProxyConfig.exportProxyConfig(activity).split("\n"))));

        shadowOf(activity).setIsTaskRoot(false); // it sits on the home screen's task
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        Intent reopened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(reopened);
        // The reopening intent carries the screen's REQUEST_CODE under home_activity_launch_src;
        // the -1 default would show the extra was missing.
        assertEquals(ProxyAppsActivity.REQUEST_CODE, reopened.getIntExtra("home_activity_launch_src", -1));
        // The intent is resolved through the package manager to prove that it targets the home
        // activity.
        assertEquals(HomeActivity.class.getName(),
                app.getPackageManager().resolveActivity(reopened, 0).activityInfo.name);
        // Building home from that intent is what must show the settings-changed toast.
        Robolectric.buildActivity(HomeActivity.class, reopened).setup();
        assertEquals(app.getString(R.string.app_proxy_setting_changed_txt), ShadowToast.getTextOfLatestToast());
    }

    // ---- feedback ----

    @Test
    public void feedback_emptyTextRefused_textAccepted() throws Exception {
        FeedbackActivity activity = openFromDrawer(2, FeedbackActivity.class).get();
        EditText box = activity.findViewById(R.id.content_feedback_editText);

        // Submitting with an empty box must show the empty-content toast and start nothing.
        assertTrue(clickMenu(activity, R.id.menu_feedback_submit));
        run(100);
        assertEquals(app.getString(R.string.activity_feedback_content_null), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        box.setText("The connection drops");
        // The counter reads length/limit: "The connection drops" is 20 characters long, which
        // gives 20/2000.
        assertEquals("20/2000", ((TextView) activity.findViewById(R.id.number_about_textView)).getText().toString());
        clickMenu(activity, R.id.menu_feedback_submit);
        run(100);
        // A send starts a chooser that wraps the mail intent; after it, the success toast shows
        // and the box is cleared.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("The connection drops", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(app.getString(R.string.activity_feedback_success), ShadowToast.getTextOfLatestToast());
        assertEquals("", box.getText().toString());

        // A second send within a second is held back.
        box.setText("Still drops");
        clickMenu(activity, R.id.menu_feedback_submit);
        run(100);
        assertEquals(app.getString(R.string.activity_feedback_prompt_time), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // ---- rate us ----

    private View rateDialogStar(HomeActivity activity, int starId) {
        // The rate dialog is looked up by its fragment tag, and its star views are searched in the
        // dialog's window.
        DialogFragment dialog = (DialogFragment) activity
                .getSupportFragmentManager().findFragmentByTag("FiveStarDialogFragment");
        assertNotNull("rate dialog shown", dialog);
        return dialog.getDialog().findViewById(starId);
    }

    @Test
    public void rateUs_fourStarsOpenTheStorePage() throws Exception {
        HomeActivity activity = tapDrawerItem(3);
        rateDialogStar(activity, R.id.four_call_result_imageView).performClick();
        // The stars fill up to the one tapped.
        int[] stars = {R.id.one_call_result_imageView, R.id.two_call_result_imageView, R.id.three_call_result_imageView,
                R.id.four_call_result_imageView, R.id.five_call_result_imageView};
        for (int i = 0; i < 5; i++) {
            ImageView star = (ImageView) rateDialogStar(activity, stars[i]);
            // Stars 1 to 4 must come from ic_star_selected and star 5 must not; each is compared
            // by the resource id its drawable was created from.
            assertEquals("star " + (i + 1), i < 4, shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.ic_star_selected);
        }
        // 700 ms of looper time covers the half-second delay before the store page opens.
        run(700);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertNotNull(store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.zentetro.unblockvpn.proxy", store.getDataString());
        // The guide toast is expected to carry a custom view rather than plain text.
        assertNotNull("rating guide toast", ShadowToast.getLatestToast().getView());
    }

    @Test
    public void rateUs_threeStarsOpenFeedback() throws Exception {
        HomeActivity activity = tapDrawerItem(3);
        rateDialogStar(activity, R.id.three_call_result_imageView).performClick();
        home.pause().saveInstanceState(new Bundle()).stop(); // the user leaves the app within the half second
        run(700);
        // Three stars lead to the feedback screen instead of the store page, read here from the
        // application's queue after home was stopped.
        Intent feedback = shadowOf(app).getNextStartedActivity();
        assertNotNull(feedback);
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
    }

    // ---- share ----

    @Test
    public void share_listsInstalledTargetsFromChannelOrder_andSharesInviteText() throws Exception {
        // Only this package gets a plain-text share activity, so it is the single app row among
        // the channels.
        installApp("com.whatsapp", "WhatsApp", 10200, new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker"));
        ShareActivity activity = openFromDrawer(4, ShareActivity.class).get();
        RecyclerView list = activity.findViewById(R.id.faq_list);
        // The channel list is built from background work, so the test waits for rows before
        // reading them.
        until(() -> list.getAdapter().getItemCount() > 0);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            shown.add(((TextView) row(list, i).findViewById(R.id.invite_app_tv)).getText().toString());
        }
        // Channel order from invite_friends_channel_order; absent targets (Messenger, Telegram...) left out.
        assertEquals(List.of("WhatsApp", app.getString(R.string.invite_friends_via_copy),
                app.getString(R.string.invite_friends_via_more)), shown);

        // Tapping the app row starts a chooser whose inner intent is limited to that package and
        // carries the invite text.
        row(list, 0).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("I use this free and fast VPN. Try it: "));
    }

    // ---- FAQ ----

    @Test
    public void faq_sevenItems_tapExpandsAndCollapses() throws Exception {
        FAQActivity activity = openFromDrawer(5, FAQActivity.class).get();
        RecyclerView list = activity.findViewById(R.id.recyler_fqa_list);
        until(() -> list.getAdapter().getItemCount() > 0);
        // The list has exactly seven question rows.
        assertEquals(7, list.getAdapter().getItemCount());
        View first = row(list, 0);
        View second = row(list, 1);
        // 800 ms of looper time lets the first answer open after the list appears.
        run(800);
        // The first answer opens once the list is shown.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_faq_answer).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.tv_faq_answer).getVisibility());

        // Opening the second answer closes the first; tapping the second again closes it, leaving
        // both closed.
        second.performClick();
        run(800);
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_faq_answer).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.tv_faq_answer).getVisibility());

        second.performClick();
        run(800);
        assertEquals(View.GONE, second.findViewById(R.id.tv_faq_answer).getVisibility());
    }

    // ---- about ----

    @Test
    public void about_showsVersion_checkWithoutUpdateSaysNoNewVersion() throws Exception {
        AboutActivity activity = openFromDrawer(6, AboutActivity.class).get();
        // The version row shows a fixed release label.
        assertEquals("Release 5.4.000", ((TextView) activity.findViewById(R.id.about_app_version_tv)).getText().toString());

        activity.findViewById(R.id.about_check_for_updates_layout).performClick();
        run(300);
        // With no update offered, the check ends in the no-new-version toast.
        assertEquals(app.getString(R.string.activity_about_update_no_new_version), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void about_checkWithUpdate_runsFlexibleFlowToInstallSnackbar() throws Exception {
        // An update is offered before the screen opens, so the check finds one.
        PlayStoreUpdatesAccess.offerUpdate(550000);
        AboutActivity activity = openFromDrawer(6, AboutActivity.class).get();
        activity.findViewById(R.id.about_check_for_updates_layout).performClick();
        run(500);
        // showedToast searches every toast shown, since the download-start toast may not be the
        // latest.
        assertTrue(ShadowToast.showedToast(app.getString(R.string.activity_about_update_start_download)));
        View root = activity.getWindow().getDecorView();
        // The install prompt is found by its exact texts anywhere in the window's view tree.
        assertNotNull("install snackbar", findText(root, "An update has just been downloaded."));
        assertNotNull(findText(root, "INSTALL"));
    }
}
