package com.zentetro.unblockvpn.proxy.tool;

/**
 * String checks used by the web browser screens.
 */
public class StrUtils {

    /** True for null or "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
