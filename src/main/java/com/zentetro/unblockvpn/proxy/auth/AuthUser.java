/*
 * Account record that AuthManager builds from a login reply, caches encrypted and restores on
 * start.
 */
package com.zentetro.unblockvpn.proxy.auth;

import androidx.annotation.NonNull;

import com.zentetro.unblockvpn.proxy.ads.channel.ChannelInfo;

public class AuthUser {

    private String uid = null;
    private String token = null;
    private ChannelInfo profile = null;

    @NonNull
    public ChannelInfo getProfile() {
        // Never returns null: a missing profile is replaced by an empty ChannelInfo kept on this
        // object.
        if (profile == null) {
            profile = new ChannelInfo();
        }
        return profile;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setProfile(ChannelInfo profile) {
        this.profile = profile;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
