// Stand-in for the shadowsocks VPN engine's app configuration (the values Core.configure received);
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

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getKeyResId() {
        return keyResId;
    }

    /** the action that launches the home screen */
    public String getLaunchHomeAction() {
        return launchHomeAction;
    }

    /** the extra key naming where the home screen was launched from */
    public String getLaunchSrcExtraKey() {
        return launchSrcExtraKey;
    }
}
