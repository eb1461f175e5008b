/*
 * Startup screen that starts config and ad work, then hands off after a wait. onCreate requests
 * the server list and ad config and preloads ads when the VPN is already connected. After 2 s, or
 * 5 s on the first launch, it waits for any showing app-open ad to be dismissed. navigateToHome
 * then starts HomeActivity when this screen is the task root, or simply finishes over the existing
 * task, setting the pending auto-connect flag in most cases.
 */
package com.zentetro.unblockvpn.proxy.tool;

import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.zentetro.unblockvpn.proxy.ConnectManager;
import com.zentetro.unblockvpn.proxy.HomeActivity;
import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.TikVpnApplication;
import com.zentetro.unblockvpn.proxy.ads.AdManager;
import com.zentetro.unblockvpn.proxy.ads.AppOpenManager;
import com.zentetro.unblockvpn.proxy.analytics.AnalyticsTracker;
import com.zentetro.unblockvpn.proxy.cloudconfig.ConfigCallback;
import com.zentetro.unblockvpn.proxy.cloudconfig.ConfigClient;
import com.zentetro.unblockvpn.proxy.common.regions.server.bean.ServerGroup;
import com.zentetro.unblockvpn.proxy.common.tool.VpnPrefs;
import com.zentetro.unblockvpn.proxy.common.ui.CommonActivity;
import com.zentetro.unblockvpn.proxy.config.DebugFlags;
import com.zentetro.unblockvpn.proxy.util.ActivityLauncher;
import com.zentetro.unblockvpn.proxy.util.TaskExecutor;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.vpn.VpnViewModel;

import data.prefs.SpHelper;

/**
 * App startup screen.
 * Waits for the app-open ad to be dismissed, then moves on after a short delay.
 */
public class SplashActivity extends CommonActivity {
  /**
   * Extra wait before leaving: the short one when this is the task root, the long one otherwise.
   */
  private static final long shortDelayMs = 3 * 1000L;
  private static final long longDelayMs = 5 * 1000L;
  private ServerGroup serverGroup;
  private Profile profile;
  private VpnViewModel connection;
  private boolean fromHome = true;
  
  /**
   * Both schedule methods behave the same: if the app-open ad is up, navigation waits for its
   * dismissal; otherwise it runs at once.
   */
  private void scheduleNavigation() {
    if (AppOpenManager.isShowing) {
      AppOpenManager.getInstance().setDismissListener(this::navigateNext);
    } else {
      navigateNext();
    }
  }
  
  private void scheduleNavigationAfterDelay() {
    if (AppOpenManager.isShowing) {
      AppOpenManager.getInstance().setDismissListener(this::navigateNext);
    } else {
      navigateNext();
    }
  }
  
  private void prepareService() {
    AdManager.getInstance().preloadAds();
  }

  private void navigateNext() {
    // With ads disabled the extra wait is skipped. Example: first launch, not task root, no ad
    // showing gives 5 s plus 5 s, about 10 s before finishing.
    if (AdManager.adDisabled) {
      navigateToHome();
      return;
    }
    new Handler().postDelayed(this::navigateToHome, isTaskRoot() ? shortDelayMs : longDelayMs);
  }
  
  private void navigateToHome() {
    if (isTaskRoot()) {
      // As task root, auto-connect is skipped only when launched from home with debug enabled.
      if (fromHome && DebugFlags.isDebugEnabled()) {
        // do nothing
      } else {
        TikVpnApplication.pendingAutoConnect = true;
      }
      ActivityLauncher.start(this, HomeActivity.class);
    } else {
      // Over an existing task, auto-connect is skipped only on a hot start from home; hotStart is
      // reset either way.
      if (TikVpnApplication.hotStart && fromHome) {
        // do nothing
      } else {
        TikVpnApplication.pendingAutoConnect = true;
      }
      TikVpnApplication.hotStart = false;
    }
    AdManager.getInstance().clearListeners();
    finish();
  }
  
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    AnalyticsTracker.getInstance(this).trackWithAdjust("M1_闪屏页", "star7i");
    // The extra defaults to true when absent.
    fromHome = getIntent().getBooleanExtra("extra_from_home", true);
    ConfigClient.getInstance().requestServerList(true);
    super.onCreate(savedInstanceState);

    VpnPrefs.recordOpenTime();
    setContentView(R.layout.activity_splash);
    ConfigClient.getInstance().requestAdConfig(new ConfigCallback() {
      @Override
      public void onSuccess() {
        AdManager.parseAdConfig(ConfigClient.getInstance().getAdConfig());
      }
      
      @Override
      public void onFailure() {
      }
    });
    if (ConnectManager.getServiceState() == BaseService.State.Connected) {
      prepareService();
    }
    // The first_open flag is set on the first launch, so only that launch takes the 5 s path.
    if (SpHelper.hasFlag("first_open")) {
      TaskExecutor.runDelayed(2000, () -> scheduleNavigation());
    } else {
      SpHelper.setFlag("first_open");
      TaskExecutor.runDelayed(5000, () -> scheduleNavigationAfterDelay());
    }
  }
  
  @Override
  protected void onResume() {
    super.onResume();
  }
}
