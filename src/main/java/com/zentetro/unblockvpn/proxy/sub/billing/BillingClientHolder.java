/*
 * Owns the app's single BillingClient and tracks its connection with two flags, connecting and
 * ready, guarded by the holder's own lock. init builds the client once from the application
 * context, then starts a connection unless one is live or under way. whenReady runs work at once
 * when ready and otherwise queues it in pending, and a successful setup drains that queue. Product
 * queries go through whenReady, and purchase updates from the client are passed on to
 * PurchaseManager.
 */
package com.zentetro.unblockvpn.proxy.sub.billing;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The one Play Billing client of the app. Requests made before it is connected wait for the
 * connection.
 */
public class BillingClientHolder implements PurchasesUpdatedListener {

    /**
     * skuType treats only the SKUs in this list as subscriptions; every other SKU counts as
     * in-app.
     */
    public static final List<String> SUBS_SKUS = Arrays.asList("monthvipplan");
    public static final List<String> INAPP_SKUS = Arrays.asList("lifetimevipplan", "lifetimevipplan_onlytoday");

    private BillingClient client;
    private boolean connecting = false;
    private boolean ready = false;
    /**
     * Work queued by whenReady while no connection is ready. It runs once, in the order added, on
     * the next successful setup.
     */
    private final List<Runnable> pending = new ArrayList<>();

    private static class InstanceHolder {
        private static final BillingClientHolder instance = new BillingClientHolder();
    }

    public static BillingClientHolder getInstance() {
        return InstanceHolder.instance;
    }

    private BillingClientHolder() {
    }

    public synchronized void init(Context context) {
        if (client == null) {
            client = BillingClient.newBuilder(context.getApplicationContext())
                    .setListener(this)
                    .enablePendingPurchases()
                    .build();
        }
        // A second init while connected or still connecting changes nothing, so callers can call
        // init before each use.
        if (ready || connecting) {
            return;
        }
        connecting = true;
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                List<Runnable> tasks;
                synchronized (BillingClientHolder.this) {
                    connecting = false;
                    // On a failed setup, ready stays false and pending keeps its tasks. A later
                    // init starts a new attempt, and the tasks run if that attempt succeeds.
                    if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        return;
                    }
                    ready = true;
                    // The tasks are copied and the queue cleared under the lock, then run outside
                    // it, so no task runs while the lock is held.
                    tasks = new ArrayList<>(pending);
                    pending.clear();
                }
                for (Runnable task : tasks) {
                    task.run();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // After a disconnect, new whenReady calls queue again. Nothing here reconnects;
                // the next init does.
                synchronized (BillingClientHolder.this) {
                    ready = false;
                    connecting = false;
                }
            }
        });
    }

    /**
     * Runs the task now if the client is connected, else once it is.
     */
    public void whenReady(Runnable task) {
        synchronized (this) {
            // The check and the enqueue share one lock with the setup callback, so a task cannot
            // be queued just after the queue was drained and then be left there.
            if (!ready) {
                pending.add(task);
                return;
            }
        }
        task.run();
    }

    public BillingClient getClient() {
        return client;
    }

    /**
     * "monthvipplan" gives SUBS; "lifetimevipplan", or any unknown SKU, gives INAPP.
     */
    public static String skuType(String sku) {
        return SUBS_SKUS.contains(sku) ? BillingClient.SkuType.SUBS : BillingClient.SkuType.INAPP;
    }

    /**
     * Details of the app's products of this type (SUBS: the month plan; INAPP: the lifetime plans).
     */
    public void querySkuDetails(String skuType, SkuDetailsResponseListener listener) {
        // Any type other than SUBS queries the two lifetime SKUs.
        List<String> skus = BillingClient.SkuType.SUBS.equals(skuType) ? SUBS_SKUS : INAPP_SKUS;
        querySkuDetails(skuType, skus, listener);
    }

    public void querySkuDetails(String skuType, List<String> skus, SkuDetailsResponseListener listener) {
        // The query runs only once ready is true, and ready is set only after init has built
        // client, so client is non-null here. The SKU list is copied into a new ArrayList before
        // it goes to the builder.
        whenReady(() -> client.querySkuDetailsAsync(SkuDetailsParams.newBuilder()
                .setSkusList(new ArrayList<>(skus))
                .setType(skuType)
                .build(), listener));
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchases) {
        PurchaseManager.getInstance().onPurchasesUpdated(billingResult, purchases);
    }
}
