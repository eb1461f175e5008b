/*
 * Computes HMAC-SHA256 over the UTF-8 bytes of the body, keyed by the UTF-8 bytes of the key, and
 * returns it as 64 lower-case hex characters. Any exception, including a null body or key, is
 * printed and turned into an empty string.
 */
package com.zentetro.unblockvpn.proxy.lib.security;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs a request body with a key: HMAC-SHA256 of the body, as lower-case hex.
 */
public class SignatureHelper {

    public static String sign(String body, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] hash = mac.doFinal(body.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // Masking gives a value of 0 to 255, so each byte prints as exactly two digits; a
                // byte of 10 becomes "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
