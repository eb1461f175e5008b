/*
 * Keeps one static reference to the current screen, set and read by callers with no locking.
 * isActivityAlive reports whether that screen exists and is not finishing. The two nested
 * interfaces only define callback shapes for destroy and show/hide events.
 */
package com.zentetro.unblockvpn.proxy.util;

import android.app.Activity;

import com.zentetro.unblockvpn.proxy.common.ui.CommonActivity;

public class ActivityHolder {
    private static CommonActivity currentActivity;

    public static CommonActivity getCurrentActivity() {
        return currentActivity;
    }

    public static boolean isActivityAlive() {
        // The field is copied to a local first, so the null check and the isFinishing call use the
        // same object even if another thread replaces it in between.
        Activity activity = currentActivity;
        return activity != null && !activity.isFinishing();
    }

    public static void setCurrentActivity(CommonActivity activity) {
        currentActivity = activity;
    }

    public interface ActivityDestroyListener {
        void onActivityDestroyed(Activity activity);
    }

    public interface ActivityVisibilityListener {
        void onShown();

        void onHidden();
    }
}
