package com.zentetro.unblockvpn.proxy.util;

import android.app.Activity;

import com.zentetro.unblockvpn.proxy.base.base.BaseActivity;

public class ActivityHolder {
    private static BaseActivity currentActivity;

    public static BaseActivity getCurrentActivity() {
        return currentActivity;
    }

    public static boolean isActivityAlive() {
        Activity activity = currentActivity;
        return activity != null && !activity.isFinishing();
    }

    public static void setCurrentActivity(BaseActivity activity) {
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
