/*
 * Wraps another Store and keeps copies of values for a fixed set of allowed keys in a HashMap. A
 * write first evicts the affected keys, then passes through to the delegate, and re-caches the
 * values only when the delegate reports success. A read is served from memory when the key is
 * present; otherwise the value is fetched from the delegate and cached. All public methods
 * synchronize on the instance, so the private helpers only run under that lock.
 */
package app.storage;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Store decorator that includes a memory cache to speed up reads.
 *
 */
public class CachingStore implements Store {

    private Store delegate;

    private Set<String> allowedKeys;

    private HashMap<String, Object> cache;

    public CachingStore(Store delegate, Set<String> allowedKeys) {
        this.delegate = delegate;
        // The key set is copied, so later changes to the caller's set do not change which keys are
        // cached.
        this.allowedKeys = new HashSet<String>(allowedKeys);
        this.cache = new HashMap<String, Object>();
    }

    /**
     * Removes given keys from memory cache.
     */
    private void evictKeys(Set<String> keys) {
        if (keys != null) {
            for (String key : keys) {
                cache.remove(key);
            }
        }
    }

    /**
     * Cache the persistent key value generically.
     */
    private void cacheIfAllowed(String key, Object value) {
        if (allowedKeys.contains(key)) {
            cache.put(key, value);
        }
    }

    /**
     * Cache multiple entries whose keys are allowed.
     */
    private void cacheAll(Map<String, Serializable> source) {
        if (source != null) {
            for (Map.Entry<String, Serializable> entry : source.entrySet()) {
                // Do a check, dependent on value of allowedKeys set
                if (allowedKeys.contains(entry.getKey())) {
                    cache.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    @Override
    synchronized public void remove(String storeKey) {
        delegate.remove(storeKey);
        cache.remove(storeKey);
    }

    @Override
    public synchronized boolean put2(String storeKey, Serializable value) {
        // Evicting before the delegate write means a failed write leaves no stale cached value
        // behind.
        cache.remove(storeKey);
        final boolean putSuccess = delegate.put2(storeKey, value);
        if (putSuccess) {
            cacheIfAllowed(storeKey, value);
        }
        return putSuccess;
    }

    @Override
    synchronized public void clear() {
        delegate.clear();
        cache.clear();
    }

    @Override
    public synchronized boolean putAll(Map<String, Serializable> source) {
        evictKeys(source.keySet()); // Remove any keys we're about to write from memory
        final boolean putSuccess = delegate.putAll(source);
        if (putSuccess) {
            cacheAll(source);
        }
        return putSuccess;
    }

    @Override
    synchronized public Object get(String storeKey) {
        // This uses containsKey rather than a null check because a null returned by the delegate
        // is cached too, and it is then served again without calling the delegate.
        if (cache.containsKey(storeKey)) {
            return cache.get(storeKey);
        } else {
            final Object value = delegate.get(storeKey);
            cacheIfAllowed(storeKey, value);
            return value;
        }
    }

}
