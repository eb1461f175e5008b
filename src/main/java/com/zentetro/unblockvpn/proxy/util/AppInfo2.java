/*
 * Holds the app's version code, version name, package name and channel in one lazily created
 * singleton. init fills the values once at startup, and the getters read them afterwards.
 */
package com.zentetro.unblockvpn.proxy.util;

import org.apache.commons.lang3.StringUtils;

public class AppInfo2 {
    private String appPkgName;
    private int versionCode;
    private String channel;
    private String versionName;

    /**
     * The nested holder class is initialised only on the first getInstance call, and JVM
     * class-initialisation rules make that creation happen once without explicit locking.
     */
    private static class InstanceHolder
    {
        private static final AppInfo2 instance = new AppInfo2();
    }

    public static AppInfo2 getInstance()
    {
        return InstanceHolder.instance;
    }

    public static void init(int versionCode, String versionName, String appPkgName, String cnl)
    {
        AppInfo2 appInfo = getInstance();
        // Acts as a write-once guard: values are stored only while versionName is still null or
        // empty, so later init calls are ignored. An init with an empty versionName leaves the
        // guard open for the next call.
        if (StringUtils.isEmpty(getInstance().getVersionName()))
        {
            appInfo.versionCode = versionCode;
            appInfo.versionName = versionName;
            appInfo.appPkgName = appPkgName;
            appInfo.channel = cnl;
        }
    }

    public String getAppPkgName()
    {
        return this.appPkgName;
    }

    public String getChannel()
    {
        return this.channel;
    }

    public int getVersionCode()
    {
        return this.versionCode;
    }

    public String getVersionName()
    {
        return this.versionName;
    }
}
