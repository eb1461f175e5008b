/*
 * Square image view that shows one ad picked at random from its ad list and opens the ad's market
 * link when tapped. It reports the show, the click or a failure to an optional listener. isLoadAd
 * tells whether the list holds any ads, and showAd expects it to be true.
 */
package com.renravia.xadsdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.renravia.xadsdk.model.AdInfo;

import ads.support.common.util.ImageUtils;
import ads.support.common.util.MarketUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class IconAdView extends AppCompatImageView {

  public static final String TAG = "IconAdView";

  private IconAdListener mAdListener;
  /**
   * Pool that showAd picks from; it needs at least one entry, since get(0) on an empty list throws
   * IndexOutOfBoundsException.
   */
  private List<AdInfo> mAdInfos = new ArrayList<>();
  private int mWidth;


  public IconAdView(Context context) {
    super(context);
    if (!isInEditMode()) {
      initView();
    }
  }

  private void initView() {
    setScaleType(ImageView.ScaleType.FIT_XY);
  }

  public boolean isLoadAd() {
    return mAdInfos != null && !mAdInfos.isEmpty();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The height spec is ignored, so the view is always mWidth by mWidth. A zero or AT_MOST width
    // falls back to 128sp in pixels, for example 256 px when the scaled density is 2. A nonzero
    // EXACTLY or UNSPECIFIED width is used as given.
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    if (width == 0) {
      mWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 128, getResources().getDisplayMetrics());
    } else if (widthMode == MeasureSpec.AT_MOST) {
      mWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 128, getResources().getDisplayMetrics());
    } else {
      mWidth = width;
    }
    setMeasuredDimension(mWidth, mWidth);
  }

  public IconAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      initView();
    }
  }

  public void loadAd() {

  }

  public void setAdListener(IconAdListener adListener) {
    this.mAdListener = adListener;
  }

  public void showAd() {
    Random random = new Random();
    int rd;
    // With one ad the index is 0; with three, nextInt(3) yields 0, 1 or 2.
    if (mAdInfos.size() > 1) {
      rd = random.nextInt(mAdInfos.size());
    } else {
      rd = 0;
    }
    AdInfo adInfo = mAdInfos.get(rd);
    if (ImageUtils.decodeBitmap(adInfo.getPic()) != null) {
      setImageBitmap(ImageUtils.decodeBitmap(adInfo.getPic()));
      if (mAdListener != null) {
        mAdListener.onAdShown(adInfo);
      }
      this.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // Without a listener a tap does nothing and does not even open the market.
          if (mAdListener != null) {
            MarketUtils.openMarket(getContext(), adInfo.getMarketUrl());
            mAdListener.onAdClicked();
          }
        }
      });
    } else {
      if (mAdListener != null) {
        mAdListener.onAdFailed();
      }
    }

  }

  public interface IconAdListener {

    void onAdFailed();

    void onAdLoaded();

    void onAdShown(AdInfo adInfo);

    void onAdClosed();

    void onAdClicked();

  }

}
