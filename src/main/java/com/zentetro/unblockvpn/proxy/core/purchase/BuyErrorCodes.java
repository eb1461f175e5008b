package com.zentetro.unblockvpn.proxy.core.purchase;

import com.android.billingclient.api.BillingClient;

public class BuyErrorCodes {

    /**
     * Codes that need no message: the user cancelled, or the item is already owned.
     */
    public static boolean isIgnorable(int errorCode) {
        return errorCode == BillingClient.BillingResponseCode.USER_CANCELED
                || errorCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED;
    }
}
