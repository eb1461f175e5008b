/*
 * Top-level Gson model of the server list reply: four string lists keyed by mcc, region and
 * language, plus the ServerGroup entries.
 */
package com.zentetro.unblockvpn.proxy.common.regions.server.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServerListResponse {
    @SerializedName(value = "special_mcc")
    public List<String>        specialMcc;
    
    @SerializedName(value = "special_region")
    public List<String>        specialRegion;
    
    /**
     * special_lang and special_language are separate keys, each filling only its own field.
     */
    @SerializedName(value = "special_lang")
    public List<String>        specialLang;

    @SerializedName(value = "special_language")
    public List<String>        specialLanguage;
    
    @SerializedName(value = "server_list")
    public List<ServerGroup>   serverList;
}
