// Stand-in for Google Mobile Ads (com.google.android.gms.ads), an ad service that is not rebuilt here:
// loads a native ad: on the main looper it hands a NativeAd (headline "Test Ad", call to action
// "Install", an icon and a main image) to the forNativeAd listener; an empty ad unit id fails as in the
// real SDK. The ad reports its impression and clicks through NativeAdView to the AdListener.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.nativeAdListener = builder.nativeAdListener;
        this.adListener = builder.adListener;
    }

    /**
     * The AdRequest is ignored in this stub, and every call with a non-empty ad unit id gets the
     * same fixed native ad, whereas Google Mobile Ads serves an ad fetched from its servers.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit ID.", "com.google.android.gms.ads"));
                }
                return;
            }
            if (nativeAdListener != null) nativeAdListener.onNativeAdLoaded(new LoadedNativeAd(adListener));
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        /**
         * The context is not kept in this stub.
         */
        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        /**
         * The options are dropped in this stub, while the real builder applies them to the native
         * ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    private static class LoadedNativeAd extends NativeAd {
        private final Image icon;
        private final MediaContent mediaContent;

        LoadedNativeAd(AdListener listener) {
            this.adListener = listener;
            GradientDrawable iconDrawable = new GradientDrawable();
            iconDrawable.setShape(GradientDrawable.OVAL);
            iconDrawable.setColor(Color.rgb(66, 133, 244));
            iconDrawable.setSize(96, 96);
            this.icon = new Image() {
                @Override
                public Drawable getDrawable() {
                    return iconDrawable;
                }
            };
            Drawable mainImage = new ColorDrawable(Color.LTGRAY);
            this.mediaContent = () -> mainImage;
        }

        @Override
        public String getHeadline() {
            return "Test Ad";
        }

        @Override
        public String getCallToAction() {
            return "Install";
        }

        @Override
        public Image getIcon() {
            return icon;
        }

        @Override
        public MediaContent getMediaContent() {
            return mediaContent;
        }

        @Override
        public void destroy() {
            adListener = null;
        }
    }
}
