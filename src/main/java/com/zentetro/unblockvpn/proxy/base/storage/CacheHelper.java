/*
 * Static front end for the storage layer: init builds a DefaultCacheStore from a CacheBuilder, and
 * every other call forwards to it. Until init has set the store, reads return the given default or
 * null, while writes, removals and contains checks return false. The typed getters cast the stored
 * object directly.
 */
package com.zentetro.unblockvpn.proxy.base.storage;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zentetro.unblockvpn.proxy.base.storage.helper.FileHelper;

/**
 *  CN:
 *      名称：
 *          文件仓库
 *      功能：
 *          (1) 本地文件或SharePreferences数据存储的使用(简单类型的数据存储)
 *
 */
public class CacheHelper {

    /*** 底层存储实现  */
    private static CacheStore instance;

    /**
     * Determine if there is path data
     *
     * @param path of data  Accept values beginning with "file" or "sp"
     *              file: Use file storage to record the data
     *              sp:   Use SharePreference to record the data
     */
    public static boolean contains(String path) {
        return instance != null && instance.contains(path);
    }

    /** Delete persistence data based on path */
    public static boolean remove(String path) {
        return instance != null && instance.remove(path);
    }

    private static <T> T getRaw(String path) {
        return instance == null ? null : instance.get(path);
    }

    /**
     * The cast throws ClassCastException when the key holds another type; the default is used only
     * when the store yields null.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        Boolean value = (Boolean) getRaw(key);
        if (value == null) {
            return defaultValue;
        }
        return value;
    }

    public static <T> T getOrDefault(String key, T defaultValue) {
        return instance == null ? defaultValue : instance.getOrDefault(key, defaultValue);
    }

    public static Double getDouble(String key, @NonNull double defaultValue) {
        Double value = (Double) getRaw(key);
        return value == null ? Double.valueOf(defaultValue) : value;
    }

    public static Float getFloat(String key, @NonNull float defaultValue) {
        Float value = (Float) getRaw(key);
        return value == null ? Float.valueOf(defaultValue) : value;
    }

    /**
     * The default applies only when nothing readable is stored; a stored value of a different type
     * fails the cast.
     */
    public static int getInt(String key,@NonNull int defaultValue) {
        Integer value = (Integer) getRaw(key);
        if (value == null) {
            return defaultValue;
        }
        return value;
    }

    public static long getLong(String key, @Nullable long defaultValue) {
        Long value = (Long) getRaw(key);
        if (value == null) {
            return defaultValue;
        }
        return value;
    }

    /**
     * The string must be a non-empty value
     */
    public static String getString(String key, @NonNull String defStr) {
        String value = (String) getRaw(key);
        // Empty text and the literal string "null" both count as missing and yield defStr.
        if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
            return value;
        }
        return defStr;
    }

    /**
     * Works only when the store is a DefaultCacheStore; otherwise, including before init, it
     * returns null.
     */
    public static <T> T decodeValue(String cipherValue, Class valueClass) {
        if (!(instance instanceof DefaultCacheStore)) {
            return  null;
        }
        return ((DefaultCacheStore) instance).decodeValue(cipherValue, valueClass);
    }

    public static void init(Context context) {
        // Any failure is printed and swallowed; if FileHelper.init throws, instance has already
        // been assigned.
        try {
            CacheBuilder cacheBuilder = new CacheBuilder(context);
            instance = new DefaultCacheStore(cacheBuilder);
            FileHelper.init(context);
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }

    /**
     * The value is written unencrypted.
     */
    public static <T> boolean put(String key, @NonNull T value) {
        return putWithEncryption(key, value, false);
    }

    public static <T> boolean putWithEncryption(String key, @NonNull T value, boolean needEncrypt) {
        return instance != null && instance.put(key, value, needEncrypt);
    }

    /**
     * Counterpart of decodeValue; returns null when the store is not a DefaultCacheStore.
     */
    public static <T> String encodeValue(T value) {
        if (!(instance instanceof DefaultCacheStore)) {
            return  null;
        }
        return ((DefaultCacheStore) instance).encodeValue(value);
    }
}
