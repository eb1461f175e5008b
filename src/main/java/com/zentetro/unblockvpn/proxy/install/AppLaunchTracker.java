/*
 * Tracks launch bookkeeping in persistent storage: a running open count, whether this launch
 * follows a version upgrade, and a hook that starts install attribution. The static fields hold
 * results for the current process only, so incrementOpenCount and checkVersionUpgrade must run
 * before isFirstOpen or isVersionUpgraded are read.
 */
package com.zentetro.unblockvpn.proxy.install;

import android.app.Application;
import android.content.Context;

import com.zentetro.unblockvpn.proxy.config2.HomePrefKeys;
import com.zentetro.unblockvpn.proxy.base.storage.CacheHelper;

/**
 * 记录app打开次数及版本升级情况
 */

public class AppLaunchTracker {
    public static int openCount = 0;//app打开的次数
    private static boolean upgradedVersion = false;//是否已升级版本

    /**
     * app打开次数 加1
     */
    public static void incrementOpenCount() {
        openCount = CacheHelper.getInt(HomePrefKeys.openAppCount, 0) + 1;
        CacheHelper.put(HomePrefKeys.openAppCount, openCount);
    }

    // 初始化跟踪
    public static void initTracking(Application application) {
        InstallReferrerManager.initAttribution(application);
    }

    public static void onAttach(Context context) {
    }

    // 检查版本升级（存储升级标记）
    public static void checkVersionUpgrade(int currentVersionCode) {
        int lastVersionCode = CacheHelper.getInt(HomePrefKeys.appVersionCodeKey, 0);
        // A stored code of 0 means no earlier record, so a fresh install is not an upgrade; stored
        // 530000 with current 540000 gives true.
        if (lastVersionCode <= 0 || currentVersionCode <= lastVersionCode) {
            upgradedVersion = false;
        } else {
            upgradedVersion = true;
        }
        CacheHelper.put(HomePrefKeys.appVersionCodeKey, currentVersionCode);
    }


    public static boolean isFirstOpen() {
        return openCount == 1;
    }

    public static boolean isVersionUpgraded() {
        return upgradedVersion;
    }


}
