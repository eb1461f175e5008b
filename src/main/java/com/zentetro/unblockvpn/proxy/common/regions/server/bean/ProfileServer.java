/*
 * Gson model that pairs a country code and a group id with their list of shadowsocks Profile
 * servers, and is Serializable through java.io.
 */
package com.zentetro.unblockvpn.proxy.common.regions.server.bean;

import com.github.shadowsocks.database.Profile;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProfileServer implements Serializable {
    @SerializedName("iso_code")
    public String isoCode;
    @SerializedName("group_id")
    public String groupId;
    @SerializedName("servers")
    public List<Profile> servers;
}
