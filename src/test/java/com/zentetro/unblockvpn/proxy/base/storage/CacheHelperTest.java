/*
 * Checks how CacheHelper lays values out on disk by reading the raw storage beneath it and
 * comparing that with what CacheHelper reads back. A key beginning with sp_key_ goes to the shared
 * preferences named COMMON_STORAGE_NAME. A key beginning with file_key_ goes to a file of the same
 * name in a folder under the files directory. The demo key with neither prefix is rejected. Each
 * stored value is a string: a type code, the class name or names of the value, and the value
 * itself. Further tests cover encrypted values that survive a re-init, and a flag set through
 * SpHelper that changes which web apps the application lists.
 */
package com.zentetro.unblockvpn.proxy.base.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.zentetro.unblockvpn.proxy.TikVpnApplication;
import com.zentetro.unblockvpn.proxy.app.bean.WebAppInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import data.prefs.SpHelper;

import stand.server.StandServer;

/** The stores the start rests on: CacheHelper (key prefix -> backend, stored format, encryption) and the flag store. */
@RunWith(RobolectricTestRunner.class)
public class CacheHelperTest {

    /**
     * The application starts its network work at launch, so the server must be up before the first
     * test.
     */
    @BeforeClass
    public static void servers() throws Exception {
        StandServer.start(); // the app's servers: the stand-in on this machine
    }

    /**
     * The Robolectric application, which is already started, so its launch writes are present.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The raw preferences behind sp_key_ keys; tests read them directly to see the stored string
     * instead of the decoded value.
     */
    private SharedPreferences backing() {
        return context.getSharedPreferences(StorageKeys.COMMON_STORAGE_NAME, Context.MODE_PRIVATE);
    }

    @Test
    public void startStoresOpenTimeUnderSpKeyInStoredFormat() {
        // This test never writes this key, so the application start must have written it.
        String stored = backing().getString("sp_key_time_last_open", null);
        assertTrue(String.valueOf(stored), stored != null && stored.matches("10@java\\.lang\\.Long@\\d+"));
        // The digits after the last '@' must equal what getLong decodes, so both sides agree on
        // the format.
        assertEquals(Long.parseLong(stored.substring(stored.lastIndexOf('@') + 1)), CacheHelper.getLong("sp_key_time_last_open", 0L));
    }

    @Test
    public void keyPrefixChoosesTheBackend() throws Exception {
        assertTrue(CacheHelper.put("file_key_demo", 7));
        // The file is the key name inside a COMMON_STORAGE_NAME folder under the files directory.
        File file = new File(new File(context.getFilesDir(), StorageKeys.COMMON_STORAGE_NAME), "file_key_demo");
        assertEquals("10@java.lang.Integer@7", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        // A file_key_ value is written only to the file, never also into the preferences.
        assertFalse(backing().contains("file_key_demo"));
        assertEquals(7, CacheHelper.getInt("file_key_demo", 0));
        assertTrue(CacheHelper.remove("file_key_demo"));
        assertFalse(file.exists());
        assertFalse(CacheHelper.contains("file_key_demo"));

        // A key with neither prefix throws, and nothing is stored under it.
        assertThrows(IllegalArgumentException.class, () -> CacheHelper.put("key_demo", 1));
        assertFalse(CacheHelper.contains("key_demo"));
    }

    @Test
    public void collectionsAreStoredWithTheirTypesAndReadBackAsThem() {
        CacheHelper.put("sp_key_common_list", Arrays.asList(1L, 2L));
        CacheHelper.put("sp_key_common_map", Collections.singletonMap("a", 1));
        CacheHelper.put("sp_key_common_set", new HashSet<>(Collections.singleton("x")));
        // Type codes seen here are 10 for a single value, 11 for a list, 12 for a map and 13 for a
        // set, each followed by JSON.
        assertEquals("11@java.lang.Long@[1,2]", backing().getString("sp_key_common_list", null));
        // The map form puts the key class directly after the code, with no '@', and then the value
        // class.
        assertEquals("12java.lang.String@java.lang.Integer@{\"a\":1}", backing().getString("sp_key_common_map", null));
        assertEquals("13@java.lang.String@[\"x\"]", backing().getString("sp_key_common_set", null));
        // The element classes recorded in the string let the read give back Long elements, so the
        // list equals Arrays.asList(1L, 2L).
        List<Long> list = CacheHelper.getOrDefault("sp_key_common_list", null);
        Map<String, Integer> map = CacheHelper.getOrDefault("sp_key_common_map", null);
        Set<String> set = CacheHelper.getOrDefault("sp_key_common_set", null);
        assertEquals(Arrays.asList(1L, 2L), list);
        assertEquals(Collections.singletonMap("a", 1), map);
        assertEquals(Collections.singleton("x"), set);
    }

    @Test
    public void encryptedValueIsNotStoredPlainAndReadsBackAfterRestart() {
        // The third argument turns encryption on; true means the write succeeded.
        assertTrue(CacheHelper.putWithEncryption("sp_key_auth_token", "tok-123", true));
        String stored = backing().getString("sp_key_auth_token", null);
        // The code 00 and the class stay readable, but the value part must not contain the plain
        // text.
        assertTrue(stored, stored.startsWith("00@java.lang.String@"));
        assertFalse(stored, stored.contains("tok-123"));
        // Initialising again plays the part of a restart; the value must still decrypt afterwards.
        CacheHelper.init(context);
        assertEquals("tok-123", CacheHelper.getString("sp_key_auth_token", ""));
    }

    @Test
    public void flagSetUnderOneNameIsReadUnderTheOthers() throws InterruptedException {
        // WebActivity sets "once_visit_porn"; the application reads it to stop hiding ",p" video entries.
        TikVpnApplication app = TikVpnApplication.getInstance();
        // The start loads the catalogue in the background: let it land before the list is replaced.
        for (int i = 0; i < 100 && app.getHomeWebApps().isEmpty(); i++) {
            // Polls for up to 100 times 50 ms, five seconds in all, so the background catalogue
            // load cannot overwrite the list set below.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two entries, one with type "video" and one with type "video,p", so the ",p" filtering is
        // the only difference.
        ArrayList<WebAppInfo> apps = new ArrayList<>();
        for (String type : new String[] {"video", "video,p"}) {
            WebAppInfo info = new WebAppInfo();
            info.setAppType(type);
            apps.add(info);
        }
        app.setWebApps(apps);
        // With the flag unset, type 1 lists only the plain video entry.
        assertEquals(1, app.getWebAppsByType(1).size());
        SpHelper.setFlag("once_visit_porn");
        // Once the flag is set, both entries are listed.
        assertEquals(2, app.getWebAppsByType(1).size());
    }
}
