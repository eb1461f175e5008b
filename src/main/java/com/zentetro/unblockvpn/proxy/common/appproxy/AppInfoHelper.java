package com.zentetro.unblockvpn.proxy.common.appproxy;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zentetro.unblockvpn.proxy.model.AppInfo2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Keeps a process-wide cache of launchable app entries in appList. Entries are shared objects, so
 * a change to their selected flag is seen by every holder.
 */
public class AppInfoHelper {

    /**
     * Filled only when empty by loadInstalledApps, and read as a fallback by getAppInfo.
     */
    public static ArrayList<AppInfo2> appList = new ArrayList<AppInfo2>();

    /**
     * Empties the cache so the next loadInstalledApps queries the package manager again.
     */
    public static void clearAppList() {
        if (appList == null) {
            return;
        }

        appList.clear();
        appList = new ArrayList<AppInfo2>();
    }

    /**
     * Returns null when the label, icon or package name is empty, or when loading the icon runs
     * out of memory.
     */
    public static AppInfo2 toAppInfo(ApplicationInfo appInfo, PackageManager packageManager) {
        try {
            AppInfo2 appNode = new AppInfo2();
            appNode.appName = (String) appInfo.loadLabel(packageManager);
            appNode.uid = appInfo.uid;
            appNode.icon = appInfo.loadIcon(packageManager);
            appNode.packageName = appInfo.packageName;

            if (TextUtils.isEmpty(appNode.appName) || appNode.icon == null || TextUtils.isEmpty(appNode.packageName)) {
                return null;
            }
            return appNode;

        } catch (OutOfMemoryError ex) {
            //No panic, just skip.
        }
        return null;
    }

    /**
     * A freshly built entry is always marked selected. If the package is not installed, this
     * returns the cached entry with the same name with its flag unchanged. It returns null if
     * neither lookup finds it.
     */
    public static AppInfo2 getAppInfo(String pkgName, Context context) {
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, 0);
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            if (appInfo != null && pi != null) {
                AppInfo2 appNode = new AppInfo2();
                appNode.icon = appInfo.loadIcon(pm);
                appNode.uid = appInfo.uid;
                appNode.packageName = pkgName;
                appNode.appName = appInfo.loadLabel(pm).toString();
                appNode.selected = true;
                return appNode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            if (appList == null) {
                return null;
            }
            for (AppInfo2 appInfo : appList) {
                if (appInfo.packageName.equals(pkgName)) {
                    return appInfo;
                }
            }
        }
        return null;
    }

    /**
     * Sets the flag on every cached app sharing the uid, so packages with a shared user id switch
     * together. Returns those cached entries, sorted.
     */
    public static List<AppInfo2> selectSameUid(AppInfo2 appInfo, boolean select) {
        List<AppInfo2> list = new ArrayList<AppInfo2>();
        if (appList == null) {
            return list;
        }
        for (AppInfo2 a : appList) {
            if (appInfo.uid == a.uid) {
                a.selected = select;
                list.add(a);
            }
        }
        sortApps(list);
        return list;
    }

    /**
     * Same as selectSameUid, but returns package names, unsorted.
     */
    public static List<String> selectPkgNamesByUid(AppInfo2 appInfo, boolean select) {
        List<String> list = new ArrayList<String>();
        if (appList == null) {
            return list;
        }
        for (AppInfo2 a : appList) {
            if (appInfo.uid == a.uid) {
                a.selected = select;
                list.add(a.packageName);
            }
        }
        return list;
    }

    /**
     * On a cache hit, every cached entry is reset to unselected and a copy of the list is
     * returned. Returns null when the query fails; the cache then stays empty, so the next call
     * retries.
     */
    public static List<AppInfo2> loadInstalledApps(Context context) {

        if (appList != null && appList.size() > 0) {
            for (AppInfo2 ai : appList) {
                ai.selected = false;
            }
            return new ArrayList<AppInfo2>(appList);
        }

        appList = new ArrayList<AppInfo2>();

        PackageManager pm = context.getApplicationContext().getPackageManager();

        if (pm == null) {
            return null;
        }

        List<ApplicationInfo> lais;

        try {
            // GET_UNINSTALLED_PACKAGES also lists apps removed with their data kept.
            lais = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (Exception e) {
            return null;
        }


        for (int i = 0; i < lais.size(); i++) {
            ApplicationInfo appInfo = lais.get(i);
            if (appInfo != null) {
                AppInfo2 app = toAppInfo(appInfo, pm);
                // This app's own package is never listed.
                if (app != null && !TextUtils.equals(app.packageName, "com.zentetro.unblockvpn.proxy") && !TextUtils.isEmpty(app.packageName)) {
                    app.selected = false;
                    appList.add(app);
                }
            }
        }
        sortApps(appList);
        // A copy, so callers may remove items without shrinking the cache.
        List<AppInfo2> apps = new ArrayList<AppInfo2>();
        apps.addAll(appList);

        return apps;
    }

    /**
     * Sorts in place by AppInfo2.compareTo.
     */
    public static void sortApps(List apps) {

        Collections.sort(apps, new Comparator<AppInfo2>() {
            @Override
            public int compare(AppInfo2 o1, AppInfo2 o2) {
                return o1.compareTo(o2);
            }
        });
    }
}
