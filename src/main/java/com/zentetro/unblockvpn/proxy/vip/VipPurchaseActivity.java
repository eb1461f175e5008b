/*
 * Shows the VIP purchase screen: it reads the stored VIP tier, paints the card and the visible
 * plan options for it, loads product details for subscription and one-time products, and starts
 * the billing flow when a plan label is tapped. onCreate binds the views before it creates the
 * view models and loads data, because refreshVipState, the SKU callbacks and the button helpers
 * all write to those views. The SKU queries fill three SkuDetails fields. onClick copies one of
 * them into selectedSku and sets selectedVipType to match. The purchase listeners later read
 * selectedVipType to store the new tier, repaint the card and log the outcome. A LiveData of
 * purchases re-runs refreshVipState whenever it changes, and the failure dialog's button buys
 * selectedSku again.
 */
package com.zentetro.unblockvpn.proxy.vip;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.TikVpnApplication;
import com.zentetro.unblockvpn.proxy.constants.PurchaseSourceKeys;
import com.telsavio.telsavio.activity.ToolbarActivity;
import com.zentetro.unblockvpn.proxy.dialog.LoadingDialogFragment;
import com.zentetro.unblockvpn.proxy.dialog.VipPurchaseFailDialogFragment;
import com.zentetro.unblockvpn.proxy.dialog.VipPurchaseSuccessDialogFragment;
import com.zentetro.unblockvpn.proxy.regions.RegionsActivity;
import com.zentetro.unblockvpn.proxy.sub.billing.BillingClientHolder;
import com.zentetro.unblockvpn.proxy.sub.billing.BillingInitializer;
import com.zentetro.unblockvpn.proxy.sub.billing.PurchaseManager;
import com.zentetro.unblockvpn.proxy.sub.viewmodel.SubscribeViewModel;
import com.zentetro.unblockvpn.proxy.vip.widget.VipIntroduceView;
import com.zentetro.unblockvpn.proxy.base.storage.CacheHelper;
import com.zentetro.unblockvpn.proxy.analytics.AnalyticsTracker;
import com.zentetro.unblockvpn.proxy.util.ToastUtils;
import com.zentetro.unblockvpn.proxy.util.LogHelper;
import com.zentetro.unblockvpn.proxy.core.billing.BillingManager;
import com.zentetro.unblockvpn.proxy.common.tool.ui.StatusBarUtils;
import com.zentetro.unblockvpn.proxy.core.vip.VipStateManager;
import com.zentetro.unblockvpn.proxy.core.vip.viewmodel.VipViewModel;

import java.util.List;

public class VipPurchaseActivity extends ToolbarActivity implements View.OnClickListener {

    private String tag = VipPurchaseActivity.class.getSimpleName();

    private ImageView vipCardIcon;
    private TextView vipCardMessage;
    private VipIntroduceView introduceView;
    private ConstraintLayout vipCardLayout;
    /**
     * Holds only the spinner that setBtnLoading adds. Every call to that method clears its
     * children.
     */
    private LinearLayout purchaseLine;//选项布局

    private TextView subscribeMonthText;
    private View subscribeLayout;
    private ConstraintLayout subscribeMonthLayout;

    private TextView lifeOnceText;
    private ConstraintLayout lifeOnceLayout;

    private TextView lifeNormalText;
    private ConstraintLayout lifeNormalLayout;
    /**
     * Filled by applySkuDetails when a query returns a product with the matching ID. Each field
     * stays null until then, and purchaseSku returns early for a null SKU.
     */
    private SkuDetails subscribeMonthSku;
    private SkuDetails lifeOnceSku;
    private SkuDetails lifeNormalSku;

    /**
     * Set only in onClick, before the purchase starts. The failure dialog's retry button reads it,
     * so a retry repeats the plan chosen last.
     */
    private SkuDetails selectedSku;//当前选中

    /**
     * While this notice is visible, every plan tap is refused with a toast. This class only reads
     * its visibility and never changes it.
     */
    private RelativeLayout purchaseErrorLayout;//订阅异常信息
    private SubscribeViewModel purchaseViewModel;
    private VipViewModel vipViewModel;

    /**
     * Taken from the launching intent's extras under KEY_SOURCE. It keeps its empty default when
     * there are no extras, and becomes null when extras exist without that key, because
     * Bundle.getString returns null for a missing key.
     */
    private String source = "";//争对哪里消费升级做的埋点

    /**
     * Tier of the plan being bought. onClick writes it, and it is stored in BillingManager on
     * success, so it must be set before purchaseSku is called.
     */
    private int selectedVipType = PurchaseSourceKeys.NONE;

    private LoadingDialogFragment loadingDialog;
    /**
     * Stops the loading dialog from being shown twice. showLoading sets it only after showNow
     * returns, and hideLoading always clears it.
     */
    private boolean loadingShown = false;
    /**
     * Kept so that a failure dialog still on screen can be dismissed before a new one is shown.
     */
    private VipPurchaseFailDialogFragment failDialog=null;

    /**
     * Logs the page-view events, reads the purchase source, then sets up in a fixed order:
     * toolbar, views, view models, data. initUI must run before initVM and initData, because the
     * purchases observer and the loading and clickable helpers use the view fields it looks up.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_vip_purchase);


        AnalyticsTracker.getInstance(TikVpnApplication.getContext()).trackString("VIP页面", "浏览");
        AnalyticsTracker.getInstance(this).trackFirebaseOnly("Page View", "pagename", "VIP_page");
        AnalyticsTracker.getInstance(TikVpnApplication.getContext()).trackFirebaseOnly("pageview", "page", "vippage");


        // Extras are optional. Without them, source keeps its empty default.
        if (getIntent().getExtras() != null) {
            source = getIntent().getExtras().getString(PurchaseSourceKeys.KEY_SOURCE);
        }

        AnalyticsTracker.getInstance(this).trackFirebaseOnly("VIP_conversion", source, "Access vip page");

        initToolbar();
        initUI();
        initVM();
        initData();

    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Re-enables the plan labels each time the screen comes back, which undoes
     * setBtnClickable(false) from initData or from a purchase that started. It also starts the
     * countdown on the card message with true. Any exception from these steps is caught and
     * ignored.
     */
    @Override
    protected void onResume() {

        try {

            setBtnClickable(true);
            super.onResume();
            VipStateManager.getInstance().updateCountdown(true, vipCardMessage);

        } catch (Exception ex) {
        }


    }

    /**
     * Passes false for the same message view, ending the countdown that onResume started with
     * true.
     */
    @Override
    protected void onPause() {
        try {
            super.onPause();
            VipStateManager.getInstance().updateCountdown(false, vipCardMessage);
        } catch (Exception ex) {

        }


    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initToolbar() {
        setTitle(getResources().getString(R.string.purchase_vip_tittle));
    }

    /**
     * Both view models are scoped to this activity. The observer ignores the purchase list it
     * receives: refreshVipState reads the tier from BillingManager instead.
     */
    private void initVM() {

        purchaseViewModel = new ViewModelProvider(this).get(SubscribeViewModel.class);

        vipViewModel = new ViewModelProvider(this).get(VipViewModel.class);


        purchaseViewModel.getPurchases().observe(this, new Observer<List<Purchase>>() {
            @Override
            public void onChanged(List<Purchase> purchases) {
                refreshVipState();
            }
        });


    }

    /**
     * Looks up every view the other methods use, connects the three plan labels to onClick, and
     * paints the card once for the current tier. It must run before setBtnLoading or
     * setBtnClickable, since both dereference these fields.
     */
    private void initUI() {

        StatusBarUtils.setStatusBarDarkMode(getWindow());

        vipCardLayout = findViewById(R.id.cl_vip_card);

        vipCardIcon = findViewById(R.id.iv_vip_card_icon);
        vipCardMessage = findViewById(R.id.tv_vip_card_message);

        purchaseLine = findViewById(R.id.ll_vip_purchase_line5);
        purchaseErrorLayout = findViewById(R.id.rl_purchase_error_notify);

        introduceView = findViewById(R.id.view_introduce);


        subscribeLayout = findViewById(R.id.ly_vip_subscribe);
        subscribeMonthText = findViewById(R.id.tv_subscribe_month);
        subscribeMonthLayout = findViewById(R.id.cl_subscribe_month);


        lifeOnceText = findViewById(R.id.tv_life_once);
        lifeOnceLayout = findViewById(R.id.cl_life_once);

        lifeNormalText = findViewById(R.id.tv_life_normal);
        lifeNormalLayout = findViewById(R.id.cl_life_normal);



        // Only the text labels get listeners, so a tap elsewhere in a plan's layout does nothing.
        // setBtnClickable toggles the same three views.
        subscribeMonthText.setOnClickListener(this);
        lifeOnceText.setOnClickListener(this);
        lifeNormalText.setOnClickListener(this);


        refreshVipState();

    }

    /**
     * Shows a spinner and disables the plan labels, then queries subscription and one-time product
     * details separately. Each OK response goes to applySkuDetails, which is the only place that
     * removes the spinner. A non-OK response is ignored, so if neither query returns usable
     * products the spinner stays.
     */
    private void initData() {
        setBtnLoading(true);
        setBtnClickable(false);

        // The two queries run independently, and their callbacks can arrive in either order.
        BillingClientHolder.getInstance().querySkuDetails(BillingClient.SkuType.SUBS, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                int responseCode = billingResult.getResponseCode();
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    applySkuDetails(skuDetailsList);
                }
            }
        });


        BillingClientHolder.getInstance().querySkuDetails(BillingClient.SkuType.INAPP, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                int responseCode = billingResult.getResponseCode();
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    applySkuDetails(skuDetailsList);
                }
            }
        });



        BillingInitializer.getInstance().init(getApplicationContext());

    }

    /**
     * Matches each product by its exact ID, stores its details and writes its localized price into
     * the matching label. Unknown IDs are skipped. Both query callbacks land here, so whichever
     * returns first with a non-empty list removes the spinner and enables all three labels, even
     * if the other query's products have not loaded. For example, monthvipplan priced "$4.99"
     * passes "$4.99/Month" as the argument to vip_subscribe_month.
     */
    private void applySkuDetails(List<SkuDetails> skuDetailsList) {

        try {
            // A null list shows an error toast and leaves the spinner and the disabled labels as
            // they are.
            if (skuDetailsList == null) {
                ToastUtils.showToastMessage(getResources().getString(R.string.toast_something_error));
                return;
            }

            // An empty list returns with no toast, and also leaves the spinner in place.
            if (skuDetailsList.size() == 0) {

                return;
            }


            for (SkuDetails details : skuDetailsList) {

                String localCurrencyPrice = details.getPrice();

                // Both lifetime products use the vip_subscribe_quarter format with a /Lifetime
                // suffix. Only the SKU field and the label differ.
                if (TextUtils.equals("lifetimevipplan", details.getSku())) {
                    lifeNormalSku = details;
                    lifeNormalText.setText(String.format(getString(R.string.vip_subscribe_quarter), localCurrencyPrice + "/Lifetime"));
                    // An ID matches at most one branch, so continue skips the remaining
                    // comparisons.
                    continue;
                }

                if (TextUtils.equals("monthvipplan", details.getSku())) {

                    subscribeMonthSku = details;
                    subscribeMonthText.setText(String.format(getString(R.string.vip_subscribe_month), localCurrencyPrice + "/Month"));
                    continue;
                }
                if (TextUtils.equals("lifetimevipplan_onlytoday", details.getSku())) {
                    lifeOnceSku = details;
                    lifeOnceText.setText(String.format(getString(R.string.vip_subscribe_quarter), localCurrencyPrice + "/Lifetime"));
                }
            }

            // Runs once per non-empty response, which is why a second response simply repeats it.
            setBtnLoading(false);
            setBtnClickable(true);
        } catch (Exception e) {
            ToastUtils.showToastMessage(getResources().getString(R.string.toast_something_error));
        }
    }

    /**
     * Retry action for the failure dialog. It buys the last chosen SKU again, and does nothing if
     * no plan has been chosen yet.
     */
    private void onBuySelectedClick(View view) {
        if (selectedSku != null) {
            purchaseSku(selectedSku);
        }

    }

    /**
     * Reads the stored tier from BillingManager and takes one of five branches. Each branch sets
     * the card's text, background, icon and colour, and decides which plan options are visible.
     * One-time month VIP still offers the lifetime plans as upgrades. Active month or year
     * subscriptions and both lifetime tiers hide all three options. Any other value is treated as
     * non-VIP and shows the monthly and regular lifetime options.
     */
    private void refreshVipState() {

        int state = BillingManager.getInstance().getVipType();

        if (state == PurchaseSourceKeys.VIP_MONTH) {
            // month vip

            vipCardMessage.setText(getResources().getString(R.string.month_vip));
            vipCardMessage.setBackgroundResource(R.drawable.bg_vip_card_message);

            subscribeMonthLayout.setVisibility(View.GONE);


            // Install time defaults to 0 when missing, which makes pass equal to the current epoch
            // time, so the one-day offer is not turned on. The limit 1000*60*60*24 is 86,400,000
            // ms. An install 3 hours ago gives pass = 10,800,000, which is under the limit, so the
            // offer is shown. This branch never sets the offer to GONE, so after a day it keeps
            // whatever visibility it already had.
            long installTime = CacheHelper.getLong("sp_key_install_time", 0L);
            long curret = System.currentTimeMillis();
            long pass = curret - installTime;
            if (pass < 1000 * 60 * 60 * 24) {
                // within one day of install

                lifeOnceLayout.setVisibility(View.VISIBLE);
            }

            lifeNormalLayout.setVisibility(View.VISIBLE);


            // One-time month VIP uses the lifetime card art like the other paid tiers. Its message
            // background, bg_vip_card_message, differs from theirs.
            vipCardLayout.setBackgroundResource(R.mipmap.ic_vip_card_lifetime);
            vipCardIcon.setImageResource(R.mipmap.ic_vip_tik_lifetime);
            vipCardMessage.setTextColor(getResources().getColor(R.color.color_614B0B));

            // Every paid branch passes true. Only the non-VIP branch passes false.
            introduceView.updateView(true);


        } else if (state == PurchaseSourceKeys.VIP_SUBSCRIBE_MONTH) {

            // subscribe month
            vipCardMessage.setText(getResources().getString(R.string.month_vip));
            // Shares the month_vip text with the one-time month tier but uses the paid-tier
            // message background.
            vipCardMessage.setBackgroundResource(R.drawable.bg_vip_card_vip_message);

            subscribeMonthLayout.setVisibility(View.GONE);

            lifeOnceLayout.setVisibility(View.GONE);
            lifeNormalLayout.setVisibility(View.GONE);


            vipCardLayout.setBackgroundResource(R.mipmap.ic_vip_card_lifetime);
            vipCardIcon.setImageResource(R.mipmap.ic_vip_tik_lifetime);
            vipCardMessage.setTextColor(getResources().getColor(R.color.color_614B0B));

            introduceView.updateView(true);


        } else if (state == PurchaseSourceKeys.VIP_SUBSCRIBE_YEAR) {
            // subscribe year
            vipCardMessage.setText(getResources().getString(R.string.year_vip));
            vipCardMessage.setBackgroundResource(R.drawable.bg_vip_card_vip_message);

            // Year subscribers are offered no plans, the same as monthly subscribers.
            subscribeMonthLayout.setVisibility(View.GONE);
            lifeOnceLayout.setVisibility(View.GONE);
            lifeNormalLayout.setVisibility(View.GONE);

            vipCardLayout.setBackgroundResource(R.mipmap.ic_vip_card_lifetime);
            vipCardIcon.setImageResource(R.mipmap.ic_vip_tik_lifetime);
            vipCardMessage.setTextColor(getResources().getColor(R.color.color_614B0B));

            introduceView.updateView(true);

        } else if (state == PurchaseSourceKeys.VIP_LIFETIME_TODAY_ONLY || state == PurchaseSourceKeys.VIP_LIFETIME) {
            // subscribe lifetime

            vipCardMessage.setText(getResources().getString(R.string.lifetime_vip));
            // Both lifetime tiers display identically, so either stored value gives the same
            // screen.
            vipCardMessage.setBackgroundResource(R.drawable.bg_vip_card_vip_message);

            subscribeMonthLayout.setVisibility(View.GONE);

            lifeOnceLayout.setVisibility(View.GONE);
            lifeNormalLayout.setVisibility(View.GONE);


            vipCardLayout.setBackgroundResource(R.mipmap.ic_vip_card_lifetime);
            vipCardIcon.setImageResource(R.mipmap.ic_vip_tik_lifetime);
            vipCardMessage.setTextColor(getResources().getColor(R.color.color_614B0B));
            introduceView.updateView(true);

        } else {
            // not vip

            long installTime = CacheHelper.getLong("sp_key_install_time", 0L);
            long curret = System.currentTimeMillis();

            long pass = curret - installTime;

            // Same one-day check as the month-VIP branch, with the same 0 default for a missing
            // install time.
            if (pass < 1000 * 60 * 60 * 24) {
                // within one day of install
                lifeOnceLayout.setVisibility(View.VISIBLE);
            }

            lifeNormalLayout.setVisibility(View.VISIBLE);
            subscribeMonthLayout.setVisibility(View.VISIBLE);

            // Non-VIP uses its own card art and text colour.
            vipCardLayout.setBackgroundResource(R.mipmap.ic_vip_card_not_joined);
            vipCardIcon.setImageResource(R.mipmap.ic_vip_tik_not_joined);
            vipCardMessage.setTextColor(getResources().getColor(R.color.color_1D062E));
            vipCardMessage.setText(getResources().getString(R.string.non_vip));
            introduceView.updateView(false);

        }

    }

    /**
     * Purchase the product for given sku
     *
     * @param skuDetails
     *
     */
    private void purchaseSku(SkuDetails skuDetails) {

        // Null means this product's details never loaded. The tap is ignored and the labels stay
        // as they were.
        if (skuDetails == null) {
            return;
        }
        // Disabled before launch to block repeated taps. Every failure and success callback
        // enables them again.
        setBtnClickable(false);
        // The SKU's own type picks the flow: subscriptions use launchSubscription and one-time
        // products use launchInappPurchase. A SKU of any other type launches nothing, and the
        // labels stay disabled until onResume.
        if (BillingClient.SkuType.SUBS.equals(skuDetails.getType())) {

            // On start, this listener shows loading. On failure, it hides loading, re-enables the
            // labels, shows the retry dialog and logs by selectedVipType. On success, it stores
            // selectedVipType as the new tier, repaints the card and shows the success dialog.
            PurchaseManager.getInstance().launchSubscription(this, skuDetails.getSku(), new PurchaseManager.PurchaseListener() {
                @Override
                public void onPurchaseFailed(String error, int errorCode) {

                    try {


                        ToastUtils.showToastMessage(getResources().getString(R.string.toast_buy_error_code));

                        // Called even if the loading dialog never appeared, since hideLoading
                        // checks for that itself.
                        hideLoading();
                        setBtnClickable(true);

                        showBuyErrorDialog();
                        // Logging depends on selectedVipType, not on the SKU passed in, so it
                        // records the plan chosen last in onClick.
                        if (selectedVipType == PurchaseSourceKeys.VIP_MONTH) {

                            AnalyticsTracker.getInstance(VipPurchaseActivity.this).trackFirebaseOnly("VIP_conversion", source, "Failed:month");

                            AnalyticsTracker.getInstance(VipPurchaseActivity.this).trackFirebaseOnly("VIP", "Subscribe_failed", "month");

                        } else if (selectedVipType == PurchaseSourceKeys.VIP_LIFETIME) {
                            AnalyticsTracker.getInstance(VipPurchaseActivity.this).trackFirebaseOnly("VIP_conversion", source, "Failed:quarter");

                            AnalyticsTracker.getInstance(VipPurchaseActivity.this).trackFirebaseOnly("VIP", "Subscribe_failed", "quarter");

                        } else if (selectedVipType == PurchaseSourceKeys.VIP_LIFETIME_TODAY_ONLY) {

                            AnalyticsTracker.getInstance(VipPurchaseActivity.this).trackFirebaseOnly("VIP_conversion", source, "Failed:year");

                            AnalyticsTracker.getInstance(VipPurchaseActivity.this).trackFirebaseOnly("VIP", "Subscribe_failed", "year");

                        }
                    } catch (Exception ex) {

                    }


                }

                @Override
                public void onPurchaseStarted() {

                    try {
                        showLoading();
                        setBtnClickable(false);
                    } catch (Exception ex) {

                    }


                }

                @Override
                public void onPurchaseSuccess(Purchase purchase, int purchaseType) {

                    try {

                        hideLoading();
                        setBtnClickable(true);
                        // Stored before refreshVipState, which reads the tier back from
                        // BillingManager to repaint the card and options.
                        BillingManager.getInstance().setVipType(selectedVipType);
                        refreshVipState();

                        showBuySuccessDialog();

                        if (selectedVipType == PurchaseSourceKeys.VIP_MONTH) {

                            AnalyticsTracker.getInstance(TikVpnApplication.getContext()).trackFirebaseOnly("vippage", "month", "success");

                        } else if (selectedVipType == PurchaseSourceKeys.VIP_LIFETIME) {

                            AnalyticsTracker.getInstance(TikVpnApplication.getContext()).trackFirebaseOnly("vippage", "lifetime", "success");

                        } else if (selectedVipType == PurchaseSourceKeys.VIP_LIFETIME_TODAY_ONLY) {

                            AnalyticsTracker.getInstance(TikVpnApplication.getContext()).trackFirebaseOnly("vippage", "lifetime_todayonly", "success");

                        }

                    } catch (Exception ex) {

                    }


                }

                // Nothing happens on acknowledgement, because the tier has already been stored in
                // onPurchaseSuccess.
                @Override
                public void onPurchaseAcknowledged(Purchase purchase) {

                }
            });
        } else if (BillingClient.SkuType.INAPP.equals(skuDetails.getType())) {

            // Does the same work as the subscription listener above, and adds a consumed callback
            // that does nothing.
            PurchaseManager.getInstance().launchInappPurchase(this, skuDetails.getSku(), new PurchaseManager.BillingInappListener() {
                @Override
                public void onPurchaseFailed(String error, int errorCode) {
                    try {
                        ToastUtils.showToastMessage(getResources().getString(R.string.toast_buy_error_code));

                        hideLoading();
                        setBtnClickable(true);
                        showBuyErrorDialog();
                        if (selectedVipType == PurchaseSourceKeys.VIP_MONTH) {

                            AnalyticsTracker.getInstance(VipPurchaseActivity.this).trackFirebaseOnly("VIP_conversion", source, "Failed:month");

                            AnalyticsTracker.getInstance(VipPurchaseActivity.this).trackFirebaseOnly("VIP", "Subscribe_failed", "month");

                        } else if (selectedVipType == PurchaseSourceKeys.VIP_LIFETIME) {
                            AnalyticsTracker.getInstance(VipPurchaseActivity.this).trackFirebaseOnly("VIP_conversion", source, "Failed:quarter");

                            AnalyticsTracker.getInstance(VipPurchaseActivity.this).trackFirebaseOnly("VIP", "Subscribe_failed", "quarter");

                        } else if (selectedVipType == PurchaseSourceKeys.VIP_LIFETIME_TODAY_ONLY) {

                            AnalyticsTracker.getInstance(VipPurchaseActivity.this).trackFirebaseOnly("VIP_conversion", source, "Failed:year");

                            AnalyticsTracker.getInstance(VipPurchaseActivity.this).trackFirebaseOnly("VIP", "Subscribe_failed", "year");

                        }
                    } catch (Exception ex) {

                    }


                }

                @Override
                public void onPurchaseStarted() {
                    try {
                        showLoading();
                        setBtnClickable(false);
                    } catch (Exception ex) {

                    }

                }

                @Override
                public void onPurchaseSuccess(Purchase purchase, int purchaseType) {

                    try {

                        hideLoading();
                        setBtnClickable(true);
                        // Same ordering as the subscription path: store the tier first, then
                        // refresh.
                        BillingManager.getInstance().setVipType(selectedVipType);
                        refreshVipState();

                        showBuySuccessDialog();

                        if (selectedVipType == PurchaseSourceKeys.VIP_MONTH) {

                            AnalyticsTracker.getInstance(TikVpnApplication.getContext()).trackFirebaseOnly("vippage", "month", "success");

                        } else if (selectedVipType == PurchaseSourceKeys.VIP_LIFETIME) {

                            AnalyticsTracker.getInstance(TikVpnApplication.getContext()).trackFirebaseOnly("vippage", "lifetime", "success");

                        } else if (selectedVipType == PurchaseSourceKeys.VIP_LIFETIME_TODAY_ONLY) {

                            AnalyticsTracker.getInstance(TikVpnApplication.getContext()).trackFirebaseOnly("vippage", "lifetime_todayonly", "success");

                        }
                    } catch (Exception ex) {

                    }

                }

                @Override
                public void onPurchaseAcknowledged(Purchase purchase) {

                }

                @Override
                public void onPurchaseConsumed(Purchase purchase) {

                }
            });
        }

    }


    /**
     * Every result is passed unchanged to this activity's caller, and the screen then closes. The
     * null check on data only chooses which debug line is logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {

            LogHelper.logDebug("MMC", "VIP onActivityResult     7 +");

        } else {

            LogHelper.logDebug("MMC", "VIP onActivityResult     6 +");
        }
        setResult(resultCode, data);
        finish();

    }


    /**
     * Each plan label logs a click and refuses the tap while the purchase-error notice is visible.
     * Otherwise it records the plan's tier and SKU and then calls purchaseSku, so the purchase
     * callbacks and the retry dialog see that choice.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_subscribe_month:
                AnalyticsTracker.getInstance(TikVpnApplication.getContext()).trackFirebaseOnly("vippage", "month", "click");

                if (purchaseErrorLayout.getVisibility() == View.VISIBLE) {
                    ToastUtils.showToastMessage(getResources().getString(R.string.remind_finish_unusual_order));
                    return;
                }
                AnalyticsTracker.getInstance(this).trackFirebaseOnly("VIP", "Request subscription", "month");

                AnalyticsTracker.getInstance(this).trackFirebaseOnly("VIP_conversion", source, "Request:month");

                //购买模式
                selectedVipType = PurchaseSourceKeys.VIP_MONTH;
                // The SKU may still be null if its details have not loaded. purchaseSku then
                // returns without launching anything.
                selectedSku = subscribeMonthSku;
                purchaseSku(selectedSku);
                break;
            case R.id.tv_life_normal:
                AnalyticsTracker.getInstance(TikVpnApplication.getContext()).trackFirebaseOnly("vippage", "lifetime", "click");

                if (purchaseErrorLayout.getVisibility() == View.VISIBLE) {
                    ToastUtils.showToastMessage(getResources().getString(R.string.remind_finish_unusual_order));
                    return;
                }

                //购买模式
                selectedVipType = PurchaseSourceKeys.VIP_LIFETIME;
                selectedSku = lifeNormalSku;
                purchaseSku(selectedSku);
                break;
            case R.id.tv_life_once:

                AnalyticsTracker.getInstance(TikVpnApplication.getContext()).trackFirebaseOnly("vippage", "lifetime_todayonly", "click");


                if (purchaseErrorLayout.getVisibility() == View.VISIBLE) {
                    ToastUtils.showToastMessage(getResources().getString(R.string.remind_finish_unusual_order));
                    return;
                }

                AnalyticsTracker.getInstance(this).trackFirebaseOnly("VIP", "Request subscription", "year");

                AnalyticsTracker.getInstance(this).trackFirebaseOnly("VIP_conversion", source, "Request:year");
                //只能购买一次模式
                selectedVipType = PurchaseSourceKeys.VIP_LIFETIME_TODAY_ONLY;
                // The one-day offer is bought from lifeOnceSku only if the product was returned by
                // the one-time query.
                selectedSku = lifeOnceSku;
                purchaseSku(selectedSku);
                break;
            default:
                break;
            // Buys the regular lifetime product directly and leaves selectedSku and
            // selectedVipType unchanged.
            case R.id.tv_vip_card_message:
                purchaseSku(lifeNormalSku);
                break;

        }

    }


    /**
     * Creates the loading dialog once and reuses it on later calls. If showNow throws, the flag
     * stays false, so a later call tries again.
     */
    private void showLoading() {

        if (loadingShown) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogFragment();
        }
        try {
            loadingDialog.showNow(getSupportFragmentManager(), "loading dialog");
            loadingShown = true;
        } catch (Exception ex) {

        }

    }

    /**
     * Clears the flag even when no dialog was shown, so the next showLoading can display it.
     */
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingShown = false;

    }


    /**
     * Builds a new success dialog for each success. Its button opens the regions screen and closes
     * this one.
     */
    private void showBuySuccessDialog() {

        VipPurchaseSuccessDialogFragment buyDialog = new VipPurchaseSuccessDialogFragment(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(VipPurchaseActivity.this, RegionsActivity.class);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                }

            }
        });
        try {
            buyDialog.show(getSupportFragmentManager(), "purchase_success");

        } catch (Exception ex) {

        }

    }


    /**
     * Dismisses an earlier failure dialog if it is still visible, then shows a new one whose
     * button retries the last chosen SKU through onBuySelectedClick.
     */
    private void showBuyErrorDialog() {
        if (failDialog != null && failDialog.isVisible()) {
            failDialog.dismiss();
        }
        failDialog = new VipPurchaseFailDialogFragment(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBuySelectedClick(v);

            }
        });
        try {

            failDialog.show(getSupportFragmentManager(), "purchase_fail");
        } catch (Exception ex) {

        }

    }


    /**
     * Always clears purchaseLine and shows the option area first. When loading, it adds a 100x100
     * pixel progress spinner and hides the options. Calling it with false therefore removes the
     * spinner and also reveals the options.
     */
    private void setBtnLoading(boolean isLoading) {


        purchaseLine.removeAllViews();
        subscribeLayout.setVisibility(View.VISIBLE);

        if (isLoading) {

            ProgressBar loadingView = new ProgressBar(this);

            LinearLayout.LayoutParams loadingParam = new LinearLayout.LayoutParams(100, 100);
            purchaseLine.addView(loadingView, loadingParam);

            subscribeLayout.setVisibility(View.GONE);

        }

    }

    /**
     * Toggles only the three plan labels, which are the only views with click listeners.
     */
    private void setBtnClickable(boolean isClickable) {

        subscribeMonthText.setClickable(isClickable);

        lifeOnceText.setClickable(isClickable);

        lifeNormalText.setClickable(isClickable);

    }


}
