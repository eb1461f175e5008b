/*
 * Builds lists of user-installed apps from the PackageManager and keeps a stored list of chosen
 * apps in step with what is still installed. getInstalledApps drops system packages and reorders
 * the result so known social, video and browser packages come first. getSavedApps reads the
 * LitePal table and deletes rows whose package is gone, and getInstalledAppsExcludingSaved uses it
 * to leave those apps out. The singleton instance holds a listener list: loadApps runs the
 * installed-app scan through TaskExecutor and hands the result to every registered ResultCallback.
 * launchApp starts an app by package name and reports success as a boolean.
 */
package com.zentetro.unblockvpn.proxy.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zentetro.unblockvpn.proxy.app.bean.AppInfo;
import com.zentetro.unblockvpn.proxy.util.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class AppManager {

    /**
     * Created by the first addListener call and null until then; notifyListeners and
     * removeListener treat null as having no listeners.
     */
    private List<ResultCallback<List<AppInfo>>> listeners;
    public static final String PRIVATE_PACKAGE_NAME = "private";
    public static final String YOUTUBE_PACKAGE_NAME = "com.google.android.youtube";
    public static final String FACEBOOK_PACKAGE_NAME = "com.facebook.katana";
    public static final String TIKTOK_PACKAGE_NAME = "com.zhiliaoapp.musically";
    public static final String INSTAGRAM_PACKAGE_NAME = "com.instagram.android";
    public static final String WHATSAPP_PACKAGE_NAME = "com.whatsapp";
    /**
     * sortByPriority matches this as a substring, so any package name containing it is treated as
     * this entry.
     */
    public static final String BROWSER_PACKAGE_NAME = "browser";



    /**
     * isPackageInstalled reports false for an empty name, so getSavedApps drops any stored row
     * that carries it.
     */
    public static final String EMPTY_PACKAGE_NAME = "";

    private AppManager() { }

    public static AppInfo createEmptyAppInfo(){
        AppInfo appInfo = new AppInfo();
        appInfo.setPackageName(EMPTY_PACKAGE_NAME);
        return appInfo;
    }
    public static AppInfo createPrivateAppInfo(){
        AppInfo appInfo = new AppInfo();
        appInfo.setPackageName(PRIVATE_PACKAGE_NAME);
        return appInfo;
    }

    /**
     * FLAG_SYSTEM is a bit in applicationInfo.flags, and a zero result keeps user-installed apps;
     * updated system apps still carry the bit and are left out.
     */
    private static boolean isNonSystemApp(PackageInfo packageInfo) {
        return ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0);
    }

    /**
     * Flag 0 asks only for basic package data, then the label and icon are loaded for each
     * non-system package before sortByPriority reorders the list.
     */
    public static List<AppInfo> getInstalledApps(Context context) {
        List<AppInfo> installedApps = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageList = pm.getInstalledPackages(0);
        for (int i = 0; i < packageList.size(); i++) {
            PackageInfo packageInfo = packageList.get(i);
            if (isNonSystemApp(packageInfo)) {
                AppInfo appInfo = new AppInfo(
                        packageInfo.applicationInfo.loadLabel(pm).toString(),
                        packageInfo.packageName,
                        packageInfo.applicationInfo.loadIcon(pm));
                installedApps.add(appInfo);
            }
        }
        // sortByPriority moves the matching entries out of this list, so only its return value is
        // used.
        return sortByPriority(installedApps);
    }

    /**
     * Unlike getInstalledApps, the result keeps PackageManager order; List.contains decides
     * membership, so the outcome depends on how AppInfo defines equality.
     */
    public static List<AppInfo> getInstalledAppsExcludingSaved(Context context) {
        List<AppInfo> installedApps = new ArrayList<>();
        // Calling getSavedApps here also deletes stored rows for uninstalled packages before the
        // comparison.
        List<AppInfo> savedApps = getSavedApps(context);
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageList = pm.getInstalledPackages(0);
        for (int i = 0; i < packageList.size(); i++) {
            PackageInfo packageInfo = packageList.get(i);
            if (isNonSystemApp(packageInfo)) {
                AppInfo appInfo = new AppInfo(
                        packageInfo.applicationInfo.loadLabel(pm).toString(),
                        packageInfo.packageName,
                        packageInfo.applicationInfo.loadIcon(pm));
                if (!savedApps.contains(appInfo)) {
                    installedApps.add(appInfo);
                }
            }
        }
        return installedApps;
    }

    /**
     * The instance is created when SingletonHolder is first loaded, which happens on the first
     * call here.
     */
    public static AppManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * Each stored AppInfo whose package is no longer installed is deleted from the database as
     * well as removed from the returned list.
     */
    public static List<AppInfo> getSavedApps(Context context) {
        List<AppInfo> apps = LitePal.findAll(AppInfo.class);
        for (int i = 0; i < apps.size(); i++) {
            AppInfo app = apps.get(i);
            if (!isPackageInstalled(context, app.getPackageName())) {
                app.delete();
                apps.remove(i);
                // Stepping back after remove keeps the element that shifted into index i from
                // being skipped; for example, removing index 2 of 5 moves the old index 3 to 2,
                // and the next pass checks it.
                i--;
            }
        }
        return apps;
    }

    /**
     * Null or empty names return false at once; otherwise only NameNotFoundException from the
     * lookup maps to false.
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager packages = context.getPackageManager();
        boolean found = true;
        try {
            packages.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException noPackageFoundException) {
            found = false;
        }
        return found;
    }

    /**
     * Returns true only when the package has a launch intent that resolves to an activity and
     * startActivity does not throw; any exception yields false.
     */
    public static boolean launchApp(Context context, String packageName) {
        try {
            Context applicationContext = context.getApplicationContext();
            PackageManager packageManager = applicationContext.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                ComponentName componentName = intent.resolveActivity(context.getPackageManager());
                if (componentName != null) {
                    // An activity started from the application context, which is not an Activity,
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    applicationContext.startActivity(intent);
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    private void notifyListeners(List<AppInfo> data) {
        if (listeners == null) return;
        for (ResultCallback<List<AppInfo>> callback : listeners) {
            callback.onResult(data);
        }
    }

    /**
     * For each default package in turn, matching apps move to the front in their existing relative
     * order and the rest follow unchanged; for example, [A, youtube, facebook, B] becomes
     * [facebook, youtube, A, B]. An app is removed on its first match, so it is never taken twice.
     */
    private static List<AppInfo> sortByPriority(List<AppInfo> appInfos) {
        if (appInfos == null) {
            return new ArrayList<>();
        }
        // Lists of zero or one element come back as the same object, with nothing reordered.
        if (appInfos.size() <= 1) {
            return appInfos;
        }
        ArrayList<String> defaultApps = new ArrayList<>();
        defaultApps.add(AppManager.FACEBOOK_PACKAGE_NAME);
        defaultApps.add(AppManager.INSTAGRAM_PACKAGE_NAME);
        defaultApps.add(AppManager.WHATSAPP_PACKAGE_NAME);
        defaultApps.add(AppManager.TIKTOK_PACKAGE_NAME);
        defaultApps.add(AppManager.YOUTUBE_PACKAGE_NAME);
        defaultApps.add(AppManager.BROWSER_PACKAGE_NAME);
        List<AppInfo> priorityApps = new ArrayList<>();
        for (String defaultPack : defaultApps) {
            for (int i = 0; i < appInfos.size(); i++) {
                AppInfo app = appInfos.get(i);
                if (app.getPackageName().contains(defaultPack)) {
                    priorityApps.add(app);
                    appInfos.remove(i);
                    i--;
                }
            }
        }
        priorityApps.addAll(appInfos);
        return  priorityApps;
    }

    public void loadApps(final Context context) {
        // Listeners receive the list in the done callback; a listener added after this finishes
        // gets nothing until the next loadApps call.
        TaskExecutor.getManager().when(() -> AppManager.getInstalledApps(context)).done(apps -> {
            notifyListeners(apps);
        });
    }

    public void removeListener(ResultCallback<List<AppInfo>> mOnFinishListener) {
        if (listeners == null) return;
        listeners.remove(mOnFinishListener);
    }

    public void addListener(ResultCallback<List<AppInfo>> mOnFinishListener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(mOnFinishListener);
    }

    private static class SingletonHolder {
        private static final com.zentetro.unblockvpn.proxy.app.AppManager INSTANCE = new com.zentetro.unblockvpn.proxy.app.AppManager();
    }
}
