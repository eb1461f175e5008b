/*
 * Starts billing and fills the plan list from the store. init connects the client, clears the
 * accumulated plans, and asks for subscription and in-app product details, then has
 * VipPurchaseHelper query existing purchases. Each product answer converts its details to VipPlan
 * objects, appends them to the shared plans list, and posts a snapshot of everything gathered so
 * far.
 */
package com.zentetro.unblockvpn.proxy.sub.billing;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.zentetro.unblockvpn.proxy.core.vip.VipStateManager;
import com.zentetro.unblockvpn.proxy.feature.data.model.plan.VipPlan;
import com.zentetro.unblockvpn.proxy.feature.data.model.plan.VipPlanList;
import com.zentetro.unblockvpn.proxy.vip.VipPurchaseHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Connects billing, then publishes the plans (from the store's product details) and the
 * unfinished purchases.
 */
public class BillingInitializer {

    /**
     * Collects plans from both product queries; it is both cleared and appended under its own
     * lock.
     */
    private final List<VipPlan> plans = new ArrayList<>();

    private static class InstanceHolder {
        private static final BillingInitializer instance = new BillingInitializer();
    }

    public static BillingInitializer getInstance() {
        return InstanceHolder.instance;
    }

    private BillingInitializer() {
    }

    public void init(Context context) {
        BillingClientHolder.getInstance().init(context);
        // Cleared before the new queries start, so a repeated init does not post plans twice.
        synchronized (plans) {
            plans.clear();
        }
        // The two queries answer on their own, in no fixed order. Observers get the list twice:
        // first with one type's plans, then with both.
        loadPlans(BillingClient.SkuType.SUBS);
        loadPlans(BillingClient.SkuType.INAPP);
        VipPurchaseHelper.getInstance().queryPurchases(context);
    }

    private void loadPlans(String skuType) {
        BillingClientHolder.getInstance().querySkuDetails(skuType, (billingResult, skuDetailsList) -> {
            // A failed query posts nothing for its type. The other type's plans may still be
            // posted.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || skuDetailsList == null) {
                return;
            }
            List<VipPlan> list;
            synchronized (plans) {
                for (SkuDetails details : skuDetailsList) {
                    VipPlan plan = new VipPlan();
                    plan.id = details.getSku();
                    plan.skuId = details.getSku();
                    plan.title = details.getTitle();
                    plan.name = details.getTitle();
                    // The screens put "$" before the plain amount.
                    plan.price = String.format(Locale.US, "%.2f", details.getPriceAmountMicros() / 1_000_000.0);
                    plan.originalPrice = plan.price;
                    plans.add(plan);
                }
                // A snapshot is posted, so later appends from the other query do not change a list
                // already handed out.
                list = new ArrayList<>(plans);
            }
            VipStateManager.getInstance().postPlanList(new VipPlanList(list));
        });
    }
}
