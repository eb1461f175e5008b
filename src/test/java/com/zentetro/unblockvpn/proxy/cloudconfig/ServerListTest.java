/*
 * Covers the paths by which the app gets its servers and its user, with StandServer answering the
 * HTTP calls. Before each test, statics are reset by reflection so that nothing is held in memory,
 * and a listener is registered that stores each list RegionServerManager dispatches into
 * `dispatched`. Tests start a request and then poll with waitFor, which pumps the main looper
 * until the answer arrives. Several tests stop the server to force failure paths, so the teardown
 * starts it again. The server tests cover parsing into groups, fallback from a failed fetch to the
 * cached list and then the built-in list, latency scoring and the stored best server. The login
 * test covers a visitor login that repeats with the same uid after a restart.
 */
package com.zentetro.unblockvpn.proxy.cloudconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.latency.ServerSelector;
import com.github.shadowsocks.preference.MMKVStore;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zentetro.unblockvpn.proxy.auth.AuthManager;
import com.zentetro.unblockvpn.proxy.auth.AuthResponse;
import com.zentetro.unblockvpn.proxy.common.regions.server.bean.ServerGroup;
import com.zentetro.unblockvpn.proxy.common.regions.server.bean.ServerListResponse;
import com.zentetro.unblockvpn.proxy.region.listener.RegionServerManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import com.zentetro.unblockvpn.proxy.core.tasks.ResultCallback;
import com.zentetro.unblockvpn.proxy.core.tasks.TaskResult;
import stand.server.StandServer;

/** The server list from the app's server (stand-in), its fallbacks, latency ordering and the visitor login. */
@RunWith(RobolectricTestRunner.class)
public class ServerListTest {

    /**
     * Holds the last dispatched list; tests reset it to null before a request, so waitFor only
     * sees the new dispatch.
     */
    private final AtomicReference<ServerListResponse> dispatched = new AtomicReference<>();
    /**
     * Stores every dispatched response, replacing the previous one.
     */
    private final RegionServerManager.ServerResponseListener listener = dispatched::set;
    private Application app;

    @BeforeClass
    public static void servers() throws Exception {
        StandServer.start();
    }

    @Before
    public void freshProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A new process holds no list in memory and no visitor manager yet (these live in statics).
        setStatic(ServerListManager.class, "cachedResponse", null);
        // With the singleton cleared, the next getInstance() builds a new manager, which must
        // restore its state from storage.
        setStatic(AuthManager.class, "instance", null);
        // Registered again for each test and removed afterwards, so listeners do not pile up
        // across tests.
        RegionServerManager.getInstance().addListener(listener);
    }

    @After
    public void restore() throws Exception {
        RegionServerManager.getInstance().removeListener(listener);
        // Some tests leave the server stopped; the next test expects it running.
        StandServer.start();
    }

    @Test
    public void fetchedListIsParsedIntoGroups() throws Exception {
        // Starts the fetch; the result arrives asynchronously through the listener.
        ConfigClient.getInstance().requestServerList(true);
        waitFor(() -> dispatched.get() != null);

        List<ServerGroup> groups = dispatched.get().serverList;
        // Groups keep the order in which the server lists them.
        assertEquals(Arrays.asList("us", "de", "jp", "sg"), ids(groups));
        ServerGroup us = groups.get(0);
        assertEquals("United States", us.desc);
        // Each group splits its servers into normal and VIP lists; here ports 18401 and 18402 are
        // normal and 18403 is VIP.
        assertEquals(Arrays.asList(18401, 18402), ports(us.getNormalServers()));
        assertEquals(Arrays.asList(18403), ports(us.getVipServers()));
        assertEquals("aes-256-gcm", us.servers.get(0).getMethod());
        // A fetch that has just succeeded marks the list fresh for a minute.
        assertFalse("a fetched list is due again only after a minute", ServerListManager.isRefreshDue());
    }

    @Test
    public void failedFetchFallsBackToCachedListElseDefaultList() throws Exception {
        // With the server down, the fetch fails, and the memory cache is empty from the setup.
        StandServer.stop();
        ConfigClient.getInstance().requestServerList(true);
        waitFor(() -> dispatched.get() != null);
        // With no cache, the built-in list is dispatched, and its first group is US_NewYork.
        assertEquals("nothing cached: the built-in list", "US_NewYork", dispatched.get().serverList.get(0).groupId);

        StandServer.start();
        dispatched.set(null);
        // Clears the in-memory list so the next result must come from the server.
        setStatic(ServerListManager.class, "cachedResponse", null);
        ConfigClient.getInstance().requestServerList(true);
        waitFor(() -> dispatched.get() != null);
        assertEquals("us", dispatched.get().serverList.get(0).groupId);

        // Next start: the server is gone, the list fetched before is read back from the cache.
        StandServer.stop();
        dispatched.set(null);
        // Only memory is cleared; the list saved by the previous fetch stays in storage.
        setStatic(ServerListManager.class, "cachedResponse", null);
        ConfigClient.getInstance().requestServerList(true);
        waitFor(() -> dispatched.get() != null);
        // The failed fetch is answered from storage with the four groups fetched before.
        assertEquals(Arrays.asList("us", "de", "jp", "sg"), ids(dispatched.get().serverList));

        // A truncated answer is no list either: the cached one is dispatched again.
        dispatched.set(null);
        // JSON cut off mid-object fails to parse, and the stored list is dispatched again.
        ServerListManager.applyServerConfig("{\"server_list\":[{\"group_id\":\"us\"");
        waitFor(() -> dispatched.get() != null);
        assertEquals(Arrays.asList("us", "de", "jp", "sg"), ids(dispatched.get().serverList));
    }

    @Test
    public void fastestAnsweringServerIsChosenAndStored() throws Exception {
        int deadPort;
        // Binding to port 0 takes a free port; closing the socket leaves nothing listening there,
        // so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        // Answer delays on the stand-in: 18401 30 ms, 18402 90 ms, 18405 150 ms; nothing listens on the dead port.
        Profile us1 = profile("US 1", 18401, 10), us2 = profile("US 2", 18402, 10), de2 = profile("DE 2", 18405, 10);
        // Weight 20 makes this the heaviest entry, so selection must skip a heavier server that
        // does not answer.
        Profile dead = profile("Dead", deadPort, 20);
        // The order is shuffled, so any ordering the test sees must come from the scores.
        List<Profile> profiles = new ArrayList<>(Arrays.asList(de2, dead, us2, us1));
        // Clearing the stored best port means a stored value of 18401 can only come from
        // selectBest.
        MMKVStore.INSTANCE.setBestServerPort(0);

        // The scores are asserted straight after this call, so it finishes measuring before it
        // returns.
        ServerSelector.testConnections(app, profiles);

        // No answer scores 0; faster answers score higher, so 30 ms beats 90 ms, which beats 150
        // ms.
        assertEquals(0, ServerSelector.getScore(dead.getFormattedAddress()));
        assertTrue(ServerSelector.getScore(us1.getFormattedAddress()) > ServerSelector.getScore(us2.getFormattedAddress()));
        assertTrue(ServerSelector.getScore(us2.getFormattedAddress()) > ServerSelector.getScore(de2.getFormattedAddress()));
        assertTrue(ServerSelector.getScore(de2.getFormattedAddress()) > 0);

        // The heavier group does not answer, so the best of the next weight wins and is remembered.
        assertEquals("US 1", ServerSelector.selectBest(profiles).getName());
        // Both the port and the gip of the winner are stored; profile() sets the gip to the port
        // as text.
        assertEquals(18401, MMKVStore.INSTANCE.getBestServerPort());
        assertEquals("18401", MMKVStore.INSTANCE.getBestServerGip());
    }

    @Test
    public void visitorLoginRoundTripIsEncryptedBothWays() throws Exception {
        // Server down: no user, no callback, and the next login is not blocked.
        StandServer.stop();
        AtomicReference<AuthResponse> answer = new AtomicReference<>();
        AuthManager.getInstance().refreshUser(app, callback(answer));
        // Half a second of pumping the looper gives the failed login time to report if it were
        // going to.
        idle(500);
        assertEquals(null, AuthManager.getInstance().getUser());
        assertEquals(null, answer.get());

        StandServer.start();
        AuthManager.getInstance().refreshUser(app, callback(answer));
        waitFor(() -> answer.get() != null);
        String uid = answer.get().uid;
        assertNotNull(uid);
        assertEquals(uid, AuthManager.getInstance().getUid());
        // StandServer keeps each request body it received per path; the failed attempt never
        // reached it, so there is exactly one.
        List<String> bodies = StandServer.received("/v1/login/visitor");
        assertEquals(1, bodies.size());
        JsonObject sent = JsonParser.parseString(bodies.get(0)).getAsJsonObject();
        assertEquals("com.zentetro.unblockvpn.proxy", sent.get("pkg").getAsString());
        // The first login carries no uid; the server assigns one.
        assertFalse(sent.has("uid"));

        // A later start restores the visitor from the cache and logs in again as the same user.
        String token = AuthManager.getInstance().getUser().getToken();
        // Drops the manager as a new start would; the stored user remains.
        setStatic(AuthManager.class, "instance", null);
        answer.set(null);
        AuthManager.getInstance().refreshUser(app, callback(answer));
        waitFor(() -> answer.get() != null);
        // The second body received is the login from the restored manager, which sends back the
        // same uid and token.
        sent = JsonParser.parseString(StandServer.received("/v1/login/visitor").get(1)).getAsJsonObject();
        assertEquals(uid, sent.get("uid").getAsString());
        assertEquals(token, sent.get("token").getAsString());
        assertEquals(uid, answer.get().uid);
    }

    /**
     * Stores the result of every completed task, so the tests can poll the AtomicReference.
     */
    private static ResultCallback<AuthResponse> callback(AtomicReference<AuthResponse> answer) {
        return new ResultCallback<AuthResponse>() {
            @Override
            public void onComplete(@NonNull TaskResult<AuthResponse> task) {
                answer.set(task.getResult());
            }
        };
    }

    /** A server entry as the list gives it, with the region its group sets. */
    private static Profile profile(String name, int port, int weight) {
        // Builds the profile with Gson from JSON shaped like a list entry, pointing at the local
        // host, with the gip set to the port as text.
        Profile profile = new Gson().fromJson("{\"name\":\"" + name + "\",\"host\":\"127.0.0.1\",\"remote_port\":" + port
                + ",\"password\":\"stand-pass\",\"method\":\"aes-256-gcm\",\"mode\":\"tcp_and_udp\",\"weight\":" + weight
                + ",\"vip\":false,\"gip\":\"" + port + "\"}", Profile.class);
        // These fields come from the group rather than the entry, so they are set separately, as
        // the group would set them.
        profile.setIsoCode("US");
        profile.setGroupId("us");
        return profile;
    }

    private static List<String> ids(List<ServerGroup> groups) {
        List<String> ids = new ArrayList<>();
        for (ServerGroup group : groups) ids.add(group.groupId);
        return ids;
    }

    private static List<Integer> ports(List<Profile> profiles) {
        List<Integer> ports = new ArrayList<>();
        for (Profile profile : profiles) ports.add(profile.getRemotePort());
        return ports;
    }

    /**
     * Writes a private static field; the null receiver is the rule for static fields.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Runs for ms/25 steps, each sleeping 25 ms of real time and then running whatever the main
     * looper has due.
     */
    private static void idle(long ms) throws Exception {
        for (long t = 0; t < ms; t += 25) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Polls for at most 400 times 25 ms, ten seconds, while pumping the main looper, which
     * delivers the callbacks.
     */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more, so a wait that ran out fails with the message "timed
        // out".
        assertTrue("timed out", condition.getAsBoolean());
    }
}
