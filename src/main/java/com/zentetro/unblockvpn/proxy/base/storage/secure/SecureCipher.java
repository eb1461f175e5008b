package com.zentetro.unblockvpn.proxy.base.storage.secure;

/**
 * Encrypts stored values; the storage key is bound to its value.
 */
public interface SecureCipher {

    boolean isValid();

    String encrypt(String key, String plain) throws Exception;

    String decrypt(String key, String cipher) throws Exception;
}
