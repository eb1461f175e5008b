/*
 * Maps two settings from a JSON object, a delay and a probability flag, onto private fields that
 * Gson fills through their @SerializedName keys, with plain getters and setters for other code.
 * Because the class keeps its implicit no-argument constructor, Gson runs the field initializers
 * before reading JSON, so a missing "cloud_update_delay" leaves the delay at 0 and a missing
 * "is_probability" leaves the flag false.
 */
package com.zentetro.unblockvpn.proxy.model;

import com.google.gson.annotations.SerializedName;

public class CloudConfig {


    @SerializedName("cloud_update_delay")
    private long cloudUpdateDelay;
    @SerializedName("is_probability")
    private boolean probability = false;

    public long getCloudUpdateDelay() {
        return cloudUpdateDelay;
    }

    public boolean isProbability() {
        return probability;
    }

    public void setCloudUpdateDelay(long cloudUpdateDelay) {
        this.cloudUpdateDelay = cloudUpdateDelay;
    }

    public void setProbability(boolean probability) {
        this.probability = probability;
    }
}
