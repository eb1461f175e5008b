package com.zentetro.unblockvpn.proxy.base.app;

import android.app.Application;
import android.content.Context;

/**
 * The app singleton: set when the application is created, so every part can reach the
 * application context without one of its own.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
