package com.zentetro.unblockvpn.proxy.base.storage.gson;

import com.zentetro.unblockvpn.proxy.base.storage.CacheEntry;

/**
 * Turns stored values into JSON and back.
 */
public interface GsonStorageApi {

    String toJson(Object value);

    Object fromJson(String json, Class valueClass);

    <T> T fromEntry(String json, CacheEntry entry);
}
