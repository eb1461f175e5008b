/*
 * Layout that inflates a single image view and fills it with an ad, either one picked at random
 * from its own list or one passed in by the caller. A decoded image is shown and reported through
 * onAdShown, and a failed decode is reported through onAdFailed. When a listener is set, tapping
 * the image opens the ad's market link and calls onAdClicked. The overload that takes an ad also
 * marks it clicked and saves that row by its id.
 */
package com.renravia.xadsdk.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zentetro.unblockvpn.proxy.R;
import com.renravia.xadsdk.model.AdInfo;

import ads.support.common.util.ImageUtils;
import ads.support.common.util.MarketUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NativeAdView extends RelativeLayout {

  public static final String TAG = "Banner";

  private NativeAdListener mAdListener;

  private List<AdInfo> mAdInfos = new ArrayList<>();

  private ImageView mNativeAd;

  public NativeAdView(Context context) {
    super(context);
    if (!isInEditMode()) {
      initViews();
    }
  }

  public NativeAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      initViews();
    }
  }

  public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      initViews();
    }
  }

  private void initViews() {
    RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    // Inflated with no parent, so the layout root's own size attributes are dropped and the
    // wrap-content params passed to addView apply instead.
    View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_native_ad, null);
    mNativeAd = view.findViewById(R.id.iv_native);
    addView(view, params);
  }

  public boolean isLoadAd() {
    return mAdInfos != null && !mAdInfos.isEmpty();
  }

  public void loadAd() {
  }

  public void setAdListener(NativeAdListener adListener) {
    this.mAdListener = adListener;
  }

  public void showAd() {
    Random random = new Random();
    int rd;
    // One ad gives index 0, otherwise nextInt(size) picks one; an empty list makes get throw, so
    // callers check isLoadAd first.
    if (mAdInfos.size() > 1) {
      rd = random.nextInt(mAdInfos.size());
    } else {
      rd = 0;
    }
    AdInfo adInfo = mAdInfos.get(rd);
    Bitmap bitmap = ImageUtils.decodeBitmap(adInfo.getPic());
    if (bitmap != null) {
      mNativeAd.setImageBitmap(bitmap);
      if (mAdListener != null) {
        mAdListener.onAdShown(adInfo);
      }
      mNativeAd.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          if (mAdListener != null) {
            MarketUtils.openMarket(getContext(), adInfo.getMarketUrl());
            mAdListener.onAdClicked(adInfo);
          }
        }
      });
    } else {
      if (mAdListener != null) {
        mAdListener.onAdFailed();
      }
    }
  }

  /**
   * Shows the given ad instead of picking from the list; adInfo is final so the click listener can
   * capture it.
   */
  public void showAd(final AdInfo adInfo) {
    Bitmap bitmap = ImageUtils.decodeBitmap(adInfo.getPic());
    if (bitmap != null) {
      mNativeAd.setImageBitmap(bitmap);
      if (mAdListener != null) {
        mAdListener.onAdShown(adInfo);
      }
      mNativeAd.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          if (mAdListener != null) {
            MarketUtils.openMarket(getContext(), adInfo.getMarketUrl());
            adInfo.setClicked(true);
            // Writes clicked=true to the stored row found by getId, so the flag outlives this
            // object.
            adInfo.update(adInfo.getId());
            mAdListener.onAdClicked(adInfo);
          }
        }
      });
    } else {
      if (mAdListener != null) {
        mAdListener.onAdFailed();
      }
    }
  }

  public interface NativeAdListener {

    void onAdFailed();

    void onAdLoaded();

    void onAdShown(AdInfo adInfo);

    void onAdClosed();

    void onAdClicked(AdInfo adInfo);
  }

}
