/*
 * Exit page that shows whether the VPN is connected, live upload and download rates, and the
 * selected server with its flag. The connection state is read once in onCreate and picks the
 * texts, colors and buttons. Only the connected layout loads the exit native ad and hides the
 * second button. Traffic comes from the VpnViewModel LiveData, and onClick finishes either with no
 * result or with RESULT_OK.
 */
package com.zentetro.unblockvpn.proxy.tool;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.ads.AdManager;
import com.zentetro.unblockvpn.proxy.analytics.AnalyticsTracker;
import com.zentetro.unblockvpn.proxy.common.regions.server.bean.ServerGroup;
import com.zentetro.unblockvpn.proxy.common.ui.CommonActivity;
import com.zentetro.unblockvpn.proxy.regions.ServerHelper;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.aidl.TrafficStats;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.vpn.VpnViewModel;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.Locale;

import kotlin.Pair;

/**
 * Exit page showing the VPN state, traffic speed and the current server.
 */
public class VpnExitActivity extends CommonActivity {
  
  private FrameLayout adContainer;
  
  private NativeAd nativeAd;
  
  TextView uploadTextView;
  TextView downloadTextView;
  
  private void showSpeedPlaceholder() {
    // Shows zero bytes in the main_speed_info format until the first traffic update arrives.
    uploadTextView.setText(getResources().getString(R.string.main_speed_info, Formatter.formatFileSize(getApplicationContext(), 0)));
    downloadTextView.setText(getResources().getString(R.string.main_speed_info, Formatter.formatFileSize(getApplicationContext(), 0)));
  }
  
  private void updateTraffic(Pair traffic) {
    // Only the second element of the pair is read; tx is upload and rx download, both shown per
    // second. A failure inside the try is only logged and leaves the previous text.
    TrafficStats stats = (TrafficStats) traffic.getSecond();
    try {
      uploadTextView.setText(Formatter.formatFileSize(getApplicationContext(), stats.getTxRate()) + "/s");
      downloadTextView.setText(Formatter.formatFileSize(getApplicationContext(), stats.getRxRate()) + "/s");
      
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }
  
  private void loadNativeAd() {
    // The outcome is logged either way; nothing is shown when no exit native ad is available.
    if (AdManager.getInstance().hasExitNative()) {
      AnalyticsTracker.getInstance(this).trackFirebaseOnly("广告展示触发", "统计页_原生", "加载成功");
      nativeAd = AdManager.getInstance().getNativeAdByType("exit_native");
      AdManager.getInstance().populateNativeAdView(this, nativeAd, adContainer);
    } else {
      AnalyticsTracker.getInstance(this).trackFirebaseOnly("广告展示触发", "统计页_原生", "未加载成功");
    }
  }
  
  @Override
  public void onBackPressed() {
    // Finishes without setResult, so the caller gets the default RESULT_CANCELED.
    finish();
  }
  
  /**
   * 界面元素点击事件
   */
  public void onClick(View view) {
    switch(view.getId()){
      case R.id.button_1:
      case R.id.activity_close:
        onBackPressed();
        break;
      case R.id.button_2:
        // RESULT_OK is the only way a caller learns button_2 was tapped; it can't happen while
        // connected because that layout hides button_2.
        setResult(RESULT_OK);
        finish();
        break;
    }
  }
  
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_vpn_exit);
    // The state is read once and not updated while the page stays open.
    boolean connected = Core.INSTANCE.getState() == BaseService.State.Connected;
    findViewById(R.id.vpn_status_iv).setSelected(connected);
    uploadTextView = findViewById(R.id.tv_main_upload);
    downloadTextView = findViewById(R.id.tv_main_download);
    adContainer = (FrameLayout) findViewById(R.id.fl_native_ad_container);
    showSpeedPlaceholder();

    TextView tvStatus = (TextView) findViewById(R.id.vpn_status_tv);
    TextView tvServerTitle = (TextView) findViewById(R.id.vpn_server_title);
    TextView button1 = (TextView) findViewById(R.id.button_1);
    TextView button2 = (TextView) findViewById(R.id.button_2);
    
    if (connected) {
      tvStatus.setText(R.string.exit_connected_status);
      tvServerTitle.setText(R.string.exit_current_server);
      button2.setVisibility(View.GONE);
      button1.setBackgroundResource(R.drawable.bg_42d1e5_radius_6);
      button1.setText(R.string.exit_keep_connected);
      button1.setSelected(true);
      tvStatus.setTextColor(getResources().getColor(R.color.color_42D1E5));
      loadNativeAd();
    } else {
      tvStatus.setText(R.string.exit_disconnected_status);
      tvServerTitle.setText(R.string.exit_recommend_server);
      button1.setBackgroundResource(R.drawable.bg_color_42d1e5_stroke_radius6);
      button1.setText(R.string.exit_ignore_connect);
      button1.setSelected(false);
      tvStatus.setTextColor(getResources().getColor(R.color.color_FF3232));
    }
    TextView serverName = (TextView) findViewById(R.id.tv_server_name);
    ImageView iso = (ImageView) findViewById(R.id.regions_current_regions_icon);
    ServerGroup group = ServerHelper.getSelectedGroup();
    serverName.setText(group.desc);
    // getIdentifier returns 0 when no mipmap matches the lower-cased ISO code, which falls back to
    // iso_default; the code auto uses the smart-connect icon instead.
    int flagResId = getResources().getIdentifier(group.isoCode.toLowerCase(Locale.ROOT), "mipmap", getPackageName());
    
    if (TextUtils.equals(group.isoCode.toLowerCase(), "auto")) {
      flagResId = R.mipmap.ic_smart_connect;
    }
    iso.setImageResource(flagResId == 0 ? R.mipmap.iso_default : flagResId);
    
    ViewModelProvider viewModelProvider = new ViewModelProvider(this);
    // The observer is tied to this activity's lifecycle, so updates stop when it is destroyed.
    VpnViewModel connection = viewModelProvider.get(VpnViewModel.class);
    connection.getTraffic().observe(this, this::updateTraffic);
  }
  
  @Override
  protected void onResume() {
    super.onResume();
  }
}
