/*
 * Minimal key-value storage contract for strings and typed values.
 */
package com.helpshift.conversation.storage;

public interface KeyValueStore {
    void putString(String key, String value);

    void put(Object obj);

    Object getValue(String key, String type);
}
