/*
 * Builds and parses the string form of stored values: wrap puts a two-character header and class
 * names in front of the JSON, and unwrap splits them back into a CacheEntry; neither touches the
 * JSON itself.
 */
package com.zentetro.unblockvpn.proxy.base.storage.file;

import com.zentetro.unblockvpn.proxy.base.storage.CacheEntry;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stored format: flag ("0" encrypted, "1" plain), data type ('0' object, '1' list, '2' map,
 * '3' set), then "keyClass@valueClass@data". keyClass is empty except for maps; for lists,
 * sets and maps the classes are those of the first element, or Object when empty.
 * e.g. the Long 5 plain is "10@java.lang.Long@5".
 */
public class FileStorage implements FileStorageApi {

    private static final String SEP = "@";

    @Override
    public String wrap(boolean encrypted, String json, Object value) {
        if (value == null || json == null) {
            return null;
        }
        char type;
        Class keyClass = null;
        Class valueClass;
        // The tests run List, then Map, then Set, so a value that matches more than one gets the
        // first matching code.
        if (value instanceof List) {
            type = CacheEntry.DATA_TYPE_CODE_1;
            valueClass = firstClass((Collection) value);
        } else if (value instanceof Map) {
            type = CacheEntry.DATA_TYPE_CODE_2;
            Map map = (Map) value;
            keyClass = firstClass(map.keySet());
            valueClass = firstClass(map.values());
        } else if (value instanceof Set) {
            type = CacheEntry.DATA_TYPE_CODE_3;
            valueClass = firstClass((Collection) value);
        } else {
            type = CacheEntry.DATA_TYPE_CODE_0;
            valueClass = value.getClass();
        }
        return (encrypted ? CacheEntry.FLAG_ENCRYPTED : CacheEntry.FLAG_PLAIN) + type
                + (keyClass == null ? "" : keyClass.getName()) + SEP + valueClass.getName() + SEP + json;
    }

    @Override
    public CacheEntry unwrap(String stored) {
        if (stored == null || stored.length() < 2) {
            return null;
        }
        // The first two characters are the header; split with limit 3 leaves any "@" inside the
        // JSON in parts[2].
        String[] parts = stored.substring(2).split(SEP, 3);
        if (parts.length < 3) {
            return null;
        }
        try {
            // Class.forName needs the stored class name to still resolve; if it does not, the
            // entry unwraps to null.
            Class keyClass = parts[0].isEmpty() ? null : Class.forName(parts[0]);
            Class valueClass = Class.forName(parts[1]);
            return new CacheEntry(stored.substring(0, 1), stored.charAt(1), parts[2], keyClass, valueClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Class firstClass(Collection items) {
        for (Object item : items) {
            if (item != null) {
                return item.getClass();
            }
        }
        return Object.class;
    }
}
