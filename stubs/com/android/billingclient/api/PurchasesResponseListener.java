// Stand-in for Google Play Billing (com.android.billingclient.api, PBL 4.x API), a billing service that is not rebuilt here:
// the answer of BillingClient.queryPurchasesAsync.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
