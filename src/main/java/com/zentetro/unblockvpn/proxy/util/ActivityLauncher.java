/*
 * Every start passes through start(Context, Intent). The class-based overloads build an explicit
 * Intent and copy any extras into it first.
 */
package com.zentetro.unblockvpn.proxy.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts screens. A start from a context that is not an activity adds NEW_TASK.
 */
public class ActivityLauncher {

    public static void start(Context context, Class<?> cls) {
        start(context, cls, null);
    }

    public static void start(Context context, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        start(context, intent);
    }

    public static void start(Context context, Intent intent) {
        // Android requires NEW_TASK when a non-activity context, such as the application, starts
        // an activity, and throws without it. The flag is added to the caller's own Intent.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Returns false when no app can handle the intent. */
    public static boolean tryStartActivity(Context context, Intent intent) {
        // Any exception, such as ActivityNotFoundException when nothing handles the intent,
        // becomes false.
        try {
            start(context, intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void startForResult(Activity activity, Intent intent, int requestCode) {
        // No NEW_TASK check is needed here; the result returns to this activity's onActivityResult
        // under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }
}
