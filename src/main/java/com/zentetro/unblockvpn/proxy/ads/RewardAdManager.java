package com.zentetro.unblockvpn.proxy.ads;

import androidx.appcompat.app.AppCompatActivity;

import com.zentetro.unblockvpn.proxy.RewardAdCallback;
import com.zentetro.unblockvpn.proxy.RewardAdListener;

/**
 * Rewarded video for VIP time: the rewarded ad of AdManager, reported to a RewardAdCallback.
 */
public class RewardAdManager {

    private RewardAdCallback callback;

    private final RewardAdListener listener = new RewardAdListener() {
        @Override
        public void onAdLoaded() {
            if (callback != null) {
                callback.onAdLoaded();
            }
        }

        @Override
        public void onAdLoadFailed() {
            if (callback != null) {
                callback.onAdError();
            }
        }

        @Override
        public void onAdShowFailed() {
            RewardAdCallback shown = endShow();
            if (shown != null) {
                shown.onAdError();
            }
        }

        @Override
        public void onAdShown() {
            if (callback != null) {
                callback.onAdShown();
                callback.onVideoStarted();
            }
        }

        @Override
        public void onUserEarnedReward() {
            if (callback != null) {
                callback.onRewarded();
            }
        }

        @Override
        public void onAdClosed() {
            RewardAdCallback shown = endShow();
            if (shown != null) {
                shown.onAdClosed();
            }
        }
    };

    /**
     * A show that has closed or failed drops its callback, so the ad reloaded after it waits for the next tap.
     */
    private RewardAdCallback endShow() {
        RewardAdCallback shown = callback;
        callback = null;
        return shown;
    }

    private static class InstanceHolder {
        private static final RewardAdManager instance = new RewardAdManager();
    }

    public static RewardAdManager getInstance() {
        return InstanceHolder.instance;
    }

    private RewardAdManager() {
    }

    public boolean isRewardReady() {
        return AdManager.getInstance().isRewardedReady();
    }

    public void loadAd() {
        AdManager.getInstance().loadRewarded();
    }

    public void showAd(AppCompatActivity activity, RewardAdCallback rewardAdCallback) {
        callback = rewardAdCallback;
        AdManager.getInstance().showRewarded(activity, "VIP_激励", listener);
    }

    /**
     * Drops the callback, so that no view is held after its host stops.
     */
    public void release() {
        callback = null;
    }
}
