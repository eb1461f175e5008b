/*
 * Shows remaining VIP time, a reward-video control and a purchase button, and keeps them in step
 * with shared VIP state. The constructor inflates the layout, fills the texts from config and
 * billing data, observes activity-scoped view models, then wires clicks, so the context must be an
 * AppCompatActivity. Remaining-time updates arrive from VipViewModel as a pair of code and
 * milliseconds, and the view posts an initial pair itself through VipStateManager. Hosts must call
 * onResume and onStop to start and stop the countdown and to release the reward view.
 */
package com.zentetro.unblockvpn.proxy.vip.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.zentetro.unblockvpn.proxy.HomeActivity;
import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.util.ActivityLauncher;
import com.zentetro.unblockvpn.proxy.analytics.AnalyticsTracker;
import com.zentetro.unblockvpn.proxy.common.tool.TimeFormat;
import com.zentetro.unblockvpn.proxy.constants.PurchaseSourceKeys;
import com.zentetro.unblockvpn.proxy.core.analytics.page.HomeAnalytics;
import com.zentetro.unblockvpn.proxy.core.analytics.page.RegionsAnalytics;
import com.zentetro.unblockvpn.proxy.core.billing.BillingManager;
import com.zentetro.unblockvpn.proxy.core.config.AppConfigManager;
import com.zentetro.unblockvpn.proxy.core.data.bean.vip.VipConfigEvent;
import com.zentetro.unblockvpn.proxy.core.data.bean.vip.VipPurchaseStatus;
import com.zentetro.unblockvpn.proxy.core.remote.config.viewmodel.VipConfigViewModel;
import com.zentetro.unblockvpn.proxy.core.vip.VipStateManager;
import com.zentetro.unblockvpn.proxy.core.vip.viewmodel.VipViewModel;
import com.zentetro.unblockvpn.proxy.regions.RegionsActivity;
import com.zentetro.unblockvpn.proxy.vip.VipPurchaseActivity;

/**
 * <p>
 * 用于：通用型  vip  item ，比如用于 服务器界面，以及首页。
 */
public class VipItemCommonView extends FrameLayout {

    /**
     * Receives the remaining-time text and progress bar in initUI and is refreshed together with
     * the config data.
     */
    private VipVideoAdRewardView mVipVideoAdRewardView;
    /**
     * Passed to VipStateManager every time countdown recording is started or stopped.
     */
    private TextView mMaxDurationTv;
    private TextView mTvRemainTime;
    private ProgressBar mPbVipRewardGetLoading;
    private View mPurchaseVipBtn;

    public VipItemCommonView(@NonNull Context context) {
        this(context, null);
    }

    public VipItemCommonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipItemCommonView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VipItemCommonView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Views must exist before updateViewByData writes to them, and the observers must be
        // registered before initVM posts the initial remaining time.
        initUI();

        updateViewByData();

        // Throws ClassCastException if the view is inflated with any context that is not an
        // AppCompatActivity.
        initVM((AppCompatActivity) getContext());

        initEvent();
    }


    private void initEvent() {
        mVipVideoAdRewardView.initGetVideoClickListener(null);
        // A tap anywhere on the card is forwarded to the reward view's own click handling, so the
        // whole card acts as its button.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mVipVideoAdRewardView.performClick();
                AnalyticsTracker.getInstance(v.getContext()).trackFirebaseOnly("Servers_List", "VIP Time", "+time");
            }
        });

        mPurchaseVipBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance(v.getContext()).trackFirebaseOnly("Servers_List", "VIP Time", "unlimited");
                // The page logged is picked from the host's type; other hosts log no page click.
                if (v.getContext() instanceof HomeActivity) {
                    // 首页 VIP 按钮点击 /  VIPPurchase
                    HomeAnalytics.logClick(v.getContext(), "VIPPurchase");
                } else if (v.getContext() instanceof RegionsActivity) {
                    // 服务器 VIP 按钮 点击   VIPPurchase
                    RegionsAnalytics.logClick(v.getContext(), "VIPPurchase");
                }
                Bundle bundle = new Bundle();
                // Tells the purchase screen that it was opened from this card.
                bundle.putString(PurchaseSourceKeys.KEY_SOURCE, PurchaseSourceKeys.SOURCE_VIP_ITEM);
                ActivityLauncher.start(getContext(), VipPurchaseActivity.class, bundle);

            }
        });
    }

    private void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_common_item_vip,this);
        mVipVideoAdRewardView = findViewById(R.id.vip_video_get_status_btn);
        mMaxDurationTv = findViewById(R.id.tv_vip_purchase_max_duration);
        mTvRemainTime = findViewById(R.id.tv_vip_remain_time);
        mPbVipRewardGetLoading = findViewById(R.id.pb_vip_reward_get_loading);
        mPurchaseVipBtn = findViewById(R.id.ll_purchase_vip_btn);

        mVipVideoAdRewardView.initLoadingView(mTvRemainTime,mPbVipRewardGetLoading);
    }

    private void initVM(AppCompatActivity activity) {
        VipViewModel vipViewModel = new ViewModelProvider(activity).get(VipViewModel.class);
        vipViewModel.getRemainTimeData().observe(activity, new Observer<Pair<Integer, Long>>() {
            @Override
            public void onChanged(Pair<Integer, Long> it) {
                // The first value picks the action: 1 starts countdown recording, 2 and 3 show the
                // second value in whole seconds (90,500 ms becomes 90), and any other code is
                // ignored. Both branches of case 2 produce the same text, so zero or negative time
                // is formatted the same way.
                if (it != null && it.first != null) {
                    switch (it.first) {
                        case 1:
                            toggleVipRemainTimeRecordStatus(true);
                            break;
                        case 2:
                            if (it.second > 0) {
                                mTvRemainTime.setText(TimeFormat.formatDurationSkipDay(
                                        (int) (it.second / 1000L), true));
                            } else {
                                mTvRemainTime.setText(TimeFormat.formatDurationSkipDay(
                                        (int) (it.second / 1000L), true));
                            }
                            break;
                        case 3:
                            mTvRemainTime.setText(TimeFormat.formatDurationSkipDay(
                                    (int) (it.second / 1000L), true));
                    }
                }
            }
        });
        vipViewModel.getPurchaseStatus().observe(activity, new Observer<VipPurchaseStatus>() {
            @Override
            public void onChanged(VipPurchaseStatus vipPurchaseStatus) {
                // Any status change triggers a redraw from config and billing data; the status
                // value itself is not read.
                updateViewByData();
            }
        });

        // Posts code 1 with the billing manager's current remaining time, the code the observer
        // above answers by starting countdown recording.
        VipStateManager.getInstance()
                .postRemainTime(new Pair<>(1, BillingManager
                        .getInstance()
                        .getRemainTime()));

        VipConfigViewModel vipConfigViewModel = new ViewModelProvider(activity).get(VipConfigViewModel.class);
        vipConfigViewModel.getVipConfig().observe(activity, new Observer<VipConfigEvent>() {
            @Override
            public void onChanged(VipConfigEvent vipConfigEvent) {
                setVipConfigData();
            }
        });
    }

    /**
     * The configured VIP days are converted to seconds and split, and the second part becomes the
     * purchase button label after "+∞". The remaining time is read fresh from the billing manager
     * and shown in seconds, e.g. 3,600,000 ms shows as 3600 seconds formatted.
     */
    private void setVipConfigData() {
        int days = AppConfigManager.getInstance(getContext()).getVipDays();
        long timeRemain = BillingManager.getInstance().getRemainTime();
        Pair<Integer, String> result = TimeFormat.splitDuration(days * TimeFormat.SECONDS_PER_DAY);
        mTvRemainTime.setText(TimeFormat.formatDurationSkipDay(
                (int) (timeRemain / 1000L), true));

        ((TextView) findViewById(R.id.tv_purchase_vip_btn)).setText(String.format("  +∞ %s", result.second));
        mVipVideoAdRewardView.setVipConfigData();
    }

    private void toggleVipRemainTimeRecordStatus(boolean record) {
        VipStateManager.getInstance().updateCountdown(record, mMaxDurationTv);
    }

    private void updateViewByData() {
        setVipConfigData();
    }

    /**
     * Hosts call this from their own resume to refresh the texts and restart countdown recording.
     */
    public void onResume(Activity activity) {
        updateViewByData();
        toggleVipRemainTimeRecordStatus(true);
    }

    /**
     * Counterpart of onResume: stops countdown recording and releases the reward view; hosts call
     * it when they stop.
     */
    public void onStop() {
        toggleVipRemainTimeRecordStatus(false);
        mVipVideoAdRewardView.onRelease();
    }

}
