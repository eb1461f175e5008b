package com.zentetro.unblockvpn.proxy.util;

import android.os.Looper;

/**
 * 线程相关工具类
 */
public class ThreadUtils {

    public static void postDelayed2(Runnable runnable, long ms){
        MainHandler.getHandler().postDelayed(runnable, ms);
    }

    /**
     * Returns true if the thread making the call is the application's main thread, and false
     * otherwise.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 若为主线程，在当前线程执行，否则在主线程执行
     */
    public static void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            MainHandler.getHandler().post(runnable);
        }
    }
}
