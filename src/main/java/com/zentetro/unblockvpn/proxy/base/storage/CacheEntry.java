/*
 * Holds one stored record after unwrapping: whether its data string is encrypted, a one-character
 * data type code, the data string itself, and the key and value classes used to rebuild the
 * object.
 */
package com.zentetro.unblockvpn.proxy.base.storage;

/**
 * 存储数据解析后的条目
 */
public final class CacheEntry {

    /** 存储data字符串是否被加密 */
    public static final String FLAG_ENCRYPTED = "0";
    public static final String FLAG_PLAIN = "1";

    /** Data type symbol */
    public static final char DATA_TYPE_CODE_0 = '0';
    public static final char DATA_TYPE_CODE_1 = '1';
    public static final char DATA_TYPE_CODE_2 = '2';
    public static final char DATA_TYPE_CODE_3 = '3';

    /** 存储data Object 的Class */
    public final Class valueClass;
    /** 存储data key 的Class */
    public final Class keyClass;
    /** 存储的数据字串（密文或明文） */
    public final String cipherText;
    /** 存储data字符串是否被加密 */
    public final boolean isEncrypted;
    /** 存储data数据的data type */
    public final char dataType;

    /**
     * isEncrypted is true only when the flag is exactly FLAG_ENCRYPTED; FLAG_PLAIN or any other
     * text gives false, and a null flag throws NullPointerException.
     */
    public CacheEntry(String encrypted, char dataType, String cipher, Class keyClass, Class valueClass) {
        this.isEncrypted = encrypted.equals(FLAG_ENCRYPTED);
        this.cipherText = cipher;
        this.keyClass = keyClass;
        this.valueClass = valueClass;
        this.dataType = dataType;
    }
}
