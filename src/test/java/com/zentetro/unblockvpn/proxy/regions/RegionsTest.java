/*
 * Exercises the region list and its hand-off back to the home screen's connect. Before each test,
 * the server list and latency scores are cleared from memory, the list is fetched again and the
 * engine is stopped. openRegions then opens home, taps its region row and builds the regions
 * screen from the intent that tap started. Choosing a group or a server row finishes the regions
 * screen; resuming home must then reach BaseService's Connected state, and MMKVStore holds the
 * best host and port. Both controllers are torn down and the engine stopped after each test, since
 * the service state is shared across tests.
 */
package com.zentetro.unblockvpn.proxy.regions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.latency.ServerSelector;
import com.github.shadowsocks.preference.MMKVStore;
import com.google.gson.JsonParser;
import com.zentetro.unblockvpn.proxy.HomeActivity;
import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.base.storage.CacheHelper;
import com.zentetro.unblockvpn.proxy.cloudconfig.ConfigClient;
import com.zentetro.unblockvpn.proxy.cloudconfig.ServerListManager;
import com.zentetro.unblockvpn.proxy.regions.newlocation.RequestNewLocationDialog;
import com.zentetro.unblockvpn.proxy.regions.newlocation.RequestNewLocationResultDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVpnService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stand.server.StandServer;

/** The regions screen, opened from the home screen's region row, and its way back to the home screen's connect. */
@RunWith(RobolectricTestRunner.class)
public class RegionsTest {

    private ActivityController<HomeActivity> home;
    private ActivityController<RegionsActivity> regions;

    @BeforeClass
    public static void servers() throws Exception {
        StandServer.start();
    }

    @Before
    public void launchedApp() throws Exception {
        // With a null prepare result, VpnService.prepare reports permission as already granted, so
        // connecting needs no consent screen.
        ShadowVpnService.setPrepareResult(null);
        stopEngine();
        // A new process: no list in memory, no latency scores; the launch fetches the list as the splash does.
        Field cached = ServerListManager.class.getDeclaredField("cachedResponse");
        cached.setAccessible(true);
        // The field is static, so the first argument to set is null; clearing it drops the
        // in-memory list.
        cached.set(null, null);
        ServerSelector.clearScoreCache();
        ConfigClient.getInstance().requestServerList(true);
        // Waits until the fetched list is in place, with us as its first group.
        waitFor(() -> "us".equals(ServerListManager.getServerResponse(false).serverList.get(0).groupId));
        CacheHelper.put("sp_key_common_show_welcome_activity", Boolean.FALSE);
    }

    @After
    public void close() throws Exception {
        // Regions may already be destroyed by waitForConnected, so it is torn down only if it is
        // still alive.
        if (regions != null && !regions.get().isDestroyed()) regions.pause().stop().destroy();
        if (home != null) home.pause().stop().destroy();
        stopEngine();
    }

    @Test
    public void regionsScreenListsGroupsSmartConnectFirst() throws Exception {
        RecyclerView list = openRegions();

        // The first child is the smart-connect row and has no name, so the name loop below starts
        // at 1.
        assertNotNull(list.getChildAt(0).findViewById(R.id.server_smart_container));
        List<String> rows = new ArrayList<>();
        for (int i = 1; i < list.getChildCount(); i++) rows.add(text(list.getChildAt(i)));
        // Each group header comes before the rows of its own servers.
        assertEquals(Arrays.asList("United States", "US VIP", "US 1", "US 2", "Germany", "DE 1", "DE 2",
                "Japan", "JP VIP", "JP 1", "Singapore", "SG VIP 1", "SG VIP 2"), rows);
        ImageView flag = row(list, "Germany").findViewById(R.id.server_header_flag);
        assertEquals(R.mipmap.de, shadowOf(flag.getDrawable()).getCreatedFromResId());

        // A group folds away its two servers.
        int rowCount = list.getAdapter().getItemCount();
        row(list, "Germany").findViewById(R.id.server_header_expand_btn).performClick();
        // Folding Germany removes its two server rows, so the adapter count drops by exactly two.
        assertEquals(rowCount - 2, list.getAdapter().getItemCount());
    }

    @Test
    public void choosingGroupConnectsHomeToIt() throws Exception {
        RecyclerView list = openRegions();

        row(list, "Germany").performClick();
        // Choosing a row finishes the regions screen at once, before any connect.
        assertTrue(regions.get().isFinishing());
        waitForConnected();

        // After the connect, the engine's stored best port must be 18404.
        assertEquals(18404, MMKVStore.INSTANCE.getBestServerPort());
        String shown = ((TextView) home.get().findViewById(R.id.tv_main_current_regions_name)).getText().toString();
        assertTrue(shown, shown.startsWith("Germany"));
    }

    @Test
    public void choosingHostConnectsHomeToThatHost() throws Exception {
        // A list whose servers differ by host (the stand-in's all sit on 127.0.0.1), as a fetch would apply it.
        ServerListManager.applyServerConfig("{\"server_list\":[{\"iso_code\":\"DE\",\"group_id\":\"de\",\"desc\":\"Germany\","
                + "\"normal_show_cnt\":2,\"vip_show_cnt\":1,\"servers\":["
                + "{\"name\":\"DE 1\",\"host\":\"127.0.0.1\",\"remote_port\":18404,\"password\":\"stand-de-1\",\"method\":\"aes-128-gcm\",\"mode\":\"tcp_only\",\"weight\":10,\"vip\":false,\"gip\":\"de-1\"},"
                + "{\"name\":\"DE 2\",\"host\":\"localhost\",\"remote_port\":18405,\"password\":\"stand-de-2\",\"method\":\"aes-256-gcm\",\"mode\":\"tcp_and_udp\",\"weight\":10,\"vip\":false,\"gip\":\"de-2\"}]}]}");
        RecyclerView list = openRegions();

        // DE 2 is the only server on localhost, so the stored host and port prove it was chosen
        // over DE 1.
        row(list, "DE 2").performClick();
        waitForConnected();

        assertEquals("localhost", MMKVStore.INSTANCE.getBestServerHost());
        assertEquals(18405, MMKVStore.INSTANCE.getBestServerPort());
    }

    @Test
    public void newLocationRequestIsSentAndAnswered() throws Exception {
        openRegions();
        regions.get().findViewById(R.id.regions_request_new_location_btn).performClick();
        DialogFragment request = (DialogFragment) regions.get().getSupportFragmentManager()
                .findFragmentByTag(RequestNewLocationDialog.DIALOG_TAG);
        RecyclerView locations = request.getView().findViewById(R.id.request_new_location_list);
        // The location list fills from background work, then is laid out so its child rows exist.
        waitFor(() -> locations.getAdapter().getItemCount() > 0);
        layout(locations);

        locations.getChildAt(0).performClick();
        // Waits until the server has recorded a request on the location path.
        waitFor(() -> !StandServer.received("/v1/location/request").isEmpty());

        // The request body must be JSON with a non-empty want field.
        String want = JsonParser.parseString(StandServer.received("/v1/location/request").get(0)).getAsJsonObject().get("want").getAsString();
        assertTrue(want, !want.isEmpty());
        DialogFragment result = (DialogFragment) regions.get().getSupportFragmentManager()
                .findFragmentByTag(RequestNewLocationResultDialog.RESULT_DIALOG_TAG);
        assertTrue(result.getDialog().isShowing());
        // The request dialog must be closed or already gone once the result dialog shows.
        assertTrue(request.getDialog() == null || !request.getDialog().isShowing());

        // Turning the device keeps the answer shown.
        regions.recreate();
        // After recreate, the result fragment is looked up again because the old reference belongs
        // to the destroyed activity.
        idle(200);
        result = (DialogFragment) regions.get().getSupportFragmentManager()
                .findFragmentByTag(RequestNewLocationResultDialog.RESULT_DIALOG_TAG);
        assertTrue(result.getDialog().isShowing());
    }

    /** The home screen, then its region row, as a user would; returns the laid-out server list. */
    private RecyclerView openRegions() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // One second of looper time lets home finish its startup work before the row is tapped.
        idle(1000);
        home.get().findViewById(R.id.ll_main_select_source).performClick();
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(RegionsActivity.class.getName(), next.getComponent().getClassName());
        // Home is paused because the regions screen now covers it; waitForConnected later resumes
        // it.
        home.pause();
        regions = Robolectric.buildActivity(RegionsActivity.class, next).setup();
        idle(200);
        RecyclerView list = regions.get().findViewById(R.id.region_server_list);
        layout(list);
        return list;
    }

    /** Back on the home screen after the regions screen closed; its subscriber starts the engine. */
    private void waitForConnected() throws Exception {
        regions.pause().stop().destroy();
        home.resume();
        // Four seconds of looper time gives the connect time to reach a final state before the
        // state is checked.
        idle(4000);
        assertEquals(BaseService.State.Connected, BaseService.INSTANCE.getState());
    }

    private static void stopEngine() throws Exception {
        // The engine is stopped only when its state allows a stop, then given 1.5 s to settle.
        if (BaseService.INSTANCE.getState().getCanStop()) {
            BaseService.INSTANCE.stop();
            idle(1500);
        }
    }

    private static void layout(RecyclerView list) {
        // The list is laid out 4000 px tall so all of its rows are bound as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    /** The clickable container of the row named {@code name}, or null. */
    private static View row(RecyclerView list, String name) {
        // Only attached children are scanned, so the list must be laid out first; the method
        // returns null if no row has that name.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i)))) {
                View child = list.getChildAt(i);
                View header = child.findViewById(R.id.server_header_container);
                // A group row is clicked through its header container and a server row through its
                // item container.
                return header != null ? header : child.findViewById(R.id.server_item_container);
            }
        }
        return null;
    }

    private static String text(View row) {
        TextView name = row.findViewById(R.id.server_header_country_name);
        if (name == null) name = row.findViewById(R.id.server_item_country_name);
        // Reads a group name or a server name, and returns null for a row that has neither, such
        // as the smart-connect row.
        return name == null ? null : name.getText().toString();
    }

    private static void idle(long ms) throws Exception {
        // Each step sleeps 5 ms and advances the looper by 50 ms; for example, idle(1000) makes 20
        // steps.
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        // Up to 400 rounds of 25 ms sleep. Unlike idle(long), each round runs only the tasks due
        // now and does not advance the looper clock.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
