/*
 * Extends StorageKeys with string prefixes that namespace preference and file keys by area, and
 * offers joinKey to concatenate a prefix with a key name.
 */
package com.zentetro.unblockvpn.proxy.config2;

import android.text.TextUtils;

import java.security.InvalidParameterException;

import com.zentetro.unblockvpn.proxy.base.storage.StorageKeys;

public class PrefKeyPrefixes extends StorageKeys {


    public static final String fileKeyPrefix = "file_key_";
    public static final String cloudFileKeyPrefix = "file_key_cloud_";
    public static final String commonPrefix = "sp_key_common_";
    public static final String corePrefix = "sp_key_core_";
    public static final String invitePrefix = "sp_key_invite_";
    public static final String installPrefix = "sp_key_install_";

    public static final String authPrefix = "sp_key_auth_";
    public static final String appPrefix = "sp_key_app_";
    public static final String purchasePrefix = "sp_key_purchase_";
    public static final String timePrefix = "sp_key_time_";
    public static final String vipPrefix = "sp_key_vip_";

    //基础sp key
    public static final String basePrefix = StorageKeys.COMMON_IMG_CACHE_PREFIX;

    /**
     * 拼接两个key
     */
    public static String joinKey(String key, String key2) {
        // A null or empty part throws InvalidParameterException rather than yielding a half-formed
        // key; joinKey(appPrefix, "vip_time") gives "sp_key_app_vip_time", the same value as
        // PrefKeys.vipTime.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(key2)) {
            throw new InvalidParameterException();
        }
        return key + key2;
    }
}
