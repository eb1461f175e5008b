/*
 * Shows a full-screen image ad taken from AdManager and reports what happens through local
 * broadcasts. If the image bytes do not decode, it sends INTERSTITIAL_AD_FAIL and closes at once.
 * Otherwise the close button sends INTERSTITIAL_AD_CLOSE and finishes, and tapping the image opens
 * the market link and sends INTERSTITIAL_AD_CLICK while the screen stays open.
 */
package com.renravia.xadsdk.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zentetro.unblockvpn.proxy.R;
import com.renravia.xadsdk.model.AdInfo;
import ad.sdk.core.AdManager;

import ads.support.common.util.ImageUtils;
import ads.support.common.util.MarketUtils;

public class InterstitialActivity extends AppCompatActivity {

  public static final String TAG = "InterstitialActivity";

  private AdInfo adInfo;


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_interstitial);
    ImageView ivAd = findViewById(R.id.iv_interstitial_ad);
    // Kept in a field so the click listener below reads the same ad that was drawn.
    adInfo = AdManager.getAdInfo();
    //在这里处理广告信息
    Bitmap bitmap = ImageUtils.decodeBitmap(adInfo.getPic());
    if (bitmap != null) {
      ivAd.setImageBitmap(bitmap);
    } else {
      LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("INTERSTITIAL_AD_FAIL"));
      finish();
      // Returning here keeps the listeners from being wired on a screen that is already finishing.
      return;
    }
    ImageView ivClose = findViewById(R.id.iv_close);
    ivClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        LocalBroadcastManager.getInstance(InterstitialActivity.this).sendBroadcast(new Intent("INTERSTITIAL_AD_CLOSE"));
        finish();
      }
    });
    ivAd.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        MarketUtils.openMarket(InterstitialActivity.this,adInfo.getMarketUrl());
        LocalBroadcastManager.getInstance(InterstitialActivity.this).sendBroadcast(new Intent("INTERSTITIAL_AD_CLICK"));
      }
    });
  }
}
