/*
 * Shows the end-of-session screen with how long the VPN was connected, the selected region and a
 * native ad if one is ready. onCreate fills the views in that order. Then, 500 ms later on the
 * main handler, it stops the VPN and releases the service controller. onDestroy releases the
 * controller again. The duration comes from ConnectTimeStore on the elapsedRealtime clock.
 */
package com.zentetro.unblockvpn.proxy.vpn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.ads.AdManager;
import com.zentetro.unblockvpn.proxy.util.ActivityLauncher;
import com.zentetro.unblockvpn.proxy.util.LogHelper;
import com.zentetro.unblockvpn.proxy.util.MainHandler;
import com.zentetro.unblockvpn.proxy.common.regions.server.bean.ServerGroup;
import com.zentetro.unblockvpn.proxy.common.tool.RegionViewBinder;
import com.telsavio.telsavio.activity.ToolbarActivity;
import com.zentetro.unblockvpn.proxy.ConnectManager;
import com.zentetro.unblockvpn.proxy.analytics.AnalyticsTracker;
import com.zentetro.unblockvpn.proxy.regions.ServerHelper;
import com.zentetro.unblockvpn.proxy.service.ServiceController;
import com.google.android.gms.ads.nativead.NativeAd;

public class SummaryActivity extends ToolbarActivity {
    private TextView timeText;
    private FrameLayout adContainer;
    private NativeAd nativeAd;

    /**
     * Any failure is printed, so the screen still opens without a region label.
     */
    private void loadRegion() {
        try {
            ServerGroup group = ServerHelper.getSelectedGroup();
            TextView tvName = findViewById(R.id.card_tv_region);
            RegionViewBinder.bindServerGroup(tvName, null, getApplicationContext(), group);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void bindViews() {
        timeText = findViewById(R.id.card_tv_time);
        adContainer = findViewById(R.id.fl_native_ad_container);
    }

    private void updateConnectTime() {
        // Stored 1,000,000 ms and now 1,125,000 ms give 125,000 ms, which is 125 s and shows as
        // "00:02:05".
        long connectTime = SystemClock.elapsedRealtime() - ConnectTimeStore.getConnectTime();
        LogHelper.logDebug("SummaryActivity","connectTime:" + connectTime);
        timeText.setText(formatDuration((int) (connectTime / 1000)));
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SummaryActivity.class);
        // Request code 99 identifies this screen in the caller's onActivityResult.
        ActivityLauncher.startForResult(activity, intent, 99);
    }

    private void loadNativeAd() {
        // Shows the stop_native ad only if one is cached. Either way, a Firebase-only event
        // records whether it loaded.
        if (AdManager.getInstance().hasStopNative()) {
            AnalyticsTracker.getInstance(this)
                    .trackFirebaseOnly("广告展示触发", "统计页_原生", "加载成功");
            nativeAd = AdManager.getInstance().getNativeAdByType("stop_native");
            AdManager.getInstance().populateNativeAdView(this, nativeAd, adContainer);
        } else {
            AnalyticsTracker.getInstance(this)
                    .trackFirebaseOnly("广告展示触发", "统计页_原生", "未加载成功");
        }
    }

    private void disconnectVpn() {
        ConnectManager.stopVpn();
        ServiceController.getInstance().release();
    }

    /**
     * Works in whole seconds. For example, 3725 gives minutes 62 and seconds 5, then hours 1 and
     * remaining minutes 2, so "01:02:05". Beyond 99 hours, the hour field widens past two digits.
     */
    private String formatDuration(int connectTime) {
        if (connectTime < 60) {
            return String.format("00:00:%02d", connectTime);
        } else {
            int minutes = connectTime / 60;
            int seconds = connectTime % 60;
            if (minutes < 60) {
                return String.format("00:%02d:%02d", minutes, seconds);
            } else {
                int hours = minutes / 60;
                int remainingMinutes = minutes % 60;
                return String.format("%02d:%02d:%02d", hours, remainingMinutes, seconds);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);
        bindViews();
        updateConnectTime();
        loadRegion();
        loadNativeAd();
        // The disconnect runs after the screen is drawn. The posted runnable is not removed in
        // onDestroy, so it still fires if the activity closes first.
        MainHandler.getHandler().postDelayed(this::disconnectVpn, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the controller before super.onDestroy. This happens even when the delayed
        // disconnect has already released it.
        ServiceController.getInstance().release();
        super.onDestroy();
    }
}
