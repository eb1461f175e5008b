/*
 * Stores and exchanges the per-app proxy settings: a newline-separated string of package names
 * under one CacheHelper key, plus a bypass flag and a global-mode flag. getProxyAppsPkgStr reads
 * that string and falls back once to an older SharedPreferences key. getProxyAppInfos and
 * loadAppLists turn the string into selected and unselected LocalAppInfo lists on a TaskPools
 * worker. exportProxyConfig writes the bypass flag and the package list as text, and
 * importProxyConfig parses that text back, widening each installed package to all packages that
 * share its uid before saving. Every save through saveProxyAppsPkgNames also clears global mode.
 */
package com.zentetro.unblockvpn.proxy.common.appproxy;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.zentetro.unblockvpn.proxy.base.storage.CacheHelper;
import com.zentetro.unblockvpn.proxy.util.TaskPools;
import com.zentetro.unblockvpn.proxy.model.LocalAppInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProxyConfig {

    private static final String TAG = "d";
    public static String globalProxyModeKey = "sp_key_common_is_global_proxy_mode";
    public static String byPassAppsKey = "sp_key_common_is_by_pass_apps";
    /**
     * Holds the newline-separated package list.
     */
    private static String proxyAppsKey = "sp_key_common_select_option_proxy_apps_pkg_str";
    /**
     * The preferences file and key below are read only by the fallback in getProxyAppsPkgStr.
     */
    private static String prefsFileName = "go_free_vpn_android";
    private static String disallowAppsKey = "key_disallow_proxy_apps_pkg_names";

    public interface ResultListener {
        void onImportFailed();

        void onImportSucceeded();
    }

    /**
     * Removes at most one installed entry per name in proxyApps and returns null when nothing is
     * installed or loading fails. loadInstalledApps returns a copy, so removing from apps leaves
     * the cache intact, but the call still clears every cached selected flag.
     */
    public static List<String> getInstalledPkgNamesExcluding(final Context context, List<String> proxyApps) {

        List<LocalAppInfo> apps = AppInfoHelper.loadInstalledApps(context);

        if (apps == null || apps.size() == 0) {
            return null;
        }

        for (String pkgName : proxyApps) {
            Iterator<LocalAppInfo> iterator = apps.iterator();
            while (iterator.hasNext()) {
                if (TextUtils.equals(iterator.next().packageName, pkgName)) {
                    iterator.remove();
                    break;
                }
            }
        }

        List<String> pkgNames = new ArrayList<String>();
        for (LocalAppInfo appInfo : apps) {
            pkgNames.add(appInfo.packageName);
        }
        return pkgNames;
    }

    public interface AppsLoadCallback {
        void onAppsLoaded(List<LocalAppInfo> selectedApps, List<LocalAppInfo> unselectedApps);
    }

    /**
     * The callback runs on the TaskPools worker thread, not the caller's thread. Both lists are
     * null when no installed apps are found. Otherwise the saved apps that still resolve form the
     * selected list, and every other installed app forms the unselected list.
     */
    public static void loadAppLists(final Context context, final AppsLoadCallback callback) {
        TaskPools.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                final List<LocalAppInfo> installedApps = AppInfoHelper.loadInstalledApps(context);
                final List<LocalAppInfo> proxyApps = getProxyAppInfos(context);
                if (installedApps == null || installedApps.size() == 0) {
                    callback.onAppsLoaded(null, null);
                    return;
                }

                for (LocalAppInfo ca : proxyApps) {
                    for (LocalAppInfo ia : installedApps) {
                        if (TextUtils.equals(ia.packageName, ca.packageName)) {
                            // Breaking right after the removal keeps the for-each iterator from
                            // throwing ConcurrentModificationException.
                            installedApps.remove(ia);
                            break;
                        }
                    }
                }

                callback.onAppsLoaded(proxyApps, installedApps);
            }
        });
    }

    /**
     * Never returns null. When the cache key has never been set, it reads the older preferences
     * key once and stores whatever it finds.
     */
    @NonNull
    public static String getProxyAppsPkgStr(Context context) {
        String pkgStr = CacheHelper.getString(proxyAppsKey, "");
        if (!CacheHelper.contains(proxyAppsKey)) {
            PrefsHelper phelper = new PrefsHelper(context, prefsFileName);
            pkgStr = phelper.getString(disallowAppsKey);
            CacheHelper.put(proxyAppsKey, pkgStr);
        }
        return pkgStr == null ? "" : pkgStr;
    }

    @WorkerThread
    private static List<LocalAppInfo> getProxyAppInfos(Context context) {

        List<LocalAppInfo> pApps = new ArrayList<LocalAppInfo>();

        List<String> pkgNames = new ArrayList<String>();

        String pkgStr = getProxyAppsPkgStr(context);

        // An empty saved string splits into one empty name, which the loop skips, giving an empty
        // list.
        String[] arr = pkgStr.split("\n");

        pkgNames.addAll(Arrays.asList(arr));

        try {
            // The HashSet removes duplicate names but loses the saved order; sortApps restores a
            // fixed order at the end.
            HashSet<String> pSet = new HashSet<String>(pkgNames);
            pkgNames.clear();
            pkgNames.addAll(pSet);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        for (String pkg : pkgNames) {
            if (!TextUtils.isEmpty(pkg) && !TextUtils.equals(pkg, "com.zentetro.unblockvpn.proxy")) {

                // Each lookup hits the PackageManager, which is why this method is meant for a
                // worker thread.
                LocalAppInfo ai = AppInfoHelper.getAppInfo(pkg, context);
                if (ai == null) {
                    continue;
                }
                ai.selected = true;
                pApps.add(ai);
            }
        }
        AppInfoHelper.sortApps(pApps);
        return pApps;
    }

    // The config's first line is the bypass flag, the following lines are package names or "null".
    public static void importProxyConfig(final Context context, final String content, final ResultListener listener) {

        // Parsing runs on a TaskPools worker, and the listener is called on that thread. Example:
        // "false\ncom.a" stores bypass false, then saves com.a along with every cached package
        // sharing com.a's uid. "true\nnull", or just "true", saves an empty list.
        TaskPools.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(content)) {
                    if (listener != null) {
                        listener.onImportFailed();
                    }
                    return;
                }
                List<String> configList = new ArrayList<String>(Arrays.asList(content.split("\\n")));
                // split drops trailing empty strings, so content made only of newlines yields an
                // empty list and fails here.
                if (configList.size() == 0) {
                    if (listener != null) {
                        listener.onImportFailed();
                    }
                    return;
                }

                // Only an exact lowercase true or false is accepted; a line ending in "\r" fails
                // this check.
                if (!configList.get(0).equals("true") && !configList.get(0).equals("false")) {
                    if (listener != null) {
                        listener.onImportFailed();
                    }
                    return;
                }
                boolean byPassApps = Boolean.parseBoolean(configList.get(0));
                // The bypass flag is stored before the package lines are checked, so it stays set
                // even if a later step throws.
                CacheHelper.put(byPassAppsKey, byPassApps);
                configList.remove(0);
                if (configList.size() == 0 || configList.get(0).equals("null")) {
                    saveProxyAppsPkgNames(new ArrayList<String>());
                    if (listener != null) {
                        listener.onImportSucceeded();
                    }
                    return;
                }

                List<LocalAppInfo> appInfos = AppInfoHelper.loadInstalledApps(context);

                // The loop walks a snapshot because configList itself is edited inside the loop.
                List<String> pkgNames = new CopyOnWriteArrayList<String>(configList);
                for (String p : pkgNames) {
                    for (LocalAppInfo a : appInfos) {
                        if (TextUtils.equals(a.packageName, p)) {
                            // This also sets the cached apps' selected flags to true. Lines with
                            // no installed match stay in configList unchanged.
                            List<String> related = AppInfoHelper.selectPkgNamesByUid(a, true);
                            if (related.size() > 0) {
                                configList.remove(p);
                                configList.addAll(related);
                            }
                            break;
                        }
                    }
                }
                // Duplicates created by overlapping uids are removed in saveProxyAppsPkgNames.
                saveProxyAppsPkgNames(configList);
                if (listener != null) {
                    listener.onImportSucceeded();
                }
            }
        });
    }

    public static boolean isByPassApps() {
        // Defaults to true when the flag has never been stored.
        return CacheHelper.getBoolean(byPassAppsKey, true);
    }

    public static boolean isGlobalProxyMode() {
        return CacheHelper.getBoolean(globalProxyModeKey, false);
    }

    /**
     * Produces the format importProxyConfig reads. For example, bypass true with packages a and b
     * gives "true\na\nb", and an empty list gives "true\nnull".
     */
    public static String exportProxyConfig(Context context) {
        String str = getProxyAppsPkgStr(context);
        if (str.equals("")) {
            str = "null";
        }
        String isBypass = isByPassApps() + "";

        return isBypass + "\n" + str;
    }

    public static void saveProxyAppsPkgNames(List<String> proxyApps) {
        // Deduplicates in place, so the caller's list is emptied and refilled in hash order, and
        // the stored order is arbitrary; the list must be modifiable.
        HashSet<String> set = new HashSet<String>(proxyApps);
        proxyApps.clear();
        proxyApps.addAll(set);
        StringBuilder str = new StringBuilder();
        if (proxyApps.size() != 0) {
            for (Object object : proxyApps.toArray()) {
                if (object instanceof String) {
                    // The separator goes before every name except the first, so the string never
                    // ends with a newline.
                    if (!str.toString().equals("")) {
                        str.append("\n");
                    }
                    str.append(object);
                }
            }

        }
        // An empty list stores "", which getProxyAppsPkgStr keeps instead of falling back to the
        // older preferences key.
        CacheHelper.put(proxyAppsKey, str.toString());
        // Any saved selection switches global proxy mode off.
        CacheHelper.put(globalProxyModeKey, false);
    }
}
