/*
 * Holds the fields of a POST body, which Gson turns into JSON under the short names given by
 * @SerializedName. ApiClient.post fills most fields on each call just before serializing; gaid is
 * filled only by callers. The attribution and device keys (cnl, pcnl, utm_*, mcc, mnc, lang, cv,
 * pkg) are the same names ApiClient.get sends as query parameters. The String fields start as null
 * and are omitted from the JSON until set, while the primitive ts, is_rooted and is_vpn_used
 * fields are always written.
 */
package com.zentetro.unblockvpn.proxy.request;

import com.google.gson.annotations.SerializedName;

public class RequestParams {
    @SerializedName("did")
    private String deviceId = null;

    @SerializedName("cnl")
    private String channel = null;

    /**
     * post never sets this, so it appears in the JSON only when a caller sets it.
     */
    @SerializedName("gaid")
    private String gaid = null;

    /**
     * post copies this from the install info's store value, not from a channel getter.
     */
    @SerializedName("pcnl")
    private String parentChannel = null;

    @SerializedName("utm_source")
    private String utmSource = null;

    @SerializedName("utm_content")
    private String utmContent = null;

    @SerializedName("utm_medium")
    private String utmMedium = null;

    @SerializedName("utm_campaign")
    private String utmCampaign = null;

    @SerializedName("utm_creative_id")
    private String utmCreativeId = null;

    @SerializedName("utm_country")
    private String utmCountry = null;

    @SerializedName("mcc")
    private String mcc = null;

    @SerializedName("mnc")
    private String mnc = null;

    @SerializedName("pkg")
    private String pkg = null;

    @SerializedName("ts")
    private long timestamp;

    @SerializedName("lang")
    private String lang = null;

    @SerializedName("cv")
    private String clientVersion = null;

    @SerializedName("uid")
    private String userId = null;

    @SerializedName("token")
    private String token = null;

    @SerializedName("is_rooted")
    private boolean rooted = false;

    @SerializedName("is_vpn_used")
    private boolean vpnUsed = false;

    public RequestParams() {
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

    public void setParentChannel(String parentChannel) {
        this.parentChannel = parentChannel;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUtmCampaign(String utmCampaign) {
        this.utmCampaign = utmCampaign;
    }

    public void setUtmContent(String utmContent) {
        this.utmContent = utmContent;
    }

    public void setUtmCountry(String utmCountry) {
        this.utmCountry = utmCountry;
    }

    public void setUtmCreativeId(String utmCreativeId) {
        this.utmCreativeId = utmCreativeId;
    }

    public void setUtmMedium(String utmMedium) {
        this.utmMedium = utmMedium;
    }

    public void setUtmSource(String utmSource) {
        this.utmSource = utmSource;
    }

    public String getChannel() {
        return channel;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getGaid() {
        return gaid;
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

    public String getParentChannel() {
        return parentChannel;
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

    public String getUserId() {
        return userId;
    }

    public String getUtmCampaign() {
        return utmCampaign;
    }

    public String getUtmContent() {
        return utmContent;
    }

    public String getUtmCountry() {
        return utmCountry;
    }

    public String getUtmCreativeId() {
        return utmCreativeId;
    }

    public String getUtmMedium() {
        return utmMedium;
    }

    public String getUtmSource() {
        return utmSource;
    }

    public boolean isRooted() {
        return rooted;
    }

    public boolean isVpnUsed() {
        return vpnUsed;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public void setRooted(boolean rooted) {
        this.rooted = rooted;
    }

    public void setVpnUsed(boolean vpnUsed) {
        this.vpnUsed = vpnUsed;
    }
}
