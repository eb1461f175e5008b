package com.zentetro.unblockvpn.proxy.vpn2;

import com.zentetro.unblockvpn.proxy.util.DeviceUtils;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService;

public class VpnStateChecker {
    /**
     * 判断VPN是否未连接
     * @return true 表示 VPN 未处于已连接状态且 DeviceUtils.isReady() 为 true
     */
    public static boolean isIdleDisconnected() {
        // Any state other than Connected counts here, including connecting or stopping. Both
        // conditions must hold.
        return Core.INSTANCE.getState() != BaseService.State.Connected
                && DeviceUtils.isReady();
    }
}
