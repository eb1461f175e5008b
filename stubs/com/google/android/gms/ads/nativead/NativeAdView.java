// Stand-in for Google Mobile Ads (com.google.android.gms.ads), an ad service that is not rebuilt here:
// the container of a native ad's views. setNativeAd registers the ad: the impression is reported
// (on the main looper) and a tap on the headline, call-to-action, icon or media view reports a click.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private View headlineView;
    private View callToActionView;
    private View iconView;
    private MediaView mediaView;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setNativeAd(NativeAd nativeAd) {
        View.OnClickListener click = v -> {
            if (nativeAd.adListener != null) nativeAd.adListener.onAdClicked();
        };
        for (View asset : new View[]{headlineView, callToActionView, iconView, mediaView}) {
            if (asset != null) asset.setOnClickListener(click);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (nativeAd.adListener != null) nativeAd.adListener.onAdImpression();
        });
    }
}
