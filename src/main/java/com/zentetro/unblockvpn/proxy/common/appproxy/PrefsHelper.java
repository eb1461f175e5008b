/*
 * Thin wrapper over one private SharedPreferences file whose getters fall back to fixed defaults
 * when a key is missing: false for booleans, -1 for ints and longs, and null for strings.
 */
package com.zentetro.unblockvpn.proxy.common.appproxy;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    SharedPreferences prefs;

    public PrefsHelper(Context context, String prefsFileName) {
        prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
    }

    public void clearAll() {
        // commit writes synchronously on the calling thread.
        prefs.edit().clear().commit();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public int getInt(String key) {
        return prefs.getInt(key, -1);
    }

    public long getLong(String key) {
        return prefs.getLong(key, -1);
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public String getStringWithDefault(String key, String def) {
        return prefs.getString(key, def);
    }


    /**
     * Dispatches on the runtime type of each value, and skips any other type, including null.
     * Every put is committed at once, so pairs written earlier stay stored even if a later pair
     * throws.
     */
    public void putValues(KeyValue... keyValues) {
        SharedPreferences.Editor edt = prefs.edit();

        for (KeyValue kv : keyValues) {
            if (kv.value instanceof String) {
                edt.putString(kv.key, kv.value.toString()).commit();
            }
            if (kv.value instanceof Integer) {
                edt.putInt(kv.key, Integer.parseInt(kv.value.toString())).commit();
            }
            if (kv.value instanceof Long) {
                edt.putLong(kv.key, Long.parseLong(kv.value.toString())).commit();
            }
            if (kv.value instanceof Boolean) {
                edt.putBoolean(kv.key, Boolean.parseBoolean(kv.value.toString())).commit();
            }
        }
    }


    /**
     * Plain key and value pair for putValues; only String, Integer, Long and Boolean values get
     * stored.
     */
    public static class KeyValue {
        String key;
        Object value;

        public KeyValue(String key, Object value) {
            this.key = key;
            this.value = value;
        }
    }

}
