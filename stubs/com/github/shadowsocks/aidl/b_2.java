// Stand-in for the shadowsocks VPN engine's service binder interface, under the name the app also
// calls it by (IShadowsocksService extends it); it tunnels nothing.
package com.github.shadowsocks.aidl;

public interface b_2 {
    /** The service's state as the ordinal of BaseService.State. */
    int getState();
}
