/*
 * Builds a string of random lowercase hex digits, one per requested character, with any length
 * below 1 raised to 1.
 */
package com.github.shadowsocks.random;

import androidx.annotation.NonNull;

import java.util.Random;

public class RandomHex {

    @NonNull
    public static String randomHex(int length) {
        if (length < 1) {
            length = 1;
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < length; i++) {
            stringBuffer.append(Integer.toHexString(new Random().nextInt(16)));
        }
        return stringBuffer.toString().toLowerCase();
    }
}
