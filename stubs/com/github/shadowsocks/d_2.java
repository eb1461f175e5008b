// Stand-in for the shadowsocks VPN engine: VpnProfile under the name the app also calls it by
// (d_2.a); it tunnels nothing.
package com.github.shadowsocks;

public final class d_2 {
    public static final d_2 a = new d_2();

    private d_2() {
    }

    /** setUid */
    public void G(String uid) {
        VpnProfile.INSTANCE.uid = uid;
    }

    /** setToken */
    public void F(String token) {
        VpnProfile.INSTANCE.token = token;
    }

    /** the action that launches the home screen */
    public String h() {
        return VpnProfile.INSTANCE.launchHomeAction;
    }

    /** the extra key naming where the home screen was launched from */
    public String i() {
        return VpnProfile.INSTANCE.launchSrcExtraKey;
    }
}
