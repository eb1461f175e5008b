/*
 * Contract for a key-value store whose put can optionally encrypt the value.
 */
package com.zentetro.unblockvpn.proxy.base.storage;

public interface CacheStore {

  boolean remove(String key);

  <T> boolean put(String key, T value, boolean needCrypt);

  <T> T getOrDefault(String key, T v);

  boolean contains(String key);

  <T> T get(String key);

}
