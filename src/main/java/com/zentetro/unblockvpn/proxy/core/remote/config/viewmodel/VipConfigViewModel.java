/*
 * Gives a screen the config-event LiveData of the shared AppConfigManager, fetched with the
 * Application as context. Every instance returns the same LiveData, so observers on several
 * screens see the same events.
 */
package com.zentetro.unblockvpn.proxy.core.remote.config.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.zentetro.unblockvpn.proxy.core.config.AppConfigManager;
import com.zentetro.unblockvpn.proxy.core.data.bean.vip.VipConfigEvent;

/**
 * Fires when the VIP values of AppConfigManager change.
 */
public class VipConfigViewModel extends AndroidViewModel {

    public VipConfigViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<VipConfigEvent> getVipConfig() {
        return AppConfigManager.getInstance(getApplication()).getVipConfig();
    }
}
