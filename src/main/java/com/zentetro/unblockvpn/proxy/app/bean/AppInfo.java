package com.zentetro.unblockvpn.proxy.app.bean;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import org.litepal.crud.LitePalSupport;

/**
 * An installed app of the launcher (AppListActivity, HomeAppView); the chosen ones are stored with
 * LitePal. The icon is loaded from the package manager and is not stored. Two entries are equal
 * when their package names are.
 */
public class AppInfo extends LitePalSupport {
    private String appName;
    private String packageName;
    private Drawable appIcon;

    public AppInfo() {
    }

    public AppInfo(String appName, String packageName, Drawable appIcon) {
        this.appName = appName;
        this.packageName = packageName;
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AppInfo && TextUtils.equals(packageName, ((AppInfo) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName == null ? 0 : packageName.hashCode();
    }
}
