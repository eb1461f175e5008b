/*
 * Base class of empty ad and lifecycle hooks that subclasses override as needed; onShow, onHide
 * and onRefresh each call onUpdate, so overriding onUpdate alone covers all three.
 */
package com.zentetro.unblockvpn.proxy.ads;

/**
 * 基础抽象类
 * 提供更新机制
 */
public abstract class BaseCallback {
    public void onShow() {
        onUpdate();
    }

    public void onHide() {
        onUpdate();
    }

    public void onRefresh() {
        onUpdate();
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onError() {
    }

    public void onUpdate() {
    }

    public void onAdLoaded() {
    }

    public void onAdLoadFailed() {
    }

    public void onAdShown() {
    }

    public void onAdShowFailed() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
