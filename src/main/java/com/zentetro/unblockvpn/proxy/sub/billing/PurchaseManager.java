/*
 * Drives one Play purchase at a time and reports each step to a listener. launch stores the
 * listener, makes sure billing is connected, queries the single SKU, and opens the billing flow.
 * The store's answer comes back through BillingClientHolder into onPurchasesUpdated, which
 * acknowledges PURCHASED items and reports PENDING ones. Acknowledgement failures, query failures
 * and other result codes all go through fail, which calls both error callbacks.
 */
package com.zentetro.unblockvpn.proxy.sub.billing;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.Collections;
import java.util.List;

/**
 * Runs a Play purchase and reports it to a listener. Success is reported only for a PURCHASED
 * purchase once it is acknowledged; a PENDING one is reported as pending.
 */
public class PurchaseManager {

    /**
     * Purchase events. Two screens listen with different names for the same events; both are
     * called: onPurchaseStarted/onPurchaseStart, onPurchaseFailed/onPurchaseError.
     */
    public abstract static class PurchaseListener {
        /**
         * All callbacks are empty by default, so a screen overrides only the ones it needs.
         */
        public void onSkuDetails(SkuDetails details) {
        }

        public void onPurchaseStarted() {
        }

        public void onPurchaseStart() {
        }

        public void onPurchasesUpdated(List<Purchase> purchases) {
        }

        public void onPurchasePending(Purchase purchase) {
        }

        public void onPurchaseAcknowledged(Purchase purchase) {
        }

        public void onPurchaseSuccess(Purchase purchase, int purchaseState) {
        }

        public void onPurchaseCanceled(Purchase purchase) {
        }

        public void onPurchaseFailed(String error, int errorCode) {
        }

        public void onPurchaseError(String message, int code) {
        }
    }

    public abstract static class BillingInappListener extends PurchaseListener {
        public void onPurchaseConsumed(Purchase purchase) {
        }
    }

    /**
     * Only the listener of the latest launch is kept. Updates from the store go to it, even if an
     * earlier purchase caused them.
     */
    private PurchaseListener listener;

    private static class InstanceHolder {
        private static final PurchaseManager instance = new PurchaseManager();
    }

    public static PurchaseManager getInstance() {
        return InstanceHolder.instance;
    }

    private PurchaseManager() {
    }

    public void launchSubscription(Activity activity, String sku, PurchaseListener purchaseListener) {
        launch(activity, BillingClient.SkuType.SUBS, sku, purchaseListener);
    }

    public void launchInappPurchase(Activity activity, String sku, BillingInappListener purchaseListener) {
        launch(activity, BillingClient.SkuType.INAPP, sku, purchaseListener);
    }

    /**
     * Picks SUBS or INAPP from the SKU itself; "monthvipplan" launches a subscription, anything
     * else an in-app purchase.
     */
    public void purchase(Activity activity, String skuId, PurchaseListener purchaseListener) {
        launch(activity, BillingClientHolder.skuType(skuId), skuId, purchaseListener);
    }

    private void launch(Activity activity, String skuType, String sku, PurchaseListener purchaseListener) {
        // The listener is stored before the async query, so store updates that arrive during the
        // flow find it.
        listener = purchaseListener;
        BillingClientHolder holder = BillingClientHolder.getInstance();
        // Connects if needed; the query below waits in the holder's queue until the connection is
        // ready.
        holder.init(activity);
        holder.querySkuDetails(skuType, Collections.singletonList(sku), (billingResult, skuDetailsList) -> {
            // A failed query, or one that does not return this SKU, reports failure and opens no
            // flow.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK
                    || skuDetailsList == null || skuDetailsList.isEmpty()) {
                fail(purchaseListener, billingResult);
                return;
            }
            SkuDetails details = skuDetailsList.get(0);
            // The listener gets the product details and both start callbacks before the flow is
            // shown.
            purchaseListener.onSkuDetails(details);
            purchaseListener.onPurchaseStarted();
            purchaseListener.onPurchaseStart();
            BillingResult result = holder.getClient().launchBillingFlow(activity,
                    BillingFlowParams.newBuilder().setSkuDetails(details).build());
            // OK here only means the flow was shown; the outcome arrives later in
            // onPurchasesUpdated.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                fail(purchaseListener, result);
            }
        });
    }

    /**
     * Package-private; called by BillingClientHolder for every purchase update the client reports.
     */
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        PurchaseListener purchaseListener = listener;
        // Updates arriving before any launch are dropped.
        if (purchaseListener == null) {
            return;
        }
        int code = billingResult.getResponseCode();
        // Each PURCHASED item is acknowledged, and each PENDING one is reported as pending. Items
        // in any other state are passed on only in the list given to onPurchasesUpdated.
        if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
            purchaseListener.onPurchasesUpdated(purchases);
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    acknowledge(purchase, purchaseListener);
                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                    purchaseListener.onPurchasePending(purchase);
                }
            }
            return;
        }
        // A cancel gets onPurchaseCanceled with a null purchase and then also both failure
        // callbacks. An OK code with a null list also falls through to fail.
        if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
            purchaseListener.onPurchaseCanceled(null);
        }
        fail(purchaseListener, billingResult);
    }

    private void acknowledge(Purchase purchase, PurchaseListener purchaseListener) {
        // An already-acknowledged purchase is reported as a success at once, with no store call.
        if (purchase.isAcknowledged()) {
            purchaseListener.onPurchaseSuccess(purchase, purchase.getPurchaseState());
            return;
        }
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        // The acknowledgement runs asynchronously. Success fires only when the store confirms it;
        // any other code goes through fail.
        BillingClientHolder.getInstance().getClient().acknowledgePurchase(params, result -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                purchaseListener.onPurchaseAcknowledged(purchase);
                purchaseListener.onPurchaseSuccess(purchase, purchase.getPurchaseState());
            } else {
                fail(purchaseListener, result);
            }
        });
    }

    private void fail(PurchaseListener purchaseListener, BillingResult result) {
        // Both names are called with the same message and code, so either screen's listener sees
        // the error.
        purchaseListener.onPurchaseFailed(result.getDebugMessage(), result.getResponseCode());
        purchaseListener.onPurchaseError(result.getDebugMessage(), result.getResponseCode());
    }
}
