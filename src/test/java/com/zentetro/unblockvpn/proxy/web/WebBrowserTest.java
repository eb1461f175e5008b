/*
 * Robolectric tests of the in-app browser, of the web-app catalogue that the application loads
 * from a LitePal database, and of the installed-app list. Before each test, waitForCatalogue polls
 * until the application's background load has filled the home list. Browser tests share a set of
 * helpers. startBrowser waits until the desktop list has bound items. item lays a list out on a
 * 1080×1920 area so view holders exist. appName reads an item's label. popupButton finds the last
 * window added. loadResult and the search test pass results back with receiveResult, as if the
 * search screen had returned them.
 */
package com.zentetro.unblockvpn.proxy.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.TikVpnApplication;
import com.zentetro.unblockvpn.proxy.app.AppListActivity;
import com.zentetro.unblockvpn.proxy.app.WebTypeFragment;
import com.zentetro.unblockvpn.proxy.app.adapter.AppListAdapter;
import com.zentetro.unblockvpn.proxy.app.bean.AppInfo;
import com.zentetro.unblockvpn.proxy.app.bean.WebAppInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import data.prefs.SpHelper;

import stand.server.StandServer;

/**
 * The built-in browser: the web-app catalogue seeded from assets/tikvpn_appdata.xml, the browser's
 * desktop of home web apps and its edits, the search screen's result, and the installed-app list.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserTest {

    /**
     * Runs once per class, before any application state is read.
     */
    @BeforeClass
    public static void servers() throws Exception {
        StandServer.start(); // the app's servers: the stand-in on this machine
    }

    /**
     * The application cast to its own class, for its catalogue accessors. It is set again for each
     * test in waitForCatalogue.
     */
    private TikVpnApplication app;

    @Before
    public void waitForCatalogue() {
        // If the home list stays empty, the timeout in waitUntil fails the test before any test
        // body runs.
        app = (TikVpnApplication) RuntimeEnvironment.getApplication();
        // The app's start loads the catalogue from the database on a background thread.
        waitUntil(() -> !app.getHomeWebApps().isEmpty());
    }

    @Test
    public void freshInstallSeedsCatalogueFromAssetsWithHomeAppsAndTypeFilters() {
        // The fresh catalogue has 36 rows, 14 of them on the home desktop. A home app's position
        // equals its index in the home list.
        List<WebAppInfo> rows = LitePal.findAll(WebAppInfo.class);
        assertEquals(36, rows.size());
        ArrayList<WebAppInfo> home = app.getHomeWebApps();
        assertEquals(14, home.size());
        assertEquals("YouTube", home.get(0).getAppName());
        assertEquals("https://www.youtube.com/", home.get(0).getWebHome());
        assertEquals("LinkedIn", home.get(13).getAppName());
        assertEquals(13, home.get(13).getHomePosition());
        // Lookup by home address matches the exact string, so the same site without its trailing
        // slash finds nothing.
        WebAppInfo vimeo = app.getWebAppByHome("https://vimeo.com/");
        assertNotNull(vimeo);
        assertFalse(vimeo.isHome());
        assertEquals(200, vimeo.getHomePosition());
        assertNull(app.getWebAppByHome("https://vimeo.com"));

        // Tab positions: 0 hottest, 1 video, 2 social, 3 news (anything else: hottest).
        assertEquals(14, app.getWebAppsByType(0).size());
        // Type filters are counted from the same catalogue: 14 for hottest and for any index
        // outside 0 to 3, then 10, 13 and 10.
        assertEquals(14, app.getWebAppsByType(7).size());
        assertEquals(10, app.getWebAppsByType(1).size());
        assertEquals(13, app.getWebAppsByType(2).size());
        assertEquals(10, app.getWebAppsByType(3).size());
        assertEquals("BBC News", app.getWebAppsByType(3).get(0).getAppName());
    }

    @Test
    public void adultVideoAppStaysOutOfVideoTabUntilItsPageIsVisited() {
        // The app is saved to the database and also added to the in-memory list, so only the type
        // filter can explain why the video tab leaves it out.
        WebAppInfo adult = WebActivity.createWebAppInfo("https://adult.example/", "Adult");
        adult.setAppType("video,p");
        adult.save();
        app.addWebApp(adult);
        assertFalse(app.getWebAppsByType(1).contains(adult));

        WebActivity activity = Robolectric.buildActivity(WebActivity.class,
                new Intent(app, WebActivity.class)).setup().get();
        WebView webView = activity.findViewById(R.id.view_web);
        // Runs the callbacks for a successful page load before the adult app is opened.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        activity.openWebApp(adult);
        idle();

        // Opening the app stores the once flag. From then on the video filter includes it.
        assertTrue(SpHelper.hasFlag("once_visit_porn"));
        assertTrue(app.getWebAppsByType(1).contains(adult));
    }

    @Test
    public void browserShowsHomeDesktopAndOpensTappedAppInWebView() {
        WebActivity activity = startBrowser();
        RecyclerView desktop = activity.findViewById(R.id.web_home_rv);
        // 14 home apps, the "add" entry, the banner slot.
        assertEquals(16, desktop.getAdapter().getItemCount());
        // Entry 0 is the first home app from the seed.
        assertEquals("YouTube", appName(desktop, 0));

        // Position 1 is the second home app. Tapping it loads its home address and swaps the
        // desktop panel for the web view.
        item(desktop, 1).findViewById(R.id.web_home_item_wrapper).performClick();
        idle();

        WebView webView = activity.findViewById(R.id.view_web);
        assertEquals("https://www.facebook.com/", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.web_home_panel).getVisibility());
        assertEquals("https://www.facebook.com/",
                ((TextView) activity.findViewById(R.id.web_toolbar_page_url)).getText().toString());
        // Home, then "open current page" goes back to the page.
        activity.findViewById(R.id.tv_home).performClick();
        // Returning home does not clear the loaded page, so the open-current button can show the
        // web view again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.web_home_panel).getVisibility());
        activity.findViewById(R.id.tv_open_current).performClick();
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.web_home_panel).getVisibility());
    }

    @Test
    public void allAppsTabsListCatalogueByTypeAndAddOneToDesktop() {
        WebActivity activity = startBrowser();
        RecyclerView desktop = activity.findViewById(R.id.web_home_rv);
        item(desktop, 14).findViewById(R.id.web_home_item_wrapper).performClick();  // the "add" entry
        idle();
        TabLayout tabs = activity.findViewById(R.id.web_home_type_tab);
        // There are four tabs: hottest, video, social and news.
        assertEquals(4, tabs.getTabCount());
        assertEquals("Video", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.custom_item)).getText());

        ((View) tabs.getTabAt(1).getCustomView().getParent()).performClick();
        // The click goes to the custom view's parent, the tab view that handles selection.
        idle();
        RecyclerView page = null;
        // Picks the resumed type fragment, which is the page the tab selected. page stays null if
        // none is resumed.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WebTypeFragment && fragment.isResumed()) {
                page = fragment.requireView().findViewById(R.id.drawer_rv);
            }
        }
        // The 10 video apps and the banner slot.
        assertEquals(11, page.getAdapter().getItemCount());
        // Position 4 of the video tab's list, as laid out by item.
        assertEquals("Vimeo", appName(page, 4));

        // The long press opens a popup whose single button adds the app to the desktop. The app
        // then appears first there and is saved with isHome set.
        item(page, 4).findViewById(R.id.web_home_item_wrapper).performLongClick();
        idle();
        popupButton().performClick();
        idle();
        assertEquals("Vimeo", appName(desktop, 0));
        assertTrue(LitePal.isExist(WebAppInfo.class, "webHome = ? and isHome = 1", "https://vimeo.com/"));
    }

    @Test
    public void searchScreenResultIsTurnedIntoUrlAndLoaded() {
        WebActivity activity = startBrowser();
        activity.findViewById(R.id.web_home_search).performClick();
        // Tapping search starts the search screen for a result. That request's intent is reused to
        // build the search screen.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WebSearchActivity.class.getName(), request.intent.getComponent().getClassName());

        WebSearchActivity search = Robolectric.buildActivity(WebSearchActivity.class, request.intent).setup().get();
        ((EditText) search.findViewById(R.id.web_search_edit)).setText("vpn browser");
        // Searching finishes with RESULT_OK. Once the result reaches the browser, plain words
        // become a search address with spaces encoded as plus signs.
        search.findViewById(R.id.web_search_search).performClick();
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        Intent result = shadowOf(search).getResultIntent();

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        idle();
        WebView webView = activity.findViewById(R.id.view_web);
        assertEquals("https://www.google.com/search?q=vpn+browser", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void currentPageAddedToDesktopIsSavedAsUserApp() {
        WebActivity activity = startBrowser();
        WebView webView = activity.findViewById(R.id.view_web);
        // The user app is stored under the page's root address, the scheme and host with a
        // trailing slash, with appBelong 1. The desktop then has 17 items: 15 apps, the add entry
        // and the banner slot.
        loadResult(activity, "https://blog.example.net/post/1");
        activity.findViewById(R.id.web_toolbar_page_add).performClick();
        idle();

        WebAppInfo added = app.getWebAppByHome("https://blog.example.net/");
        assertNotNull(added);
        assertEquals(1, added.getAppBelong());
        assertTrue(LitePal.isExist(WebAppInfo.class, "webHome = ? and appBelong = 1 and isHome = 1",
                "https://blog.example.net/"));
        RecyclerView desktop = activity.findViewById(R.id.web_home_rv);
        assertEquals(17, desktop.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, webView.getVisibility());

        // Adding a catalogue page that is not on the desktop puts it there (and saves it).
        loadResult(activity, "https://vimeo.com/watch");
        // The catalogue row is found by the same root address, so this updates that row rather
        // than adding a user app.
        activity.findViewById(R.id.web_toolbar_page_add).performClick();
        assertTrue(app.getWebAppByHome("https://vimeo.com/").isHome());
        assertTrue(LitePal.isExist(WebAppInfo.class, "webHome = ? and isHome = 1", "https://vimeo.com/"));
    }

    @Test
    public void hiddenBuiltInAndRemovedUserAppStayOffDesktopAfterRestart() throws Exception {
        WebActivity activity = startBrowser();
        // The page is added and then the desktop is shown, so the new app is entry 0 when the
        // removals start.
        loadResult(activity, "https://mine.example.com/");
        activity.findViewById(R.id.web_toolbar_page_add).performClick();
        activity.findViewById(R.id.tv_home).performClick();
        idle();
        RecyclerView desktop = activity.findViewById(R.id.web_home_rv);
        assertEquals(app.getWebAppByHome("https://mine.example.com/").getAppName(), appName(desktop, 0));

        removeFromDesktop(desktop, 0);  // the user-added page
        assertEquals("YouTube", appName(desktop, 0));
        removeFromDesktop(desktop, 0);  // the built-in YouTube
        assertEquals("Facebook", appName(desktop, 0));

        // Restart: the catalogue is queried again and a new browser screen shows the desktop.
        Method reload = TikVpnApplication.class.getDeclaredMethod("loadWebAppList");
        reload.setAccessible(true);
        reload.invoke(app);
        // After the reload, the removed user app is gone from memory and from the database. The
        // removed built-in remains as a row that is not on the home desktop, which leaves 13 home
        // apps.
        assertNull(app.getWebAppByHome("https://mine.example.com/"));
        assertFalse(LitePal.isExist(WebAppInfo.class, "webHome = ?", "https://mine.example.com/"));
        assertFalse(app.getWebAppByHome("https://www.youtube.com/").isHome());
        assertEquals(13, app.getHomeWebApps().size());

        RecyclerView after = startBrowser().findViewById(R.id.web_home_rv);
        // 13 home apps, plus the add entry and the banner slot, gives 15 items.
        assertEquals(15, after.getAdapter().getItemCount());
        assertEquals("Facebook", appName(after, 0));
    }

    @Test
    public void appListPutsPrivateBrowserFirstThenInstalledAppsAndOpensBrowser() {
        // The label is set through nonLocalizedLabel, so the package manager can return it without
        // any resources.
        PackageInfo notes = installed("com.example.notes", "Notes");
        PackageInfo facebook = installed("com.facebook.katana", "Facebook");
        shadowOf(app.getPackageManager()).installPackage(notes);
        shadowOf(app.getPackageManager()).installPackage(facebook);

        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class,
                new Intent(app, AppListActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_apps_added);
        // The list fills asynchronously, so the test polls until it has any rows.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        List<AppInfo> apps = ((AppListAdapter) list.getAdapter()).getApps();
        // The first row is the pseudo package private, which stands for the built-in browser.
        assertEquals("private", apps.get(0).getPackageName());
        // Well-known apps come before the others.
        assertEquals("com.facebook.katana", apps.get(1).getPackageName());
        // indexOf returns -1 when the package is absent, which also fails the position check that
        // follows.
        int notesAt = indexOf(apps, "com.example.notes");
        assertTrue(notesAt > 1);

        // Empties the queue, so the next intent read can only come from tapping the first row.
        shadowOf(app).clearNextStartedActivities();
        item(list, 0).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
    }

    private static int indexOf(List<AppInfo> apps, String packageName) {
        for (int i = 0; i < apps.size(); i++) {
            if (packageName.equals(apps.get(i).getPackageName())) return i;
        }
        return -1;
    }

    private static PackageInfo installed(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        return info;
    }

    /** Long-press the desktop entry, tap the popup's delete button, confirm the dialog. */
    private void removeFromDesktop(RecyclerView desktop, int position) {
        // Each step idles so the popup, and then the dialog, shown by the previous step exist
        // before they are looked up.
        item(desktop, position).findViewById(R.id.web_home_item_wrapper)
                .performLongClick();
        idle();
        popupButton().performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_positive).performClick();
        idle();
    }

    /** The button of the popup window shown last. */
    private static View popupButton() {
        // Windows are listed in the order they were added, so the last one is the popup shown most
        // recently.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        return windows.get(windows.size() - 1).findViewById(R.id.popup_item_one);
    }

    /** Taps the address bar and hands back what the search screen returns for the typed text. */
    private void loadResult(WebActivity activity, String typed) {
        // Tapping the address bar starts the search screen for a result. The reply is built here
        // and carries the typed text under extra_search_data.
        activity.findViewById(R.id.web_toolbar_page_url).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("extra_search_data", typed));
        idle();
    }

    private WebActivity startBrowser() {
        // Waits for more than two items, that is, more than the add entry and the banner slot, so
        // the home apps are bound.
        WebActivity activity = Robolectric.buildActivity(WebActivity.class,
                new Intent(app, WebActivity.class)).setup().get();
        RecyclerView desktop = activity.findViewById(R.id.web_home_rv);
        waitUntil(() -> desktop.getAdapter().getItemCount() > 2);
        return activity;
    }

    private static String appName(RecyclerView desktop, int position) {
        return ((TextView) item(desktop, position).findViewById(R.id.holder_home_app_name)).getText().toString();
    }

    /** The item view at a position, after laying the list out on a phone-sized screen. */
    private static View item(RecyclerView list, int position) {
        // Measures and lays out the list at 1080×1920, because holders exist only for positions
        // laid out within that area.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void idle() {
        // Advances the main looper's clock by 100 ms without any real sleep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void waitUntil(BooleanSupplier condition) {
        // Makes up to 250 rounds of a 20 ms real sleep plus one idle, which is about 5 s real. An
        // interrupt becomes an assertion failure.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
