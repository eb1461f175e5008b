/*
 * Builds LocalAppInfo records (label, uid, icon, package name and selected flag) from the
 * PackageManager and keeps them in the static appList cache, which the other methods read and
 * update. loadInstalledApps fills the cache on its first successful call. Later calls clear every
 * cached selected flag and return a copy of the cache, so only the first call pays the
 * PackageManager cost. getAppInfo queries the PackageManager directly and uses the cache only when
 * a package is not found. The uid helpers set selected on every cached app that shares a uid.
 */
package com.zentetro.unblockvpn.proxy.common.appproxy;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zentetro.unblockvpn.proxy.model.LocalAppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppInfoHelper {

    /**
     * Filled by loadInstalledApps; clearAppList swaps in a new empty list, so the next load
     * rescans the PackageManager.
     */
    public static ArrayList<LocalAppInfo> appList = new ArrayList<LocalAppInfo>();

    public static void clearAppList() {
        if (appList == null) {
            return;
        }

        appList.clear();
        appList = new ArrayList<LocalAppInfo>();
    }

    /**
     * Returns null when the label, icon or package name comes back empty, or when loading runs out
     * of memory, so callers must null-check; selected keeps its default.
     */
    public static LocalAppInfo toAppInfo(ApplicationInfo appInfo, PackageManager packageManager) {
        try {
            LocalAppInfo appNode = new LocalAppInfo();
            appNode.appName = appInfo.loadLabel(packageManager).toString();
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
     * Unlike toAppInfo, this marks the result selected and does not reject an empty label or icon.
     * When the package is not installed, it returns the cached entry with that package name,
     * carrying whatever selected flag the cache holds, or null if there is none.
     */
    public static LocalAppInfo getAppInfo(String pkgName, Context context) {
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, 0);
            // Both lookups must succeed; a NameNotFoundException from either one goes to the cache
            // fallback below.
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            if (appInfo != null && pi != null) {
                LocalAppInfo appNode = new LocalAppInfo();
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
            for (LocalAppInfo appInfo : appList) {
                if (appInfo.packageName.equals(pkgName)) {
                    return appInfo;
                }
            }
        }
        return null;
    }

    /**
     * Matches by uid, so apps sharing a uid are selected or cleared together. The returned entries
     * are the cached objects themselves, so later edits to them show up in appList.
     */
    public static List<LocalAppInfo> selectSameUid(LocalAppInfo appInfo, boolean select) {
        List<LocalAppInfo> list = new ArrayList<LocalAppInfo>();
        if (appList == null) {
            return list;
        }
        for (LocalAppInfo a : appList) {
            if (appInfo.uid == a.uid) {
                a.selected = select;
                list.add(a);
            }
        }
        sortApps(list);
        return list;
    }

    /**
     * Same uid match as selectSameUid, but returns only package names, unsorted; importProxyConfig
     * uses it to widen one imported package to every package sharing its uid.
     */
    public static List<String> selectPkgNamesByUid(LocalAppInfo appInfo, boolean select) {
        List<String> list = new ArrayList<String>();
        if (appList == null) {
            return list;
        }
        for (LocalAppInfo a : appList) {
            if (appInfo.uid == a.uid) {
                a.selected = select;
                list.add(a.packageName);
            }
        }
        return list;
    }

    /**
     * Returns null when there is no PackageManager or the query throws; appList is then left
     * empty, so the next call tries again.
     */
    public static List<LocalAppInfo> loadInstalledApps(Context context) {

        if (appList != null && appList.size() > 0) {
            for (LocalAppInfo ai : appList) {
                ai.selected = false;
            }
            return new ArrayList<LocalAppInfo>(appList);
        }

        appList = new ArrayList<LocalAppInfo>();

        PackageManager pm = context.getApplicationContext().getPackageManager();

        if (pm == null) {
            return null;
        }

        List<ApplicationInfo> lais;

        try {
            // GET_UNINSTALLED_PACKAGES also lists packages that were uninstalled but kept their
            // data directories.
            lais = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (Exception e) {
            return null;
        }


        for (int i = 0; i < lais.size(); i++) {
            ApplicationInfo appInfo = lais.get(i);
            if (appInfo != null) {
                LocalAppInfo app = toAppInfo(appInfo, pm);
                // Drops entries toAppInfo rejected and the hard-coded package name that matches
                // the package of the R class used here.
                if (app != null && !TextUtils.equals(app.packageName, "com.zentetro.unblockvpn.proxy") && !TextUtils.isEmpty(app.packageName)) {
                    app.selected = false;
                    appList.add(app);
                }
            }
        }
        sortApps(appList);
        List<LocalAppInfo> apps = new ArrayList<LocalAppInfo>();
        apps.addAll(appList);

        return apps;
    }

    /**
     * Sorts in place by LocalAppInfo.compareTo.
     */
    public static void sortApps(List apps) {

        // The parameter is a raw List, so a list holding anything other than LocalAppInfo fails
        // with a ClassCastException here.
        Collections.sort(apps, new Comparator<LocalAppInfo>() {
            @Override
            public int compare(LocalAppInfo o1, LocalAppInfo o2) {
                return o1.compareTo(o2);
            }
        });
    }
}
