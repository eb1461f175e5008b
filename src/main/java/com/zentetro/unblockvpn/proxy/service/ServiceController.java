package com.zentetro.unblockvpn.proxy.service;

import com.github.shadowsocks.bg.service.manager.KeepAliveManager;
import com.zentetro.unblockvpn.proxy.base.app.BaseApplication;

/**
 * Stops the keep-alive service that HomeActivity starts, once the VPN has been stopped.
 */
public class ServiceController {

    private static final ServiceController instance = new ServiceController();

    public static ServiceController getInstance() {
        return instance;
    }

    public void stopService() {
        KeepAliveManager.INSTANCE.stopKeepAliveService(BaseApplication.getContext());
    }

    public void release() {
        stopService();
    }
}
