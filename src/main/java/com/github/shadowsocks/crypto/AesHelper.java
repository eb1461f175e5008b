/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding. Both directions use the
 * same key, which getKey rebuilds on each call from a raw resource. readRawResource loads that
 * resource, the low bit of every four bytes gives one hex digit, and StringCodec turns the hex
 * string into key bytes. Every failure, including a missing resource, is printed and ends as null
 * rather than an exception. generateRandomKey is separate and only returns a random 16-character
 * alphanumeric string.
 */
package com.github.shadowsocks.crypto;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.WorkerThread;
import androidx.annotation.Nullable;

import com.github.shadowsocks.VpnProfile;
import com.zentetro.unblockvpn.proxy.support.codec.StringCodec;

import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.RandomStringUtils;

public class AesHelper {
    @WorkerThread
    public static String decrypt(Context context, String initVector, byte[] encrypted) {
        try {
            byte[] key = getKey(context);
            // The IV bytes come from the platform default charset and must be 16 bytes long for
            // AES, or init throws and null is returned.
            IvParameterSpec ivParameterSpec = new IvParameterSpec(initVector.getBytes());
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher instance = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            // Mode 2 is Cipher.DECRYPT_MODE.
            instance.init(2, secretKeySpec, ivParameterSpec);
            return new String(instance.doFinal(encrypted));
        } catch (Throwable e) {
            e.printStackTrace();
            // This also covers a null key from getKey, because SecretKeySpec rejects a null key.
            return null;
        }
    }

    @WorkerThread
    @Nullable
    public static byte[] encrypt(Context context, String initVector, String value) {
        try {
            byte[] key = getKey(context);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(initVector.getBytes());
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher instance = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            instance.init(1, secretKeySpec, ivParameterSpec);
            return instance.doFinal(value.getBytes());
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    @WorkerThread
    @Nullable
    private static byte[] getKey(Context context) {
        byte[] rawData = readRawResource(context);
        if (rawData == null) {
            return null;
        }
        // 每 4 个字节的最低位拼成一个十六进制字符
        StringBuilder sb = new StringBuilder();
        int length = rawData.length;
        // Trailing bytes that do not fill a group of four are ignored; for example, 10 bytes give
        // a limit of 8 and so two hex digits.
        int limit = length - (length % 4);
        for (int offset = 0; offset < limit; offset += 4) {
            StringBuilder bits = new StringBuilder();
            bits.append(rawData[offset] & 1);
            bits.append(rawData[offset + 1] & 1);
            bits.append(rawData[offset + 2] & 1);
            bits.append(rawData[offset + 3] & 1);
            // The four low bits are read as one binary number, so the bits "1010" become 10 and
            // then the digit "a".
            sb.append(Integer.toString(Integer.parseInt(bits.toString(), 2), 16));
        }
        return StringCodec.decode(sb.toString()).getBytes();
    }

    public static String generateRandomKey() {
        return RandomStringUtils.randomAlphanumeric(16);
    }

    @Nullable
    private static byte[] readRawResource(Context context) {
        InputStream inputStream = null;
        Resources resources = context.getResources();
        byte[] data = null;
        try {
            // The resource id is supplied by VpnProfile.INSTANCE.
            inputStream = resources.openRawResource(VpnProfile.INSTANCE.getKeyResId());
            data = new byte[inputStream.available()];
            inputStream.read(data);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable closeError) {
                    closeError.printStackTrace();
                }
            }
        }
        return data;
    }
}
