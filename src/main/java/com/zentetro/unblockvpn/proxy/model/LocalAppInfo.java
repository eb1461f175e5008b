/*
 * Describes one app by uid, label, package name and icon, and orders such entries by label
 * ignoring case, so a list of them can be passed straight to Collections.sort. Fields are public
 * and are read and written directly, with no accessors.
 */
package com.zentetro.unblockvpn.proxy.model;

import android.graphics.drawable.Drawable;

public class LocalAppInfo implements Comparable<LocalAppInfo> {
    public int uid;
    public String appName;
    public String packageName;
    public Drawable icon;
    /**
     * New entries start selected, so everything counts as chosen until a caller clears this flag.
     */
    public boolean selected = true;

    /**
     * Compares labels case-insensitively, so "apple" sorts before "Banana" even though plain
     * String order puts 'B' before 'a'; a null appName on either side throws NullPointerException.
     */
    @Override
    public int compareTo(LocalAppInfo another) {
        return this.appName.compareToIgnoreCase(another.appName);
    }

    public void logInfo() {
        String outlog = "mAppName==" + appName + ";;mAppPackageName==" + packageName;
    }
}
