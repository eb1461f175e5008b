/*
 * Stores the application context and the top activity behind class-level locks. It also shows
 * toasts on the main thread using the stored context, so callers on any thread can raise a toast
 * without holding a context.
 */
package com.zentetro.unblockvpn.proxy.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.lang.ref.SoftReference;

public class ContextHolder {


    private static Context appContext;
    /**
     * A soft reference lets the system reclaim the activity under memory pressure, after which
     * getTopActivity returns null.
     */
    private static SoftReference<Activity> topActivityRef;

    public synchronized static Context getAppContext() {
        return appContext;
    }

    public synchronized static Activity getTopActivity() {
        return topActivityRef == null ? null : topActivityRef.get();
    }

    public synchronized static void setAppContext(Context appContext) {
        ContextHolder.appContext = appContext;
    }

    public static void showLongToast(final String content) {
        showToastOnMain(content, Toast.LENGTH_LONG);
    }

    public static void showToastOnMain(final String message, final int duration) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The context is checked when the runnable executes, not when it is posted, so a
                // toast requested before setAppContext is silently dropped.
                if(getAppContext() == null) return;
                ToastUtils.showToastDuration(getAppContext(), message, duration);
            }
        });
    }

    public synchronized static void setTopActivity(Activity activity){
        topActivityRef = new SoftReference<>(activity);
    }
}
