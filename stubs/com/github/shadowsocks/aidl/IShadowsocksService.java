// Stand-in for the shadowsocks VPN engine's service binder interface; it tunnels nothing.
package com.github.shadowsocks.aidl;

public interface IShadowsocksService extends b_2 {
}
