/*
 * Robolectric tests of ConnectManager.connect and of the reminder alarm, run against servers
 * started once on 127.0.0.1. Server groups are built from JSON with Gson, one server per host,
 * with each server's name equal to its host. Because the failed-host lists and BaseService outlive
 * a test, both lists are cleared before and after each test, and after each test the VPN is
 * stopped and the looper run until the state settles.
 */
package com.zentetro.unblockvpn.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.github.shadowsocks.aidl.IShadowsocksService;
import com.github.shadowsocks.aidl.TrafficStats;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.vpn.VpnStateListener;
import com.github.shadowsocks.vpn.VpnStateManager;
import com.google.gson.Gson;
import com.zentetro.unblockvpn.proxy.base.storage.CacheHelper;
import com.zentetro.unblockvpn.proxy.app.event.ServerChangeEvent;
import com.zentetro.unblockvpn.proxy.common.regions.server.bean.ServerGroup;
import com.zentetro.unblockvpn.proxy.common.tool.VpnPrefs;
import com.zentetro.unblockvpn.proxy.config2.PrefKeyPrefixes;
import com.zentetro.unblockvpn.proxy.constants.AppConstants;
import com.zentetro.unblockvpn.proxy.notification.NotificationHelper;

import org.junit.After;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowVpnService;

import stand.server.StandServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The rules the connect flow rests on: server filtering and choice, the retry count, the 24-hour reminder. */
@RunWith(RobolectricTestRunner.class)
public class ConnectManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * These hold the profile and group last passed to the connect callback, and the tests read
     * them after connect returns.
     */
    private final Profile[] chosen = new Profile[1];
    private final ServerGroup[] chosenIn = new ServerGroup[1];

    @BeforeClass
    public static void servers() throws Exception {
        StandServer.start(); // the app's own servers, on 127.0.0.1
    }

    @Before
    public void clearFailedServers() {
        // Both lists outlive a test (a static list and a cached preferences file).
        ConnectManager.clearExcludedHosts();
        VpnPrefs.clearConnectErrorHost();
    }

    @After
    public void stopVpn() throws Exception {
        clearFailedServers();
        BaseService.INSTANCE.stop();
        // The looper runs for up to 3 s of its time, until the state can no longer stop and is not
        // Stopping, so the next test starts with the VPN at rest.
        idleUntil(() -> !BaseService.INSTANCE.getState().getCanStop() && BaseService.INSTANCE.getState() != BaseService.State.Stopping, 3000);
    }

    @Test
    public void failedHostListIsSplitOnCommas() {
        VpnPrefs.addConnectErrorHost("127.0.0.12");
        ServerGroup group = group("127.0.0.1", "127.0.0.12");
        ConnectManager.connect(activity(), group, false, (g, p) -> chosen[0] = p);
        // This is read right after connect returns, so the test expects the callback to have run
        // by then.
        assertEquals("127.0.0.1", chosen[0].getHost());
    }

    /**
     * Both hosts are removed, one through the excluded list and one through the saved error hosts,
     * so the callback should get the same group with a null profile.
     */
    @Test
    public void noServerLeftReportsNoneAndStartsNothing() throws Exception {
        ConnectManager.addExcludedHost("127.0.0.1");
        VpnPrefs.addConnectErrorHost("127.0.0.2");
        ServerGroup group = group("127.0.0.1", "127.0.0.2");
        // Starting with a non-null profile makes assertNull prove that the callback wrote null,
        // rather than never running.
        chosen[0] = new Profile();
        ConnectManager.connect(activity(), group, false, (g, p) -> {
            chosenIn[0] = g;
            chosen[0] = p;
        });
        assertSame(group, chosenIn[0]);
        assertNull(chosen[0]);
        // After 500 ms of looper time the state still cannot stop, which shows no VPN start was
        // begun.
        idleUntil(() -> false, 500);
        assertFalse(BaseService.INSTANCE.getState().getCanStop());
    }

    /** An unexpected stop retries with the next server until every server of the group was tried once. */
    @Test
    public void retryTriesEveryServerOfTheGroupOnce() throws Exception {
        // This skips the welcome screen, and a null prepare result means the VPN permission counts
        // as granted, so connecting asks nothing.
        CacheHelper.put("sp_key_common_show_welcome_activity", Boolean.FALSE);
        ShadowVpnService.setPrepareResult(null);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // The home screen gets 1 s of looper time to load before the event is posted.
        idleUntil(() -> false, 1000);
        // The engine fails each start: every Connecting is answered by a stop the app did not ask for.
        List<String> tried = new ArrayList<>();
        VpnStateListener failEachStart = new VpnStateListener() {
            @Override
            public void onStateChanged(BaseService.State state, String profileName, String message) {
                if (state == BaseService.State.Connecting) {
                    tried.add(profileName);
                    // Stopping on every Connecting makes each start fail without the app having
                    // asked for a stop.
                    BaseService.INSTANCE.stop();
                }
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onStopped() {
            }

            @Override
            public void onServiceConnected(IShadowsocksService service) {
            }

            @Override
            public void onTrafficUpdated(Long profileId, TrafficStats trafficStats) {
            }

            @Override
            public void onProfileChanged(Long profileId) {
            }
        };
        VpnStateManager.getInstance().addListener(failEachStart);
        // Smart connect over three servers, chosen as the regions screen does.
        ServerGroup smart = group("127.0.0.1", "127.0.0.2", "127.0.0.3");
        smart.groupId = "auto";
        smart.isoCode = "AUTO";
        EventBus.getDefault().post(new ServerChangeEvent(smart, ""));
        // This gives 9 s of looper time for the app to work through its retries.
        idleUntil(() -> false, 9000);
        VpnStateManager.getInstance().removeListener(failEachStart);
        home.pause().stop().destroy();
        // Three distinct names over three attempts means each server was tried once and there was
        // no fourth try. The names are hosts, since server() sets the name to the host.
        assertEquals(3, new HashSet<>(tried).size());
        assertEquals(3, tried.size());
    }

    /** The 12-hour alarm's receiver reminds the user only when the app was last opened 24 hours ago or more. */
    @Test
    public void reminderOnlyAfterTwentyFourHours() throws Exception {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The repeating alarm has already been scheduled when the app started, and the test reads
        // it back here.
        ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_HALF_DAY, alarm.getIntervalMs());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String lastOpen = PrefKeyPrefixes.joinKey("sp_key_time_", AppConstants.TIME_KEY_SUFFIX);

        // A last open 23 hours ago is below the 24-hour limit, so sending the alarm must post no
        // notification.
        CacheHelper.put(lastOpen, System.currentTimeMillis() - Duration.ofHours(23).toMillis());
        // This sends the alarm's PendingIntent directly instead of moving the clock forward.
        alarm.operation.send();
        idleUntil(() -> false, 200);
        assertNull(shadowOf(notifications).getNotification(NotificationHelper.VPN_NOTIFICATION_ID));

        CacheHelper.put(lastOpen, System.currentTimeMillis() - Duration.ofHours(25).toMillis());
        alarm.operation.send();
        idleUntil(() -> false, 200);
        assertNotNull(shadowOf(notifications).getNotification(NotificationHelper.VPN_NOTIFICATION_ID));
        // After reminding, the last-open time is expected to be reset to now, within 60 seconds.
        assertEquals(System.currentTimeMillis(), CacheHelper.getLong(lastOpen, 0L), 60_000);
    }

    private Activity activity() {
        // A bare Activity that is only created, enough to pass as connect's context.
        return Robolectric.buildActivity(Activity.class).create().get();
    }

    private static ServerGroup group(String... hosts) {
        // group("a", "b") gives {"iso_code":"us",...,"servers":[{a},{b}]}, with a comma only
        // before the second and later servers.
        StringBuilder json = new StringBuilder("{\"iso_code\":\"us\",\"group_id\":\"us\",\"desc\":\"US\",\"servers\":[");
        for (int i = 0; i < hosts.length; i++) {
            json.append(i == 0 ? "" : ",").append(server(hosts[i]));
        }
        return new Gson().fromJson(json.append("]}").toString(), ServerGroup.class);
    }

    private static String server(String host) {
        // Each server uses port 8388 and is not a vip server.
        return "{\"name\":\"" + host + "\",\"host\":\"" + host + "\",\"remote_port\":8388,\"vip\":false}";
    }

    /**
     * Each step advances 100 ms of looper time after a 5 ms real pause, and `done` is checked
     * before each step. With ms = 3000 there are at most 30 steps, and fewer if `done` turns true.
     */
    private static void idleUntil(BooleanSupplier done, long ms) throws Exception {
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 100) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
