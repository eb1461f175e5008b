/*
 * One Handler bound to the main looper, created at class load and shared by callers that post work
 * to the UI thread.
 */
package com.zentetro.unblockvpn.proxy.util;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {
    private static Handler handler = new Handler(Looper.getMainLooper());

    public synchronized static Handler getHandler() {
        return handler;
    }
}
