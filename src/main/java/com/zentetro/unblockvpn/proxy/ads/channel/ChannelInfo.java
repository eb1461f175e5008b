/*
 * Holds one channel value read from JSON by Gson, with the field bound to the key "cnl" rather
 * than to its Java name.
 */
package com.zentetro.unblockvpn.proxy.ads.channel;

import com.google.gson.annotations.SerializedName;

public class ChannelInfo {


    /**
     * Gson fills this from the "cnl" key; when the key is absent the field keeps its default of
     * null, so readers must check before use.
     */
    @SerializedName("cnl")
    public String channel;
}
