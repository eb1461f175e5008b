/*
 * Stores strings in one private preferences file; writes use commit, so they block until the data
 * is on disk and report whether they succeeded.
 */
package com.zentetro.unblockvpn.proxy.base.storage.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.zentetro.unblockvpn.proxy.base.storage.StorageKeys;

/**
 * SharedPreferences backend of CacheHelper for "sp" keys; values are the wrapped strings.
 */
public class SpHelper {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(StorageKeys.COMMON_STORAGE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean put(Context context, String key, String value) {
        return prefs(context).edit().putString(key, value).commit();
    }

    public static Object get(Context context, String key) {
        // Reading through getAll returns a value of any stored type as Object, or null when the
        // key is absent, with no type-mismatch exception.
        return prefs(context).getAll().get(key);
    }

    public static boolean remove(Context context, String key) {
        return prefs(context).edit().remove(key).commit();
    }

    public static boolean contains(Context context, String key) {
        return prefs(context).contains(key);
    }
}
