/*
 * Small wrappers for resolving and launching intents that keep failures from escaping. Queries
 * fall back to an empty list, and launches report success as a boolean. shareToTarget copies an
 * intent, pins it to one resolved activity, and starts it.
 */
package com.zentetro.unblockvpn.proxy.common.more.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

public class ShareIntents {

    /**
     * Works on a copy so the caller's intent stays unpinned; with a null ResolveInfo only the
     * flags are added.
     */
    public static Intent createTargetIntent(Intent intent, ResolveInfo resInfo) {
        Intent newIntent = new Intent(intent);
        if (null != resInfo) {
            newIntent.setComponent(new ComponentName(resInfo.activityInfo.applicationInfo.packageName,
                    resInfo.activityInfo.name));
        }
        newIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        return newIntent;
    }


    public static List<ResolveInfo> queryActivities(Context context, Intent intent, int flags) {
        PackageManager manager = context.getPackageManager();
        List<ResolveInfo> infos;
        try {
            infos = manager.queryIntentActivities(intent, flags);
        } catch (RuntimeException e) {
            infos = new ArrayList<ResolveInfo>();
        }
        return infos;
    }


    /**
     * Catches every Throwable, including ActivityNotFoundException and SecurityException, and
     * returns false instead of throwing.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        boolean done = true;
        try {
            context.startActivity(intent);
        } catch (Throwable t) {
            done = false;
        }

        return done;
    }

    public static void shareToTarget(Context context, Intent intent, ResolveInfo target) {
        Intent finalIntent = createTargetIntent(intent, target);
        ShareIntents.startActivitySafely(context, finalIntent);
    }


}
