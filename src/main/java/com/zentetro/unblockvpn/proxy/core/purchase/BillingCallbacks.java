package com.zentetro.unblockvpn.proxy.core.purchase;

public class BillingCallbacks {

    /**
     * Outcome of finishing a purchase. errorCode is a Play Billing response code (0 = OK).
     */
    public interface BuyCallback {
        void onError(int errorCode);

        void onPending();

        void onFailed(int errorCode);

        void onResult(int errorCode, String sku, BuyResult result);
    }
}
