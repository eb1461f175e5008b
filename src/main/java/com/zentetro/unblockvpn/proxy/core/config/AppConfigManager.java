/*
 * Reads three VIP values from CacheHelper under keys built from the VIP prefix. Each has a default
 * for when it is unset: 30 days, and 3600 seconds for both reward duration and trial time. It also
 * holds the LiveData of config events that VipConfigViewModel hands to screens.
 */
package com.zentetro.unblockvpn.proxy.core.config;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zentetro.unblockvpn.proxy.base.storage.CacheHelper;
import com.zentetro.unblockvpn.proxy.config2.PrefKeyPrefixes;
import com.zentetro.unblockvpn.proxy.core.data.bean.vip.VipConfigEvent;

/**
 * VIP values: days of the VIP plan, VIP time per reward video and trial time (seconds), read from the
 * VIP key prefix with their defaults; VipConfigViewModel observes their changes.
 */
public class AppConfigManager {

    private static final String KEY_VIP_DAYS = PrefKeyPrefixes.vipPrefix + "days";
    private static final String KEY_REWARD_DURATION = PrefKeyPrefixes.vipPrefix + "reward_duration";
    private static final String KEY_TRIAL_TIME = PrefKeyPrefixes.vipPrefix + "trial_time";

    private static AppConfigManager instance;

    private final MutableLiveData<VipConfigEvent> vipConfig = new MutableLiveData<>();

    /**
     * Lazily creates one shared instance. The method is synchronized so concurrent first calls
     * build only one.
     */
    public static synchronized AppConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfigManager();
        }
        return instance;
    }

    private AppConfigManager() {
    }

    public int getVipDays() {
        return CacheHelper.getInt(KEY_VIP_DAYS, 30);
    }

    public int getRewardDuration() {
        // 60 * 60 seconds, one hour, when nothing is stored.
        return CacheHelper.getInt(KEY_REWARD_DURATION, 60 * 60);
    }

    public int getVipTrialTime() {
        return CacheHelper.getInt(KEY_TRIAL_TIME, 60 * 60);
    }

    public LiveData<VipConfigEvent> getVipConfig() {
        return vipConfig;
    }
}
