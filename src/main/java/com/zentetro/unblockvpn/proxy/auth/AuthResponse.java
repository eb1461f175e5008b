/*
 * Gson model of the visitor login reply, mapping JSON names such as cnl, vuname and vpwd to
 * readable fields. AuthManager copies uid, token and profile into an AuthUser.
 */
package com.zentetro.unblockvpn.proxy.auth;

import com.zentetro.unblockvpn.proxy.ads.channel.ChannelInfo;
import com.google.gson.annotations.SerializedName;

public class AuthResponse {

    @SerializedName("uid")
    public String uid;
    @SerializedName("token")
    public String token;
    @SerializedName("profile")
    public ChannelInfo profile;
    @SerializedName("cnl")
    public String channel;
    @SerializedName("vuname")
    public String username;
    @SerializedName("vpwd")
    public String password;
}
