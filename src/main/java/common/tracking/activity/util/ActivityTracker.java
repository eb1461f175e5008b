package common.tracking.activity.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity that ActivitySessionManager last saw created, without holding it alive.
 */
public final class ActivityTracker {

    private static WeakReference<Activity> lastCreated = new WeakReference<>(null);

    private ActivityTracker() {
    }

    public static void onActivityCreated(Activity activity) {
        lastCreated = new WeakReference<>(activity);
    }
}
