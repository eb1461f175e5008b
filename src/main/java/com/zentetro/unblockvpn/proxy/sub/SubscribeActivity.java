/*
 * Purchase screen for VIP plans: lists plans in a grid, shows the selected plan's price and name,
 * and starts a purchase for it. onCreate looks up views, registers LiveData observers, then
 * creates the adapter and puts the buy button into a loading, unclickable state. That state lasts
 * until the plan list arrives and selects the first plan. The buy button's clickable flag doubles
 * as the "buying" state, which blocks plan changes while a purchase runs. An unacknowledged first
 * purchase shows an error bar that also blocks new purchases until it is resolved.
 */
package com.zentetro.unblockvpn.proxy.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.common.tool.TimeFormat;
import com.telsavio.telsavio.activity.ToolbarActivity;
import com.zentetro.unblockvpn.proxy.util.ActivityLauncher;
import com.zentetro.unblockvpn.proxy.util.ToastUtils;
import com.zentetro.unblockvpn.proxy.dialog.LoadingDialogFragment;
import com.zentetro.unblockvpn.proxy.dialog.VipPurchaseFailDialogFragment;
import com.zentetro.unblockvpn.proxy.dialog.VipPurchaseSuccessDialogFragment;
import com.zentetro.unblockvpn.proxy.core.billing.BillingManager;
import com.zentetro.unblockvpn.proxy.feature.data.model.plan.VipPlan;
import com.zentetro.unblockvpn.proxy.feature.data.model.plan.VipPlanList;
import com.zentetro.unblockvpn.proxy.core.data.bean.vip.VipPurchaseStatus;
import com.zentetro.unblockvpn.proxy.core.vip.VipStateManager;
import com.zentetro.unblockvpn.proxy.core.vip.viewmodel.VipViewModel;
import com.zentetro.unblockvpn.proxy.sub.adapter.SubscribeAdapter;
import com.zentetro.unblockvpn.proxy.sub.billing.BillingInitializer;
import com.zentetro.unblockvpn.proxy.sub.billing.PurchaseManager;
import com.zentetro.unblockvpn.proxy.sub.viewmodel.SubscribeViewModel;
import com.zentetro.unblockvpn.proxy.vip.result.VipPurchaseResultActivity;
import com.zentetro.unblockvpn.proxy.vip.widget.SubscribeItemView;

import java.util.List;

public class SubscribeActivity extends ToolbarActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private TextView mCurrentPriceTv, mCurrentTypeTv, mVipCardTv, mSubRulesTv;
    private LinearLayout mVipPurchaseListLl, mVipPurchaseBtnLl;
    private GridView mGridView;
    private View mVipPurchaseBtnMsgLl, mVipPurchaseBtnPb;
    private RelativeLayout mPurchaseErrorRl;


    private SubscribeAdapter mPurchaseAdapter;
    private LoadingDialogFragment mLoadingDialogFragment;
    /**
     * Kept so a new failure can dismiss the previous fail dialog before showing another one.
     */
    private VipPurchaseFailDialogFragment mFailDialogFragment = null;

    private boolean isVip = false;
    /**
     * Guards showLoading against showing the loading dialog twice; only hideLoading resets it.
     */
    private boolean mIsPageLoading = false;
    private SubscribeViewModel mSubscribeViewModel;
    private VipViewModel mVipViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);
        initToolbar();
        // Must precede initVM and initData, since the observers and the adapter setup use the
        // views looked up here.
        initUI();
        // LiveData delivers values only once the activity is started, so the adapter created
        // afterwards in initData already exists when the plan list observer uses it.
        initVM();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //停止计时器
        VipStateManager.getInstance().updateCountdown(false, mVipCardTv);
    }

    @Override
    protected void onResume() {
        // Re-enabling on every resume means a button left disabled by an unfinished purchase flow
        // is usable again, which also ends the buying state isBuying reports.
        setBtnClickable(true);
        super.onResume();
        //开启计时器
        VipStateManager.getInstance().updateCountdown(true, mVipCardTv);

    }

    private void initToolbar() {
        setTitle(getResources().getString(R.string.purchase_vip_tittle));

    }

    private void initUI() {
        mVipCardTv = findViewById(R.id.tv_vip_card_message);
        mVipPurchaseListLl = findViewById(R.id.ll_vip_purchase_line5);
        mCurrentPriceTv = findViewById(R.id.tv_vip_purchase_current_price);
        mCurrentTypeTv = findViewById(R.id.tv_vip_purchase_current_type);
        mVipPurchaseBtnLl = findViewById(R.id.ll_subscribe_btn);
        mGridView = findViewById(R.id.gv_vip_subscribe);
        mVipPurchaseBtnMsgLl = findViewById(R.id.ll_vip_purchase_btn_message);
        mVipPurchaseBtnPb = findViewById(R.id.pb_vip_purchase_btn_progressbar);
        mPurchaseErrorRl = findViewById(R.id.rl_purchase_error_notify);
        mSubRulesTv = findViewById(R.id.tv_vip_purchase_rules);
        mGridView.setOnItemClickListener(this);
        mVipPurchaseBtnLl.setOnClickListener(this);
    }

    private void initVM() {
        mSubscribeViewModel = new ViewModelProvider(this).get(SubscribeViewModel.class);
        mVipViewModel = new ViewModelProvider(this).get(VipViewModel.class);
        //展示当前选中商品的名称和价格
        mVipViewModel.getSelectedPlan().observe(this, new Observer<VipPlan>() {
            @Override
            public void onChanged(VipPlan vipPlan) {
                // The price is shown with a fixed "$" prefix, so a price of 4.99 appears as
                // "$4.99".
                mCurrentPriceTv.setText("$" + vipPlan.price);
                mCurrentTypeTv.setText(vipPlan.name);
            }
        });
        /*
         * 设置本页面的 商品列表  listView
         */
        mVipViewModel.getPlanList().observe(this, new Observer<VipPlanList>() {
            @Override
            public void onChanged(VipPlanList vipPlanList) {
                /*
                 * 当 vipPlanList 为空时只提示错误，列表和购买按钮保持加载状态。
                 */
                if (vipPlanList == null) {
                    ToastUtils.showToastMessage(getResources().getString(R.string.toast_something_error));
                    return;
                } else {
                    // Passing false removes the spinner that initData put into the list container
                    // and adds nothing back.
                    setBtnLoading(false);
                    setBtnClickable(true);
                }
                // 得到的 商品列表
                List<VipPlan> purchaseList = vipPlanList.plans;
                // 将 vipPlanList 的数据全部取出，设置到适配器中
                mPurchaseAdapter.setDataList(vipPlanList.plans);
                //如果 商品列表为空，停止运行
                if (purchaseList == null || purchaseList.size() == 0) {
                    return;
                }
                //默认选中第一个商品
                BillingManager.getInstance().selectPlan(purchaseList.get(0));
            }
        });
        mVipViewModel.getPurchaseStatus().observe(this, new Observer<VipPurchaseStatus>() {

            @Override
            public void onChanged(VipPurchaseStatus vipPurchaseStatus) {
            }
        });
        //VIP 状态监听，状态为 2 时展示 VIP 剩余时间
        mVipViewModel.getRemainTimeData().observe(this, new Observer<Pair<Integer, Long>>() {
            @Override
            public void onChanged(Pair<Integer, Long> status) {
                // Ignores null pairs and any first value other than 2, leaving the label as
                // initData set it.
                if (status == null || status.first == null || status.first.intValue() != 2) {
                    return;
                }
                mVipCardTv.setText(getResources().getString(R.string.activity_sub_res_time,
                        TimeFormat.formatDurationSkipDay((int) (status.second.longValue() / 1000L), true)));
            }
        });
        //存在异常订单时显示提示条，点击进入订单结果页
        mSubscribeViewModel.getPurchases().observe(this, new Observer<List<Purchase>>() {
            @Override
            public void onChanged(List<Purchase> purchases) {
                // Only the first purchase is checked; when it is unacknowledged the bar is shown,
                // its click opens the result screen, and the early return keeps it visible.
                if (purchases != null && purchases.size() != 0 && !purchases.get(0).isAcknowledged()) {
                    mPurchaseErrorRl.setVisibility(View.VISIBLE);
                    mPurchaseErrorRl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(SubscribeActivity.this, VipPurchaseResultActivity.class);
                            intent.putExtra(VipPurchaseResultActivity.OPEN_TYPE_KEY, 2);
                            ActivityLauncher.start(getApplicationContext(), intent);
                        }
                    });
                    return;
                }
                mPurchaseErrorRl.setVisibility(View.GONE);
            }
        });
    }

    private void initData() {
        //为 商品提供 renderer
        mPurchaseAdapter = new SubscribeAdapter(getApplicationContext());
        mGridView.setAdapter(mPurchaseAdapter);
        //当页面加载相关的 数据时，禁止商品选中.
        setBtnLoading(true);
        setBtnClickable(false);
        //注册到 BillingManager，用来获取 支付情况等反馈
        BillingManager.getInstance().addListener(this);
        //刷新订单
        BillingManager.getInstance().refreshPurchases(getApplicationContext());
        //内购结算器
        BillingInitializer.getInstance().init(getApplicationContext());
        //设置默认 “余额为0”，当数据加载完成后，变成实际余额
        final String string = getResources().getString(R.string.activity_sub_res_time,
                TimeFormat.formatDurationAuto(0));
        mVipCardTv.setText(string);
    }

    /**
     * 当没有 商品列表的时候，我们需要 用 progressBar进行禁用处理。
     */
    private void setBtnLoading(boolean isShow) {
        // Clearing first means repeated calls never stack spinners, and a false argument leaves
        // the container empty.
        mVipPurchaseListLl.removeAllViews();
        if (!isShow) {
            return;
        }
        ProgressBar progressBar = new ProgressBar(this);
        // LinearLayout.LayoutParams takes pixels, so the spinner is 100 by 100 px regardless of
        // screen density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 100);
        mVipPurchaseListLl.addView(progressBar, params);
    }


    private void setBtnClickable(boolean isShow) {
        // Besides the visuals, the clickable flag is what isBuying reads, so disabling here also
        // blocks plan changes in onItemClick.
        if (isShow) {
            mVipPurchaseBtnPb.setVisibility(View.GONE);
            mVipPurchaseBtnMsgLl.setVisibility(View.VISIBLE);
            mVipPurchaseBtnLl.setClickable(true);
        } else {
            mVipPurchaseBtnPb.setVisibility(View.VISIBLE);
            mVipPurchaseBtnMsgLl.setVisibility(View.GONE);
            mVipPurchaseBtnLl.setClickable(false);
        }
    }


    /**
     * 加载提示效果，点击购买效果
     * 顾名思义，当 用户购买商品时的等待效果来的。
     */
    private void showLoading() {
        if (mIsPageLoading) {
            return;
        }
        if (mLoadingDialogFragment == null) {
            mLoadingDialogFragment = new LoadingDialogFragment();
        }
        // showNow commits the transaction immediately, so the dialog is attached before
        // mIsPageLoading is set.
        mLoadingDialogFragment.showNow(getSupportFragmentManager(), "loading dialog");
        mIsPageLoading = true;
    }

    /**
     * 当加载完成后，不允许转圈效果。
     */
    private void hideLoading() {
        if (mLoadingDialogFragment != null && mLoadingDialogFragment.isShowing()) {
            mLoadingDialogFragment.dismiss();
        }
        // Reset even when no dialog was showing, so the next showLoading call is never blocked.
        mIsPageLoading = false;
    }

    /**
     * 是否正在购买的提示效果。
     */
    private boolean isBuying() {
        return !mVipPurchaseBtnLl.isClickable();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isBuying()) {
            ToastUtils.showToastMessage(getResources().getString(R.string.toast_buying));
            return;
        }
        // Reads the plan from the clicked view's tag rather than from the adapter position.
        VipPlan plan = (VipPlan) view.getTag();
        //当选中的时候，其他的商品进行 ”未选中“ 处理
        for (int i = 0; i < mGridView.getChildCount(); i++) {
            SubscribeItemView child = (SubscribeItemView) mGridView.getChildAt(i);
            child.setSelected(plan);
        }
        BillingManager.getInstance().selectPlan(plan);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 购买商品时的按钮点击
            case R.id.ll_subscribe_btn:
                // While the unusual-order bar is visible, a purchase is refused with a toast
                // instead of starting.
                if (mPurchaseErrorRl.getVisibility() == View.VISIBLE) {
                    ToastUtils.showToastMessage(getResources().getString(R.string.toast_solve_unusual_order));
                } else {
                    tryToBuyVip();
                }
                break;
        }

    }

    private void tryToBuyVip() {
        // Null until some plan has been selected, which normally happens when the plan list
        // arrives.
        final VipPlan plan = mVipViewModel.getSelectedPlan().getValue();
        if (plan == null) {
            ToastUtils.showToastMessage(getResources().getString(R.string.toast_buy_not_select_plan));
            return;
        }
        /* 点击内购商品时，当点击时，不允许再点击直到内购结果反馈*/
        setBtnClickable(false);
        PurchaseManager.getInstance().purchase(this, plan.skuId,
                new PurchaseManager.PurchaseListener() {
                    @Override
                    public void onSkuDetails(SkuDetails details) {
                    }

                    @Override
                    public void onPurchaseStart() {
                        showLoading();
                        // Disables the button again at purchase start, even though tryToBuyVip has
                        // already disabled it.
                        setBtnClickable(false);
                    }

                    @Override
                    public void onPurchasePending(Purchase purchase) {
                    }

                    @Override
                    public void onPurchasesUpdated(List<Purchase> purchases) {
                    }

                    @Override
                    public void onPurchaseCanceled(Purchase purchase) {
                    }

                    @Override
                    public void onPurchaseError(String message, int code) {
                        // The message and code are not shown; a fixed toast appears, the button is
                        // restored, and a retry dialog is offered.
                        ToastUtils.showToastMessage(getResources().getString(R.string.toast_buy_error_code));
                        hideLoading();
                        setBtnClickable(true);
                        showBuyErrorDialog();

                    }

                    @Override
                    public void onPurchaseSuccess(Purchase purchase, int pendingOrderNum) {
                        hideLoading();
                        setBtnClickable(true);
                        // Refreshes purchases and restarts the countdown on the VIP label before
                        // the success dialog appears.
                        BillingManager.getInstance().refreshPurchases(SubscribeActivity.this);
                        VipStateManager.getInstance().updateCountdown(true, mVipCardTv);
                        showBuySuccessDialog();
                    }
                });
    }

    private void showBuyErrorDialog() {
        // Only the latest fail dialog is tracked, so a repeated failure closes the old one first.
        if (mFailDialogFragment != null) {
            mFailDialogFragment.dismiss();
        }
        mFailDialogFragment = new VipPurchaseFailDialogFragment(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry buys whatever plan is selected at tap time, not necessarily the plan
                // that failed.
                tryToBuyVip();
            }
        });
        mFailDialogFragment.show(getSupportFragmentManager(), "purchase_fail");
    }

    private void showBuySuccessDialog() {
        VipPurchaseSuccessDialogFragment dialogFragment =
                new VipPurchaseSuccessDialogFragment(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        dialogFragment.show(getSupportFragmentManager(), "purchase_success");
    }

}
