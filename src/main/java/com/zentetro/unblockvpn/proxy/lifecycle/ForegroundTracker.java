/*
 * Reports app-level foreground and background transitions to one listener by counting started
 * activities: the first start after none fires onForeground with that activity, and the stop that
 * brings the count back to zero fires onBackground.
 */
package com.zentetro.unblockvpn.proxy.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ForegroundTracker {

    // 前后台变化监听器接口
    public interface ForegroundListener {
        void onForeground(Activity activity);
        void onBackground();
    }

    /**
     * Only one listener is held; a second register call replaces it.
     */
    private static ForegroundListener foregroundListener;

    // 前后台状态计数
    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // Lives in the shared callbacks object, so it survives unregister and register; with two
        // activities started, stopping one leaves 1 and fires nothing, and stopping the other
        // fires onBackground.
        private int startedCount = 0;

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            if (startedCount == 1 && foregroundListener != null) {
                foregroundListener.onForeground(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
            if (startedCount == 0 && foregroundListener != null) {
                foregroundListener.onBackground();
            }
        }

        // 其他回调空实现即可
        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
        @Override public void onActivityResumed(Activity activity) {}
        @Override public void onActivityPaused(Activity activity) {}
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        @Override public void onActivityDestroyed(Activity activity) {}
    };

    /**
     * 注册前后台监听
     */
    public static void register(Application app, ForegroundListener listener) {
        foregroundListener = listener;
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * 取消注册
     */
    public static void unregister(Application app) {
        // Only removes the callbacks; the listener and the current count stay as they are.
        app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }
}
