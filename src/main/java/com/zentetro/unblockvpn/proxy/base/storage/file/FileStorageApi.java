package com.zentetro.unblockvpn.proxy.base.storage.file;

import com.zentetro.unblockvpn.proxy.base.storage.CacheEntry;

/**
 * The stored format: wraps JSON (plain or encrypted) with its flag, data type and classes, and
 * unwraps it into a CacheEntry.
 */
public interface FileStorageApi {

    String wrap(boolean encrypted, String json, Object value);

    CacheEntry unwrap(String stored);
}
