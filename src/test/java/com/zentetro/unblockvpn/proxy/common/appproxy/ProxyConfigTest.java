/*
 * Checks the per-app proxy screen: switching between global and custom mode, and exporting and
 * importing the settings through the clipboard via the toolbar's option dialog. Each test starts
 * with two installed packages and an empty app list. choose writes the bypass flag and the chosen
 * packages straight to storage, so a test sets that state first and then opens the screen or runs
 * an import. As the assertions show, an export is the bypass flag on its first line followed by
 * one package per line, or the line null when no package is chosen.
 */
package com.zentetro.unblockvpn.proxy.common.appproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.base.storage.CacheHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stand.server.StandServer;

/** The per-app proxy settings: the modes, and their import/export through the clipboard (ProxyConfig's format). */
@RunWith(RobolectricTestRunner.class)
public class ProxyConfigTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandServer.start(); // the app's servers: the stand-in on this machine
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppInfoHelper.clearAppList();
        for (String pkg : new String[]{"com.example.mail", "com.example.maps"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            // The uid comes from the name's hash masked to 16 bits, so each package gets a fixed
            // uid from 0 to 65535.
            info.applicationInfo.uid = pkg.hashCode() & 0xffff;
            // "com.example." is 12 characters long, so the labels become "mail" and "maps".
            info.applicationInfo.nonLocalizedLabel = pkg.substring(12);
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    private static void run(long millis) throws InterruptedException {
        // Each step sleeps 50 ms and advances the looper by 100 ms; for example, run(300) makes
        // three steps.
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private ProxyAppsActivity open() throws InterruptedException {
        ProxyAppsActivity activity = Robolectric.buildActivity(ProxyAppsActivity.class,
                new Intent(app, ProxyAppsActivity.class)).setup().get();
        // 300 ms of looper time lets the screen finish its startup work before the test taps
        // anything.
        run(300);
        return activity;
    }

    /** Taps an entry of the screen's import/export dialog (opened from the toolbar menu). */
    private static void tapOption(ProxyAppsActivity activity, int optionId) throws InterruptedException {
        // The toolbar's option item opens the import/export dialog; false here means the item
        // didn't handle the tap.
        assertTrue(activity.getToolbar().getMenu().performIdentifierAction(R.id.menu_app_proxy_option, 0));
        run(100);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("proxy_option_dialog_show_tag");
        dialog.getDialog().findViewById(optionId).performClick();
        // The dialog closes once the import, run on a pool thread, has answered.
        for (int i = 0; i < 200 && activity.getSupportFragmentManager().findFragmentByTag("proxy_option_dialog_show_tag") != null; i++) {
            run(100);
        }
        // Fails if the dialog is still present after 200 rounds, which is about 20 s of looper
        // time.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("proxy_option_dialog_show_tag") == null);
    }

    /**
     * Puts the text as the primary clip that the import will read; the clip label does not affect
     * the text.
     */
    private void setClipboard(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("Proxy Config", text));
    }

    private String clipboard() {
        // Returns the text of the first item of the primary clip, which is where the export
        // writes.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static Set<String> lines(String text) {
        // Splits on newlines into a set, so order and duplicates are ignored; for example,
        // "true\nnull" becomes {true, null}.
        return new HashSet<>(Arrays.asList(text.split("\n")));
    }

    private static void choose(boolean byPass, String... pkgs) {
        // byPass is stored under byPassAppsKey and pkgs is saved as the chosen list. With no pkgs
        // an empty list is saved, which exports as null.
        CacheHelper.put(ProxyConfig.byPassAppsKey, byPass);
        ProxyConfig.saveProxyAppsPkgNames(new ArrayList<>(Arrays.asList(pkgs)));
    }

    @Test
    public void modes_globalOrCustom_bypassOrOnlyChosenApps() throws Exception {
        ProxyAppsActivity activity = open();
        View appList = activity.findViewById(R.id.rl_app_proxy_list);
        // A new user is in custom mode, bypassing the chosen apps.
        assertFalse(ProxyConfig.isGlobalProxyMode());
        assertTrue(ProxyConfig.isByPassApps());
        assertEquals(View.VISIBLE, appList.getVisibility());

        activity.findViewById(R.id.rl_global_mode_status).performClick();
        assertTrue(ProxyConfig.isGlobalProxyMode());
        assertEquals(View.GONE, appList.getVisibility());

        activity.findViewById(R.id.rl_custom_mode_status).performClick();
        // ll_proxy_on turns bypass off, so the exported first line becomes false.
        activity.findViewById(R.id.ll_proxy_on).performClick();
        assertFalse(ProxyConfig.isGlobalProxyMode());
        assertEquals(View.VISIBLE, appList.getVisibility());
        assertFalse(ProxyConfig.isByPassApps());
        assertTrue(ProxyConfig.exportProxyConfig(app).startsWith("false\n"));
    }

    @Test
    public void chosenModeLabelIsHighlighted_alsoAfterLeavingGlobalMode() throws Exception {
        // Starting in global mode checks that the labels still highlight after custom mode is
        // chosen from there.
        CacheHelper.put(ProxyConfig.globalProxyModeKey, true);
        ProxyAppsActivity activity = open();
        int white = app.getColor(R.color.white), lavender = app.getColor(R.color.color_F4E6FA);

        activity.findViewById(R.id.rl_custom_mode_status).performClick();
        // In custom mode with bypass on, the bypass label is white and the proxy-on label
        // lavender; tapping proxy-on swaps the two colors.
        assertEquals(white, textColor(activity, R.id.tv_proxy_by_pass));
        assertEquals(lavender, textColor(activity, R.id.tv_proxy_on));

        activity.findViewById(R.id.ll_proxy_on).performClick();
        assertEquals(white, textColor(activity, R.id.tv_proxy_on));
        assertEquals(lavender, textColor(activity, R.id.tv_proxy_by_pass));
    }

    private static int textColor(ProxyAppsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void exportThenImport_restoresModeAndApps() throws Exception {
        choose(false, "com.example.mail", "com.example.maps");
        ProxyAppsActivity activity = open();

        tapOption(activity, R.id.rl_proxy_option_output);
        String exported = clipboard();
        // The flag line must come first, even though lines() ignores order.
        assertTrue(exported.startsWith("false\n"));
        assertEquals(new HashSet<>(List.of("false", "com.example.mail", "com.example.maps")), lines(exported));

        // Storage is changed after the export so the import has something to undo. Success is
        // judged by the toast, the flag and the same export lines.
        choose(true, "com.example.mail");
        tapOption(activity, R.id.rl_proxy_option_import);
        assertEquals("Import Successful", ShadowToast.getTextOfLatestToast());
        assertFalse(ProxyConfig.isByPassApps());
        assertEquals(lines(exported), lines(ProxyConfig.exportProxyConfig(app)));
    }

    @Test
    public void noChosenApps_exportsNull_andReadsBackAsNone() throws Exception {
        choose(true);
        ProxyAppsActivity activity = open();
        tapOption(activity, R.id.rl_proxy_option_output);
        // An empty chosen list exports as the literal second line null.
        assertEquals("true\nnull", clipboard());

        choose(false, "com.example.maps");
        tapOption(activity, R.id.rl_proxy_option_import);
        // Importing "true\nnull" over a saved package leaves the flag true and no packages, so
        // null reads back as none rather than as a package named null.
        assertEquals("true\nnull", ProxyConfig.exportProxyConfig(app));
    }

    @Test
    public void importOfBadText_isRefusedAndChangesNothing() throws Exception {
        choose(false, "com.example.mail");
        ProxyAppsActivity activity = open();
        // Both the empty text and text whose first line is neither true nor false must be refused.
        for (String bad : new String[]{"", "yes\ncom.example.maps"}) {
            setClipboard(bad);
            tapOption(activity, R.id.rl_proxy_option_import);
            // The bad text is passed as the assertion message, so a failure names the case that
            // broke.
            assertEquals(bad, "Import Failed! Please Try Again.", ShadowToast.getTextOfLatestToast());
            assertEquals(bad, "false\ncom.example.mail", ProxyConfig.exportProxyConfig(app));
        }
    }
}
