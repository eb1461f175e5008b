package com.zentetro.unblockvpn.proxy.support.codec;

/**
 * The step that hides the key text derived from the key resource. It passes the text through
 * unchanged: decode and encode are the same identity step.
 */
public class StringCodec {

    public static String decode(String text) {
        return text;
    }

    public static String encode(String text) {
        return text;
    }
}
