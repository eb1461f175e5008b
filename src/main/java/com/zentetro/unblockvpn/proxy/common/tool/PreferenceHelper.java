/*
 * Reads and writes single typed values in a SharedPreferences file chosen per instance through
 * preferenceName. Every getter and setter goes through the static getPreferences, which hands out
 * one cached instance per file name, shared by all helpers in the process and opened in
 * multi-process mode. Each setter opens its own editor for one key and saves it through
 * commitEditor. Overloads taking a Context ignore it and behave the same as those without one.
 */
package com.zentetro.unblockvpn.proxy.common.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.zentetro.unblockvpn.proxy.base.app.BaseApplication;

import java.util.HashMap;
import java.util.Map;

public class PreferenceHelper {
    /**
     * Keeps one SharedPreferences instance per file name for the life of the process; repeated
     * lookups still call getSharedPreferences so changes made by other processes are reloaded.
     */
    private static Map<String, SharedPreferences> sharedPrefsCache = new HashMap();
    /**
     * The only constructor overwrites this, so "TikVpn" never takes effect on a constructed
     * helper; the field is public, and changing it sends later calls to another file.
     */
    public String preferenceName = "TikVpn";

    public PreferenceHelper(String preferenceName) {
        this.preferenceName = preferenceName;
    }

    /**
     * On releases after GINGERBREAD, apply queues the disk write in the background and this
     * returns true at once, so true then means the in-memory change was made, not that the file
     * was written; older releases use the blocking commit and return its result.
     */
    private static boolean commitEditor(SharedPreferences.Editor editor) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
            return true;
        } else {
            return editor.commit();
        }
    }

    /**
     * Two helpers with the same name share one SharedPreferences instance, so a write through one
     * is seen by reads through the other at once.
     */
    public static SharedPreferences getPreferences(String preferenceName) {
        SharedPreferences preferences = sharedPrefsCache.get(preferenceName);
        if (preferences == null) {
            preferences = BaseApplication.getContext().getSharedPreferences(preferenceName, Context.MODE_MULTI_PROCESS);
            sharedPrefsCache.put(preferenceName, preferences);
        } else {
            // The platform reloads the same instance in place if the file changed on disk.
            BaseApplication.getContext().getSharedPreferences(preferenceName, Context.MODE_MULTI_PROCESS);
        }
        return preferences;
    }

    /**
     * Opens and caches the "TikVpn" file regardless of any helper's name, so later calls for it
     * find it in the cache.
     */
    public static void initDefaultPreferences() {
        getPreferences("TikVpn");
    }

    /**
     * The context argument is unused; this writes exactly like setBoolean(key, value).
     */
    public boolean setBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getPreferences(preferenceName).edit();
        editor.putBoolean(key, value);
        return commitEditor(editor);
    }

    /**
     * Each call builds and saves its own editor, so setting several keys this way performs one
     * save per key.
     */
    public boolean setBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getPreferences(preferenceName).edit();
        editor.putBoolean(key, value);
        return commitEditor(editor);
    }

    public boolean setFloat(Context context, String key, float value) {
        SharedPreferences.Editor editor = getPreferences(preferenceName).edit();
        editor.putFloat(key, value);
        return commitEditor(editor);
    }

    public boolean setFloat(String key, float value) {
        SharedPreferences.Editor editor = getPreferences(preferenceName).edit();
        editor.putFloat(key, value);
        return commitEditor(editor);
    }

    /**
     * Writing a key that holds another type replaces it; reading it back with a different typed
     * getter then fails with ClassCastException from SharedPreferences.
     */
    public boolean setInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getPreferences(preferenceName).edit();
        editor.putInt(key, value);
        return commitEditor(editor);
    }

    public boolean setInt(String key, int value) {
        SharedPreferences.Editor editor = getPreferences(preferenceName).edit();
        editor.putInt(key, value);
        return commitEditor(editor);
    }

    public boolean setLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getPreferences(preferenceName).edit();
        editor.putLong(key, value);
        return commitEditor(editor);
    }

    public boolean setLong(String key, long value) {
        SharedPreferences.Editor editor = getPreferences(preferenceName).edit();
        editor.putLong(key, value);
        return commitEditor(editor);
    }

    public boolean setString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPreferences(preferenceName).edit();
        editor.putString(key, value);
        return commitEditor(editor);
    }

    public boolean setString(String key, String value) {
        SharedPreferences.Editor editor = getPreferences(preferenceName).edit();
        editor.putString(key, value);
        return commitEditor(editor);
    }

    /**
     * A missing key reads as false.
     */
    public boolean getBooleanOrFalse(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(preferenceName).getBoolean(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences(preferenceName).getBoolean(key, defaultValue);
    }

    /**
     * Numeric getters without a default return -1 for a missing key, which cannot be told apart
     * from a stored -1.
     */
    public float getFloat(Context context, String key) {
        return getFloat(context, key, -1.0F);
    }

    public float getFloat(Context context, String key, float defaultValue) {
        return getPreferences(preferenceName).getFloat(key, defaultValue);
    }

    public float getFloat(String key) {
        return getFloat(key, -1.0F);
    }

    public float getFloat(String key, float defaultValue) {
        return getPreferences(preferenceName).getFloat(key, defaultValue);
    }

    public int getInt(Context context, String key) {
        return getInt(context, key, -1);
    }

    public int getInt(Context context, String key, int defaultValue) {
        return getPreferences(preferenceName).getInt(key, defaultValue);
    }

    public int getInt(String key) {
        return getInt(key, -1);
    }

    public int getInt(String key, int defaultValue) {
        return getPreferences(preferenceName).getInt(key, defaultValue);
    }

    public long getLong(Context context, String key) {
        return getLong(context, key, -1L);
    }

    public long getLong(Context context, String key, long defaultValue) {
        return getPreferences(preferenceName).getLong(key, defaultValue);
    }

    public long getLong(String key) {
        return getLong(key, -1L);
    }

    public long getLong(String key, long defaultValue) {
        return getPreferences(preferenceName).getLong(key, defaultValue);
    }

    /**
     * Returns null for a missing key.
     */
    public String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public String getString(Context context, String key, String defaultValue) {
        return getPreferences(preferenceName).getString(key, defaultValue);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return getPreferences(preferenceName).getString(key, defaultValue);
    }

    /**
     * Unlike getBooleanOrFalse, a missing key reads as true, so the setting counts as on until
     * false is stored.
     */
    public boolean getBooleanOrTrue(Context context, String key) {
        return getBoolean(context, key, true);
    }
}
