/*
 * Routes each key by its prefix: keys starting with "file" go through FileHelper and keys starting
 * with "sp" through SpHelper. A put serializes the value to JSON, optionally encrypts it with the
 * key, wraps it into the stored text format and writes it; get reverses those steps through a
 * CacheEntry. The Gson, file and cipher helpers are fetched once from the CacheBuilder. A null
 * cipher disables encrypted reads and writes as well as the Base64 helpers.
 */
package com.zentetro.unblockvpn.proxy.base.storage;

import android.text.TextUtils;

import com.zentetro.unblockvpn.proxy.base.storage.file.FileStorageApi;
import com.zentetro.unblockvpn.proxy.base.storage.gson.GsonStorageApi;
import com.zentetro.unblockvpn.proxy.base.storage.helper.FileHelper;
import com.zentetro.unblockvpn.proxy.base.storage.helper.SpHelper;
import com.zentetro.unblockvpn.proxy.base.storage.secure.SecureCipher;

/**
 *  CN:
 *      名称：
 *          数据仓库
 *      功能：
 *          (1) 定义数据仓库最终的实现（默认实现）
 *
 */
public class DefaultCacheStore implements CacheStore {

    private CacheBuilder cacheBuilder;

    /** 数据处理相关能力 */
    private GsonStorageApi gsonStorage;
    private FileStorageApi fileStorage;
    /**
     * Null when the cipher was invalid at construction; it is checked before every encrypt or
     * decrypt.
     */
    private SecureCipher secureStorage;

    DefaultCacheStore(CacheBuilder cacheBuilder){
        this.cacheBuilder = cacheBuilder;
        this.gsonStorage = cacheBuilder.getGsonStorage();
        this.fileStorage = cacheBuilder.getFileStorage();
        this.secureStorage = cacheBuilder.getSecureStorage();
    }

    @Override
    public boolean remove(String key) {
        // A null key throws NullPointerException here; an unknown prefix returns false rather than
        // throwing as put does.
        if (key.startsWith("file")) {
            return FileHelper.delete(key);
        } else if (key.startsWith("sp")) {
            return SpHelper.remove(cacheBuilder.getContext(), key);
        } else {
            return false;
        }
    }

    @Override
    public <T> boolean put(String key, T value, boolean needEncrypted) {
        // Unlike get, remove and contains, put rejects empty keys and unknown prefixes with an
        // exception.
        if (TextUtils.isEmpty(key) || !(key.startsWith("file") || key.startsWith("sp"))) {
            throw new IllegalArgumentException("key cannot be empty, and must start with \"sp\" or \"file\". Please check the notes in YoloCacheConstants.java");
        }
        String json = gsonStorage.toJson(value);
        if (TextUtils.isEmpty(json)) {
            // 直接返回，不允许存null
            return false;
        }
        // Encryption takes the key as input, and get decrypts with the same key, so a record can
        // only be read back under the key it was written with.
        if (needEncrypted) {
            if (secureStorage == null) {
                return false;
            }
            try {
                // 数据加密
                json = secureStorage.encrypt(key, json);
            } catch (Exception e) {
                // 出现异常，直接返回
                e.printStackTrace();
                return false;
            }
        }
        // 将明文或者密文内容转换为存储格式
        String en = fileStorage.wrap(needEncrypted, json, value);
        if (TextUtils.isEmpty(en)) {
            // 转换失败，直接返回
            return false;
        }
        // 写入文件或SharePreference
        if (key.startsWith("file")) {
            return FileHelper.write(key, en);
        } else if (key.startsWith("sp")) {
            return SpHelper.put(cacheBuilder.getContext(), key, en);
        } else {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getOrDefault(String key, T defVal) {
        // A missing key or any read failure inside get yields defVal. The cast is unchecked, so a
        // wrong T fails only where the caller uses the result.
        Object val = get(key);
        if (val == null) {
            return defVal;
        } else {
            return (T) val;
        }
    }

    @Override
    public boolean contains(String key) {
        if (key.startsWith("file")) {
            return FileHelper.exists(key);
        } else if (key.startsWith("sp")) {
            return SpHelper.contains(cacheBuilder.getContext(), key);
        } else {
            return false;
        }
    }

    /**
     * Returns null whenever secure storage is unavailable, even though the work here is plain
     * Base64 decoding followed by Gson parsing with no decryption; a decode or parse error also
     * yields null.
     */
    @SuppressWarnings("unchecked")
    public <T> T decodeValue(String cipherText, Class valueClass) {
        if (secureStorage == null) {
            return null;
        }
        String jsonString;
        try {
            // The bytes and the rebuilt text both use the platform default charset.
            jsonString = new String(android.util.Base64.decode(cipherText.getBytes(), android.util.Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        try {
            return (T) gsonStorage.fromJson(jsonString, valueClass);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns an empty string when secure storage is unavailable or encoding fails. Base64.DEFAULT
     * inserts line breaks, which the DEFAULT decode in decodeValue accepts.
     */
    @SuppressWarnings("unchecked")
    public <T> String encodeValue(T value) {
        if (secureStorage == null) {
            return "";
        }
        String json = gsonStorage.toJson(value);
        String encoded = "";
        try {
            encoded = android.util.Base64.encodeToString(json.getBytes(), android.util.Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encoded;
    }

    /**
     * Reads the raw text for the key's prefix; an unknown prefix leaves origin null, so the method
     * returns null.
     */
    @Override
    public <T> T get(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String origin = null;
        if (key.startsWith("file")) {
            origin = FileHelper.read(key);
        } else if (key.startsWith("sp")) {
            origin = (String) SpHelper.get(cacheBuilder.getContext(),key);
        }
        if (TextUtils.isEmpty(origin)) {
            return null;
        }
        // unwrap turns the stored text back into flag, type and data; a null entry ends the read
        // with null.
        CacheEntry entry = fileStorage.unwrap(origin);

        if (entry == null) {
            return null;
        }
        String original;
        // Encrypted records are readable only while secure storage exists; otherwise the value is
        // treated as absent.
        if (entry.isEncrypted) {
            if (secureStorage == null) {
                return null;
            }
            try {
                original = secureStorage.decrypt(key, entry.cipherText);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            original = entry.cipherText;
        }
        try {
            // fromEntry uses the entry's type information to rebuild the object; any parse error
            // yields null.
            return gsonStorage.fromEntry(original, entry);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
