// Stand-in for the shadowsocks VPN engine's service binder interface; it tunnels nothing.
package com.github.shadowsocks.aidl;

public interface IShadowsocksService {
    /** The service's state as the ordinal of BaseService.State. */
    int getState();
}
