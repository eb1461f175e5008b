/*
 * Button that grants VIP time for watching a reward video. It has three status panels that
 * VipButtonStateSwitcher toggles by code: 1 while waiting for an ad to load, 2 when one is ready
 * and 3 when the wait ends without one. A tap either shows a loaded ad, or starts a load with a
 * check five seconds later that shows the ad or a failure dialog. The ad callbacks record whether
 * a reward was earned. When the ad closes after a reward, BillingManager is asked for reward time
 * using the viewing timestamps. A loading view from initLoadingView is shown meanwhile, followed
 * by a success dialog or a toast. The context must be an AppCompatActivity for ads and dialogs.
 */
package com.zentetro.unblockvpn.proxy.vip.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;

import com.zentetro.unblockvpn.proxy.HomeActivity;
import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.RewardAdCallback;
import com.zentetro.unblockvpn.proxy.common.tool.TimeFormat;
import com.zentetro.unblockvpn.proxy.dialog.FailedDialogFragment;
import com.zentetro.unblockvpn.proxy.dialog.RewardSuccessDialog;
import com.zentetro.unblockvpn.proxy.regions.RegionsActivity;
import com.zentetro.unblockvpn.proxy.ads.RewardAdManager;
import com.zentetro.unblockvpn.proxy.core.tasks.TaskResult;
import com.zentetro.unblockvpn.proxy.util.ToastUtils;
import com.zentetro.unblockvpn.proxy.core.ui.VipButtonStateSwitcher;
import com.zentetro.unblockvpn.proxy.core.billing.BillingManager;
import com.zentetro.unblockvpn.proxy.core.config.AppConfigManager;
import com.zentetro.unblockvpn.proxy.core.analytics.page.HomeAnalytics;
import com.zentetro.unblockvpn.proxy.core.analytics.page.RegionsAnalytics;
import com.zentetro.unblockvpn.proxy.core.data.bean.vip.VipRewardResult;

public class VipVideoAdRewardView extends FrameLayout {

    /**
     * Set by onRewarded; cleared when an ad is shown, when it is dismissed and after a close has
     * been handled.
     */
    private boolean hadEarn = false;
    private View mTimeView;
    private View mLoadingView;
    private RewardSuccessDialog mRewardSuccessDlg;
    //Get Rewards Vip-related
    private Handler mHandler = new Handler();
    /**
     * Wall-clock milliseconds sent to requestRewardTime as the viewing window.
     */
    private long mStartShowTime;
    private long mEndShowTime;

    private LinearLayout mLlGetVipReadyStatus;
    private LinearLayout mLlGetVipRetryStatus;
    private LinearLayout mLlGetVipLoadingStatus;

    /**
     * This runs five seconds after clickToUpdateVipBtnStatus posts it. Clearing mHandler means a
     * later onAdLoaded will not call showRewardAd again, and onDetachedFromWindow has nothing to
     * remove.
     */
    private Runnable mUpdateVideoStateRunnable = () -> {
        mHandler = null;
        // A finishing activity gets no state change and no dialog.
        if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
            return;
        }
        if (RewardAdManager.getInstance().isRewardReady()) {
            VipButtonStateSwitcher.switchState(mLlGetVipReadyStatus, mLlGetVipRetryStatus, mLlGetVipLoadingStatus, 2);
            showRewardAd();
        } else {
            VipButtonStateSwitcher.switchState(mLlGetVipReadyStatus, mLlGetVipRetryStatus, mLlGetVipLoadingStatus, 3);
            // The cast requires an AppCompatActivity context to reach the fragment manager.
            FailedDialogFragment.showDialog(((AppCompatActivity) getContext()).getSupportFragmentManager(), 0);
        }
    };
    
    private TextView mTvRewardVideoTime;
    
    public VipVideoAdRewardView(@NonNull Context context) {
        this(context, null);
    }

    public VipVideoAdRewardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipVideoAdRewardView(@NonNull Context context, @Nullable AttributeSet attrs,
                                int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VipVideoAdRewardView(@NonNull Context context, @Nullable AttributeSet attrs,
                                int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initUI();
        initEvent();
        initData();
    }

    private void initData() {
    }

    private void initEvent() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Panels are checked in the order ready, loading, retry, and only the first
                // visible one is clicked.
                if (mLlGetVipReadyStatus.getVisibility() == VISIBLE) {
                    mLlGetVipReadyStatus.performClick();
                } else if (mLlGetVipLoadingStatus.getVisibility() == VISIBLE) {
                    mLlGetVipLoadingStatus.performClick();
                } else if (mLlGetVipRetryStatus.getVisibility() == VISIBLE) {
                    mLlGetVipRetryStatus.performClick();
                }
            }
        });
        mLlGetVipReadyStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the loading panel is visible, a tap only shows a toast.
                if (mLlGetVipLoadingStatus.getVisibility() == VISIBLE) {
                    ToastUtils.showToastMessage("Video is loading...");
                    return;
                }

                if (v.getContext() instanceof HomeActivity) {
                    HomeAnalytics.logClick(v.getContext(), "VIPVideoGet");
                } else if (v.getContext() instanceof RegionsActivity) {
                    RegionsAnalytics.logClick(v.getContext(), "VIPVideoGet");
                }

                // With no ad ready, a load is started and the five-second check is scheduled.
                if (!RewardAdManager.getInstance().isRewardReady()) {
                    RewardAdManager.getInstance().loadAd();
                    clickToUpdateVipBtnStatus((Activity) getContext());
                } else {
                    showRewardAd();
                }
            }
        });
        mLlGetVipRetryStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getContext() instanceof HomeActivity) {
                    HomeAnalytics.logClick(v.getContext(), "VIPVideoRETRY");
                } else if (v.getContext() instanceof RegionsActivity) {
                    RegionsAnalytics.logClick(v.getContext(), "VIPVideoRETRY");
                }

                // Retry always starts a new load, whether or not an ad is already ready.
                RewardAdManager.getInstance().loadAd();
                clickToUpdateVipBtnStatus((Activity) getContext());
            }
        });
    }

    private void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_vip_btn, this);

        mLlGetVipReadyStatus = findViewById(R.id.ll_get_vip_video);
        mLlGetVipRetryStatus = findViewById(R.id.ll_get_vip_video_retry);
        mLlGetVipLoadingStatus = findViewById(R.id.ll_get_vip_video_loading);

        mTvRewardVideoTime = findViewById(R.id.tv_get_vip_video_reward);
    }

    /**
     * Switch Video button status
     *
     * @param activity Activity
     */
    public void clickToUpdateVipBtnStatus(Activity activity) {
        // An ad that is already loaded gets state 2 and no delayed check.
        if (RewardAdManager.getInstance().isRewardReady()) {
            VipButtonStateSwitcher.switchState(mLlGetVipReadyStatus, mLlGetVipRetryStatus,
                    mLlGetVipLoadingStatus, 2);
            return;
        }

        VipButtonStateSwitcher.switchState(mLlGetVipReadyStatus, mLlGetVipRetryStatus,
                mLlGetVipLoadingStatus, 1);
        // Handler() binds to the calling thread's looper. If a tap comes at time t, the check runs
        // at t + 5000 ms.
        mHandler = new Handler();
        mHandler.postDelayed(mUpdateVideoStateRunnable, 5 * 1000);
    }

    public void initGetVideoClickListener(View.OnClickListener clickListener) {
        // A null listener leaves the handler set in initEvent unchanged.
        if (null != clickListener) {
            mLlGetVipReadyStatus.setOnClickListener(clickListener);
        }
    }

    /**
     * showLoading and hideLoading act only when both views have been supplied here.
     */
    public void initLoadingView(View timeView, View loadingView) {
        mTimeView = timeView;
        mLoadingView = loadingView;
    }


    public void onRelease() {
        // This releases the shared RewardAdManager instance, not just this view's state.
        RewardAdManager.getInstance().release();
    }

    @Override
    protected void onDetachedFromWindow() {
        // This cancels a pending check so it cannot run after the view has left the window. The
        // handler is null once the check has already run.
        if (null != mHandler) {
            mHandler.removeCallbacks(mUpdateVideoStateRunnable);
        }
        super.onDetachedFromWindow();
    }

    private void showRewardAd() {
        // With any other context, nothing is shown.
        if (!(getContext() instanceof AppCompatActivity)) {
            return;
        }

        AppCompatActivity activity = (AppCompatActivity) getContext();
        if (activity == null) {
            return;
        }

        RewardAdManager.getInstance().showAd((AppCompatActivity) getContext(), new RewardAdCallback() {
            @Override
            public void onAdLoaded() {
                // A load result cancels the pending check. showRewardAd is retried only while
                // mHandler is non-null, meaning the delayed check has not run yet.
                VipButtonStateSwitcher.switchState(mLlGetVipReadyStatus, mLlGetVipRetryStatus,
                        mLlGetVipLoadingStatus, 2);
                if (null != mHandler) {
                    mHandler.removeCallbacks(mUpdateVideoStateRunnable);
                }
                if (null != mHandler) {
                    showRewardAd();
                }
            }

            @Override
            public void onAdError() {
            }

            @Override
            public void onAdShown() {
                // Each showing resets the earned flag and the timing; mEndShowTime is set on close.
                hadEarn = false;
                mStartShowTime = System.currentTimeMillis();
                mEndShowTime = 0;
            }

            @Override
            public void onVideoStarted() {
                // This restarts the timing at video start, replacing the value set in onAdShown.
                mStartShowTime = System.currentTimeMillis();
            }

            @Override
            public void onRewarded() {
                hadEarn = true;
            }

            @Override
            public void onAdDismissed() {
                // Dismissal clears the earned flag, so the following close requests no reward.
                hadEarn = false;
            }

            @Override
            public void onAdClosed() {
                // Reward time is requested only for an earned view. The flag is then cleared so a
                // second close does not request it again.
                if (hadEarn) {
                    mEndShowTime = System.currentTimeMillis();
                    showResultDialog(mStartShowTime, mEndShowTime, activity);
                    hadEarn = false;
                }
            }
        });
    }

    private void showResultDialog(long startShowTime, long endShowTime,
                                  AppCompatActivity activity) {
        // Loading is shown before the request; onRewardResult hides it.
        showLoading();
        BillingManager.getInstance().requestRewardTime(activity,
                result -> onRewardResult(activity, result), startShowTime, endShowTime);
    }

    private void onRewardResult(AppCompatActivity activity, TaskResult<VipRewardResult> result) {
        try {
            // Loading is hidden first, so it disappears even if reading the result later throws
            // and the exception is caught below.
            hideLoading();

            if (result.isSuccessful()) {
                VipRewardResult rewardResult = result.getResult();

                // The reward time from the server result is passed on to the success dialog.
                showRewardSuccess(activity, rewardResult.rewardTime);
            } else {
                ToastUtils.showToastMessage("Network error... \nPlease try again later!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRewardSuccess(AppCompatActivity activity, long rewardTime) {
        // The dialog is built once; later rewards reuse it with their own reward time.
        if (mRewardSuccessDlg == null) {
            mRewardSuccessDlg = new RewardSuccessDialog(activity, R.style.Custom_dialog);
            mRewardSuccessDlg.setRewardTime(rewardTime).build();
        }
        // The first build already set this value, and setting it again refreshes the dialog on
        // reuse.
        mRewardSuccessDlg.setRewardTime(rewardTime);

        mRewardSuccessDlg.show();
    }

    private void showLoading() {
        if (null != mTimeView && null != mLoadingView) {
            mTimeView.setVisibility(INVISIBLE);
            mLoadingView.setVisibility(VISIBLE);
        }
    }

    private void hideLoading() {
        if (null != mTimeView && null != mLoadingView) {
            mTimeView.setVisibility(VISIBLE);
            mLoadingView.setVisibility(INVISIBLE);
        }
    }

    public void setItemBgCircle() {
        // The background is applied to the root of the view_vip_btn layout.
        View v = findViewById(R.id.rl_vip_btn_root);
        v.setBackgroundResource(R.drawable.bg_main_ads);
    }

    public void setVipConfigData() {
        //Reward
        Pair timeFormat = TimeFormat.splitDuration(
                AppConfigManager.getInstance(getContext()).getRewardDuration());

        // splitDuration turns the configured reward duration into a pair, and both parts fill the
        // two placeholders of the string resource.
        mTvRewardVideoTime.setText(getResources()
                .getString(R.string.summary_get_once_vip_time,
                        timeFormat.first, timeFormat.second));
    }
}
