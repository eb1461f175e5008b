package com.zentetro.unblockvpn.proxy.core.purchase;

import com.android.billingclient.api.Purchase;

/**
 * The purchase a finished buy produced.
 */
public class BuyResult {

    public final Purchase purchase;

    public BuyResult(Purchase purchase) {
        this.purchase = purchase;
    }
}
