/*
 * Keeps leave-app bookkeeping: a persisted timestamp of when the user left, an in-memory
 * full-screen ad flag and a 30-second leave limit.
 */
package com.zentetro.unblockvpn.proxy.lifecycle;

import com.zentetro.unblockvpn.proxy.base.storage.CacheHelper;

public class LeaveAppTimer {
    // 记录离开应用的时间戳
    private static final String leaveTimeKey = "sp_key_app_leave_app_timestamp";
    // 全屏广告展示标记
    private static boolean didShowFullscreenAds = false;
    // 最大离开时间
    private static final long leaveTimeoutMs = 30_000L;

    // 当用户离开应用时调用
    public static void recordLeaveTime() {
        // Wall-clock milliseconds, overwritten on each call.
        CacheHelper.put(leaveTimeKey, System.currentTimeMillis());
    }

    /**
     * 设置是否已展示全屏广告
     * @param shown 是否展示
     */
    public static void setShowedFullscreenAds(boolean shown) {
        didShowFullscreenAds = shown;
    }
}
