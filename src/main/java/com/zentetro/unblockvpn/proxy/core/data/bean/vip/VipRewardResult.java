package com.zentetro.unblockvpn.proxy.core.data.bean.vip;

import com.google.gson.annotations.SerializedName;

/**
 * Server answer to a reward-video request: the VIP time granted, in seconds.
 */
public class VipRewardResult {

    @SerializedName("reward_time")
    public long rewardTime;
}
