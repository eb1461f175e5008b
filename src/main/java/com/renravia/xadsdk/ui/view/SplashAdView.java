/*
 * Shows one splash ad image inside a constraint layout and reports its progress through a
 * listener. loadAd takes the current ad from the SDK ad manager. It then either shows it at once
 * (a drawable name or bytes already cached), downloads and caches a GIF on a background task
 * before showing it, or hands the URL to the image loader. showAd draws the ad and wires the image
 * click. A click reports to the SDK, opens the market link, marks the ad clicked and saves it.
 */
package com.renravia.xadsdk.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;

import com.blankj.utilcode.util.LogUtils;
import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.config.BuildInfo;
import com.zentetro.unblockvpn.proxy.util.TaskExecutor;
import com.zentetro.unblockvpn.proxy.tool.UrlUtils;
import com.zentetro.unblockvpn.proxy.tool.glide.ImageLoader;
import com.renravia.xadsdk.model.AdInfo;

import ad.sdk.core.AdManager;
import ads.support.common.util.ImageUtils;
import ads.support.common.util.MarketUtils;

import java.util.ArrayList;
import java.util.List;

public class SplashAdView extends ConstraintLayout {
    public static final String TAG = "SplashAd";

    private List<AdInfo> adList = new ArrayList<>();
    private AdInfo adInfo;
    private boolean adShown;

    private ImageView adImageView;
    /**
     * Starts as an empty implementation, so events go nowhere until setOnSplashAdListener replaces
     * it.
     */
    private SplashAdListener listener = new SplashAdListener() { };

    public SplashAdView(Context context) {
        super(context);
        // In the layout editor no layout is inflated, so the preview stays empty.
        if (!isInEditMode()) {
            initView(null);
        }
    }

    public SplashAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            initView(attrs);
        }
    }

    public SplashAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            initView(attrs);
        }
    }

    /**
     * Runs on the background task started by loadAd and downloads synchronously. A null bitmap
     * leaves the ad unchanged with no callback, while a missing URL reports an error.
     */
    private void cacheAdImage(AdInfo adInfo) {
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getContentUrl())) {
            LogUtils.d("RemoteConfig", "downloadImageForAd");
            Bitmap bitmap = ImageUtils.downloadBitmap(adInfo.getContentUrl());

            if (bitmap != null) {
                LogUtils.d("RemoteConfig", "BitMap is not null:" + adInfo.getContentUrl());
                adInfo.setPic(ImageUtils.bitmapToBytes(bitmap));

                // 回收bitmap
                if (!bitmap.isRecycled()) {
                    // The bytes were already copied onto the ad, so the bitmap can be freed before
                    // saving.
                    bitmap.recycle();
                }
                adInfo.save();
            }
        } else {
            listener.onError("ad content is null");
        }
    }

    private void initView(AttributeSet attrs) {
        Constraints.LayoutParams lp = new Constraints.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // attachToRoot is false because addView below attaches the layout with the full-width,
        // wrap-height params.
        View adView = LayoutInflater.from(getContext()).inflate(R.layout.layout_splash_ad, this, false);
        adImageView = adView.findViewById(R.id.iv_splash_ad);
        adView.findViewById(R.id.btn_skip).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSkip();
            }
        });
        addView(adView, lp);
    }

    private void cacheCurrentAd() {
        cacheAdImage(adInfo);
    }

    /**
     * The result carries nothing; it only signals that caching ended, so showAd can read the
     * bytes.
     */
    private void onLoadFinished(Void result) {
        showAd();
    }


    /**
     * Used for ads loaded straight from a URL; it records the click the same way onResourceClick
     * does.
     */
    private void onPicClick(View v) {
        AdManager.reportClick();
        MarketUtils.openMarket(getContext(), adInfo.getMarketUrl());
        adInfo.setClicked(true);
        adInfo.save();
        listener.onAdClick(adInfo);
    }

    private void onResourceClick(View v) {
        AdManager.reportClick();
        MarketUtils.openMarket(getContext(), adInfo.getMarketUrl());
        adInfo.setClicked(true);
        adInfo.save();
        listener.onAdClick(adInfo);
    }

    /**
     * True only when cached image bytes exist; an ad shown from a drawable name gives false.
     */
    public boolean hasPic() {
        return adInfo != null && adInfo.getPic() != null && adInfo.getPic().length > 0;
    }

    public void loadAd() {
        // When ads are disabled, returns without any listener callback.
        if (com.zentetro.unblockvpn.proxy.ads.AdManager.adDisabled)
            return;
        adList = AdManager.getInstance().getAdList();
        if (adList == null || adList.isEmpty()) {
            listener.onError("ad config is null");
            return;
        }
        try {
            // If this throws, adInfo keeps its earlier value (null on a first load), and the check
            // below decides.
            adInfo = AdManager.getInstance().getCurrentAd();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        if (adInfo == null || TextUtils.isEmpty(adInfo.getContentUrl())) {
            listener.onError("ad source is null");
            return;
        }

        // Showable now: either a bundled drawable name or bytes cached by an earlier load.
        if ((adInfo.getContentUrl() != null && adInfo.getContentUrl().startsWith("R.drawable")) || (adInfo.getPic() != null && adInfo.getPic().length != 0)) {
            showAd();
        } else if (UrlUtils.isGifUrl(adInfo.getContentUrl())) {
            // GIFs are downloaded and cached off the calling thread first, then drawn from bytes
            // by showAd.
            TaskExecutor
                    .getInstance()
                    .when(() -> cacheCurrentAd())
                    .done(result -> onLoadFinished(result));
        }
        else {
            try {
                // The loader works asynchronously, so onAdShown fires when the request is made,
                // not when the image appears.
                ImageLoader.getInstance().loadImage(getContext(), adInfo.getContentUrl(), adImageView);
                if (listener != null) {
                    listener.onAdShown(adInfo);
                }
                adImageView.setOnClickListener(view -> onPicClick(view));
            } catch (IllegalArgumentException e) {
                // the image could not be loaded; the ad is not shown
            }
        }
    }

    public void showAd() {
        try {
            // For "R.drawable.splash", substring(11) removes the 11-character prefix "R.drawable."
            // and leaves "splash", which is looked up in the app package.
            if ((adInfo.getContentUrl()).startsWith("R.drawable.")) {
                adImageView.setImageResource(getResources().getIdentifier(adInfo.getContentUrl().substring(11), "drawable", BuildInfo.APP_ID));
            } else {
                // A null decode (no or unreadable bytes) falls back to loading from the URL.
                Bitmap bitmap = ImageUtils.decodeBitmap(adInfo.getPic());
                if (bitmap != null) {
                    adImageView.setImageBitmap(bitmap);
                } else {
                    ImageLoader.getInstance().loadImage(getContext(), adInfo.getContentUrl(), adImageView);
                }
            }
            adImageView.setOnClickListener(view -> onResourceClick(view));
        } catch (IllegalArgumentException e) {
            // the image could not be loaded; the ad is not reported as shown
            return;
        }
        if (listener != null) {
            listener.onAdShown(adInfo);
        }
    }

    /**
     * Call before loadAd so that early errors reach this listener rather than the default one.
     */
    public void setOnSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }
}
