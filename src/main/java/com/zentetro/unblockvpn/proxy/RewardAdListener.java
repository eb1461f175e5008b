package com.zentetro.unblockvpn.proxy;

/**
 * Rewarded-ad events reported by ads.AdManager; override the ones needed.
 */
public abstract class RewardAdListener {

    public void onAdLoaded() {
    }

    public void onAdLoadFailed() {
    }

    public void onBeforeShow() {
    }

    public void onAdShown() {
    }

    public void onAdShowFailed() {
    }

    public void onUserEarnedReward() {
    }

    public void onAdClosed() {
    }
}
