/*
 * Carries the device and client fields that ApiClient.post fills in before Gson turns the object
 * into the JSON body, which is then encrypted and signed. Each field's JSON key comes from its
 * SerializedName, so renaming a Java field leaves the wire format unchanged, but editing an
 * annotation changes it.
 */
package com.github.shadowsocks.net;

import com.google.gson.annotations.SerializedName;

public class RequestInfo {
    //  Mobile Country Code
    @SerializedName("mcc")
    private String mcc = null;
    // Mobile Network Code
    @SerializedName("mnc")
    private String mnc = null;
    // language
    @SerializedName("lang")
    private String lang = null;
    /**
     * post sets this from DeviceInfo.getDeviceId, and it is sent under the key "did".
     */
    @SerializedName("did")
    private String deviceId = null;
    // client_version
    @SerializedName("cv")
    private String clientVersion = null;
    // whether the device is rooted
    @SerializedName("is_rooted")
    private boolean rooted = false;
    /**
     * post never sets this, so it stays null unless the caller sets it. Gson skips null fields by
     * default, so "cnl" is then absent from the body.
     */
    @SerializedName("cnl")
    private String channel = null;
    // timestamp
    @SerializedName("ts")
    private long timestamp;
    // package name
    @SerializedName("pkg")
    private String pkg = null;
    /**
     * post copies uid and token from VpnProfile.INSTANCE on every call, replacing any value the
     * caller set.
     */
    @SerializedName("uid")
    private String uid = null;
    @SerializedName("token")
    private String token = null;
    // is vpn used
    @SerializedName("is_vpn_used")
    private boolean vpnUsed = false;

    public String getChannel() {
        return channel;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getLang() {
        return lang;
    }

    public String getMcc() {
        return mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public String getPkg() {
        return pkg;
    }

    public String getToken() {
        return token;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUid() {
        return uid;
    }

    public boolean isRooted() {
        return rooted;
    }

    public boolean isVpnUsed() {
        return vpnUsed;
    }

    public void setChannel(String cnl) {
        this.channel = cnl;
    }

    public void setClientVersion(String cv) {
        this.clientVersion = cv;
    }

    public void setDeviceId(String did) {
        this.deviceId = did;
    }

    /**
     * Like channel, rooted is not touched by post, so false is sent unless it is set here.
     */
    public void setRooted(boolean isRooted) {
        this.rooted = isRooted;
    }

    public void setVpnUsed(boolean isVPNUsed) {
        this.vpnUsed = isVPNUsed;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * post passes whole seconds from DeviceInfo.getCurrentTimeSeconds, not milliseconds.
     */
    public void setTimestamp(long ts) {
        this.timestamp = ts;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
