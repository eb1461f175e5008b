// Stand-in for Google Play Billing (com.android.billingclient.api, PBL 4.x API), a billing service that is not rebuilt here:
// told when BillingClient.startConnection has connected.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
