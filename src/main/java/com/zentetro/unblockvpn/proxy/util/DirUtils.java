/*
 * Returns the app's private data directory path from the context's application info, or null for a
 * null context.
 */
package com.zentetro.unblockvpn.proxy.util;

import android.content.Context;

public class DirUtils {

    public static String getDataDir(Context appContex) {
        if (appContex == null) {
            return null;
        }
        return appContex.getApplicationInfo().dataDir;
    }
}
