/*
 * Holds one ad-limit flag that Gson reads from the JSON key ad_limit; it stays false when that key
 * is absent.
 */
package com.zentetro.unblockvpn.proxy.ads;

import com.google.gson.annotations.SerializedName;

/**
 * 广告限额配置类
 */
public class AdLimitConfig {
    
    @SerializedName("ad_limit")
    private boolean adLimit;
    
    public boolean getAdLimit() {
        return adLimit;
    }
    
    public void setAdLimit(boolean adLimit) {
        this.adLimit = adLimit;
    }
}
