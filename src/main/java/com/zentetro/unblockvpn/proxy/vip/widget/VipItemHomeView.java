/*
 * Shows the user's remaining VIP time on the home screen and passes taps on the card to an
 * embedded reward-video button. The constructor inflates the layout and fills the time text from
 * BillingManager. It then subscribes to view models owned by the host activity and wires the click
 * delegation. Remain-time events carry an integer code: 1 starts the countdown, and 2 and 3 write
 * formatted text. Purchase-status and config changes re-read the remaining time. The host must
 * call onResume and onStop to start and stop the countdown, and the view can only be built with an
 * AppCompatActivity as its context.
 */
package com.zentetro.unblockvpn.proxy.vip.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.common.tool.TimeFormat;
import com.zentetro.unblockvpn.proxy.core.billing.BillingManager;
import com.zentetro.unblockvpn.proxy.core.remote.config.viewmodel.VipConfigViewModel;
import com.zentetro.unblockvpn.proxy.core.data.bean.vip.VipConfigEvent;
import com.zentetro.unblockvpn.proxy.core.data.bean.vip.VipPurchaseStatus;
import com.zentetro.unblockvpn.proxy.core.vip.VipStateManager;
import com.zentetro.unblockvpn.proxy.core.vip.viewmodel.VipViewModel;

public class VipItemHomeView extends FrameLayout {

    private TextView mTvRemainTime;
    
    private VipVideoAdRewardView mVipVideoAdRewardView;

    public VipItemHomeView(@NonNull Context context) {
        this(context, null);
    }

    public VipItemHomeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipItemHomeView(@NonNull Context context, @Nullable AttributeSet attrs,
                           int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VipItemHomeView(@NonNull Context context, @Nullable AttributeSet attrs,
                           int defStyleAttr, int defStyleRes) {
        // initUI must run first, because updateViewByData writes into the text view and reward
        // view it looks up. initVM casts the context, so any other context type throws
        // ClassCastException here.
        super(context, attrs, defStyleAttr, defStyleRes);

        initUI();
        updateViewByData();
        initVM((AppCompatActivity)getContext());
        initEvent();
    }

    private void initEvent() {
        // Passing null leaves the reward view's own ready-panel click handler in place, since null
        // is ignored there.
        mVipVideoAdRewardView.initGetVideoClickListener(null);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the card becomes a tap on the reward button, which then clicks
                // whichever of its status panels is visible.
                mVipVideoAdRewardView.performClick();
            }
        });
    }

    private void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_home_item_vip, this);

        mVipVideoAdRewardView = findViewById(R.id.vip_video_get_status_btn);
        mVipVideoAdRewardView.setItemBgCircle();
        LinearLayout llHomeVipInfo = findViewById(R.id.ll_home_vip_info);
        mTvRemainTime = findViewById(R.id.tv_vip_remain_time);
        ProgressBar pb = findViewById(R.id.pb_vip_reward_get_loading);
        // The info row and progress bar are handed over so the reward view can swap them while a
        // reward-time request is running.
        mVipVideoAdRewardView.initLoadingView(llHomeVipInfo, pb);
    }

    private void initVM(AppCompatActivity activity) {
        ViewModelStoreOwner viewModelStoreOwner = activity;
        //Init viewModel
        VipViewModel vipViewModel = new ViewModelProvider(viewModelStoreOwner).get(VipViewModel.class);
        LifecycleOwner lifecycleOwner = activity;
        //Subscribe VipRemainTime
        vipViewModel.getRemainTimeData().observe(lifecycleOwner, new Observer<Pair<Integer, Long>>() {
            @Override
            public void onChanged(Pair<Integer, Long> remainTimeEvent) {
                // An event that is null, or that has a null code, is ignored.
                if (null == remainTimeEvent || null == remainTimeEvent.first) {
                    return;
                }
                // For example, the event (3, 90500) gives 90500 / 1000 = 90 whole seconds to
                // formatDurationSkipDay. The int cast drops the leftover milliseconds.
                switch (remainTimeEvent.first) {
                    case 1://start recording
                        // Code 1 hands the text view to VipStateManager, which then drives the
                        // ticking display.
                        toggleVipRemainTimeRecordStatus(true);
                        break;
                    case 2://on timer
                        if (remainTimeEvent.second > 0) {
                            mTvRemainTime.setText(TimeFormat
                                    .formatDurationSkipDay((int) (remainTimeEvent.second / 1000), true));
                        } else {
                            mTvRemainTime.setText(TimeFormat
                                    .formatDurationSkipDay((int) (remainTimeEvent.second / 1000), true));
                        }
                        break;
                    case 3://update remain time
                        mTvRemainTime.setText(TimeFormat
                                .formatDurationSkipDay((int) (remainTimeEvent.second / 1000), true));
                        break;
                    default:
                        break;
                }
            }
        });
        //Subscribe vip purchase status
        vipViewModel.getPurchaseStatus().observe(lifecycleOwner, new Observer<VipPurchaseStatus>() {
            @Override
            public void onChanged(VipPurchaseStatus vipPurchaseStatus) {
                // The status value itself is not read; the text is rebuilt from BillingManager's
                // current remaining time.
                updateViewByData();
            }
        });

        //Send remain time number
        VipStateManager.getInstance().postRemainTime(new Pair<Integer, Long>(
                1,
                BillingManager.getInstance().getRemainTime()));

        //Subscribe async config
        VipConfigViewModel vipConfigViewModel = new ViewModelProvider(viewModelStoreOwner)
                .get(VipConfigViewModel.class);
        // When a config arrives, both the remaining-time text and the reward-duration label are
        // refreshed.
        vipConfigViewModel.getVipConfig().observe(lifecycleOwner, new Observer<VipConfigEvent>() {
            @Override
            public void onChanged(VipConfigEvent vipConfigEvent) {
                setVipConfigData();
            }
        });
    }

    private void setVipConfigData() {
        long remainTime = BillingManager.getInstance().getRemainTime();
        // The remaining time is in milliseconds. For example, 3,600,000 becomes 3600 seconds
        // before formatting.
        mTvRemainTime.setText(TimeFormat.formatDurationSkipDay((int)(remainTime / 1000), true));

        mVipVideoAdRewardView.setVipConfigData();
    }


    private void toggleVipRemainTimeRecordStatus(boolean started) {
        // true starts the VipStateManager countdown bound to this text view, and false stops it.
        VipStateManager.getInstance().updateCountdown(started, mTvRemainTime);
    }

    private void updateViewByData() {
        setVipConfigData();
    }

    /**
     * Refreshes the text first so the restarted countdown begins from BillingManager's current
     * value.
     */
    public void onResume(Activity activity) {
        updateViewByData();
        toggleVipRemainTimeRecordStatus(true);
    }

    /**
     * Stops the countdown that onResume or event code 1 started.
     */
    public void onStop() {
        toggleVipRemainTimeRecordStatus(false);
    }
}
