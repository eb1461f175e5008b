package com.android.billingclient.api;

/** Test access to the billing stand-in's package-private test hooks (PlayStore). */
public final class PlayStoreAccess {

    private PlayStoreAccess() {
    }

    /** From now on a purchase flow ends paid. */
    public static void payPurchases() {
        PlayStore.setPaidForTests(true);
    }

    /** The user owns this purchase (e.g. one not yet acknowledged). */
    public static void own(String skuType, Purchase purchase) {
        PlayStore.addPurchaseForTests(skuType, purchase);
    }

    public static void reset() {
        PlayStore.resetForTests();
    }
}
