// Stand-in for the shadowsocks VPN engine's app configuration (the values Core.u received);
// it tunnels nothing.
package com.github.shadowsocks;

public final class VpnProfile {
    public static final VpnProfile INSTANCE = new VpnProfile();

    String clientVersion = "";
    String packageName = "";
    String uid = "";
    String token = "";
    int keyResId;
    String launchHomeAction = "";
    String launchSrcExtraKey = "";

    private VpnProfile() {
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public int getKeyResId() {
        return keyResId;
    }
}
