/*
 * Storage key constants; for example, withPrefix("x") returns "base_storage_x", and
 * COMMON_STORAGE_NAME is built the same way from "common".
 */
package com.zentetro.unblockvpn.proxy.base.storage;

/**
 *  CN:
 *      名称：
 *          文件仓库
 *      功能：
 *          (1) sp/file存储文件读取用的一些key
 *
 */
public class StorageKeys {

    public static final String PREFIX                       = "base_storage_";
    public static final String COMMON_STORAGE_NAME          = PREFIX + "common";
    public static String COMMON_IMG_CACHE_PREFIX            = "sp_key_common_img_cache_";

    public static String withPrefix(String origin) {
        return PREFIX + origin;
    }
}
