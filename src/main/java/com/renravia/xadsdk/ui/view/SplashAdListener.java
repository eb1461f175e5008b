package com.renravia.xadsdk.ui.view;

import com.renravia.xadsdk.model.AdInfo;

/**
 * Events of the splash house ad; override the ones needed.
 */
public interface SplashAdListener {
    default void onError(String message) {
    }

    default void onSkip() {
    }

    default void onAdClick(AdInfo adInfo) {
    }

    default void onAdShown(AdInfo adInfo) {
    }
}
