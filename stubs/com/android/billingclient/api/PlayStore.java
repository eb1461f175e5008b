// Stand-in for Google Play Billing (com.android.billingclient.api, PBL 4.x API), a billing service that is not rebuilt here:
// the store's side: the prices of the products and the purchases the user owns.
//
// TEST-ONLY: everything that can make a purchase paid is package-private here and called by no main code.
// Outside tests the store answers unpaid (paidForTests stays false, owned stays empty).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

final class PlayStore {
    /** The plain prices of the store: every subscription and every one-time product. */
    static final long SUBS_PRICE_MICROS = 4_990_000L;
    static final long INAPP_PRICE_MICROS = 9_990_000L;

    /** One owned purchase with its product type. */
    static final class Owned {
        final String skuType;
        Purchase purchase;

        Owned(String skuType, Purchase purchase) {
            this.skuType = skuType;
            this.purchase = purchase;
        }
    }

    private static boolean paidForTests;
    static final List<Owned> owned = new ArrayList<>();
    private static int orderCount;

    private PlayStore() {
    }

    /** TEST-ONLY: from now on a purchase flow ends paid (the user pays) instead of canceled. */
    static synchronized void setPaidForTests(boolean paid) {
        paidForTests = paid;
    }

    /** TEST-ONLY: the user owns this purchase (e.g. a pending or unacknowledged one). */
    static synchronized void addPurchaseForTests(String skuType, Purchase purchase) {
        owned.add(new Owned(skuType, purchase));
    }

    /** TEST-ONLY: back to the unpaid store with nothing owned. */
    static synchronized void resetForTests() {
        paidForTests = false;
        owned.clear();
        orderCount = 0;
    }

    static synchronized boolean isPaid() {
        return paidForTests;
    }

    static synchronized int nextOrder() {
        return ++orderCount;
    }
}
