/*
 * On construction, loads or creates the AES key in a private preferences file; encrypt and decrypt
 * then use it with a new random IV for each value and the storage key as associated data, and they
 * need the key that isValid reports.
 */
package com.zentetro.unblockvpn.proxy.base.storage.secure;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.zentetro.unblockvpn.proxy.base.storage.StorageKeys;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/GCM encryption of stored values with a random 256-bit key made on first use and kept in
 * the app's private preferences. The storage key is authenticated with the value, so a value
 * does not decrypt under another key. Output is Base64 of IV (12 bytes) + ciphertext.
 */
public class SecureStorage implements SecureCipher {

    private static final String KEY_NAME = "secure_key";
    private SecretKeySpec secretKey;

    public SecureStorage(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(StorageKeys.withPrefix("secure"), Context.MODE_PRIVATE);
            String stored = prefs.getString(KEY_NAME, null);
            byte[] raw;
            if (stored == null) {
                raw = new byte[32];
                new SecureRandom().nextBytes(raw);
                // commit writes the new key synchronously, so an instance created right after
                // reads this key instead of making another.
                prefs.edit().putString(KEY_NAME, Base64.encodeToString(raw, Base64.NO_WRAP)).commit();
            } else {
                raw = Base64.decode(stored, Base64.NO_WRAP);
            }
            secretKey = new SecretKeySpec(raw, "AES");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isValid() {
        return secretKey != null;
    }

    @Override
    public String encrypt(String key, String plain) throws Exception {
        byte[] iv = new byte[12];
        // Each call gets a new IV, since GCM must not reuse an IV under the same key.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new GCMParameterSpec(128, iv));
        // The storage key is associated data: it is not encrypted, but it enters the tag, so
        // decrypting under a different key fails.
        cipher.updateAAD(key.getBytes(StandardCharsets.UTF_8));
        byte[] enc = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // A 5-byte plain value yields 12 IV + 5 ciphertext + 16 tag (128 bits) = 33 bytes before
        // Base64.
        byte[] out = new byte[iv.length + enc.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(enc, 0, out, iv.length, enc.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    @Override
    public String decrypt(String key, String cipherText) throws Exception {
        byte[] data = Base64.decode(cipherText, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(128, data, 0, 12));
        cipher.updateAAD(key.getBytes(StandardCharsets.UTF_8));
        // The bytes after the 12-byte IV are ciphertext plus tag; doFinal throws
        // AEADBadTagException when the tag check fails.
        return new String(cipher.doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8);
    }
}
