/*
 * Lazily builds one process-wide Store: a persistent store wrapped in a CachingStore whose
 * cacheable keys are the fixed list below. The first getInstance call builds it, and later calls
 * reuse it.
 */
package app.storage;

import androidx.annotation.n0;

import com.helpshift.util.n;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StoreManager {
    public final Store store;
    private static StoreManager instance;

    StoreManager() {
        final Store baseStore = new PersistentStore(n.a());
        store = new CachingStore(baseStore, persistentKeys());
    }

    /**
     * Keys whose values are cached in memory.
     */
    @n0
    private Set<String> persistentKeys() {
        // Only these keys are kept in memory; any other key still passes through CachingStore but
        // is read from the persistent store each time.
        final List<String> keys = Arrays.asList(
            "firstDeviceSyncComplete",
            "hs__campaigns_icon_image_retry_counts",
            "sdk-language", "disableHelpshiftBranding",
            "screenOrientation",
            "data_type_device",
            "data_type_user",
            "data_type_session",
            "data_type_switch_user",
            "data_type_analytics_event",
            "__hs_switch_current_user",
            "__hs_switch_prev_user");
        return new HashSet<String>(keys);
    }

    /**
     * The class-level lock makes concurrent first calls build only one instance.
     */
    public synchronized static StoreManager getInstance() {
        if (instance == null) {
            instance = new StoreManager();
        }
        return instance;
    }
}
