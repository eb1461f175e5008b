/*
 * Every method is abstract; RewardAdManager reports both load and show failures through onAdError.
 */
package com.zentetro.unblockvpn.proxy;

/**
 * Rewarded-ad events reported by ads.RewardAdManager.
 */
public interface RewardAdCallback {

    void onAdLoaded();

    void onAdError();

    void onAdShown();

    void onVideoStarted();

    void onRewarded();

    void onAdDismissed();

    void onAdClosed();
}
