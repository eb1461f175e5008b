/*
 * Gathers the purchases the billing client reports as not acknowledged and the store's products,
 * and publishes both as LiveData that lives for the whole process. Both queries go through the
 * shared BillingClientHolder: each first calls init with a context, then does its work through the
 * holder. Purchases for subscriptions and in-app items are merged into one list that is published
 * once, after both answers have arrived. Products are published once per type instead, so each
 * answer replaces the previous value. The set helper writes from any thread.
 */
package com.zentetro.unblockvpn.proxy.vip;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.zentetro.unblockvpn.proxy.sub.billing.BillingClientHolder;
import com.zentetro.unblockvpn.proxy.vip.bean.OrderProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * Unfinished purchases (pending or not yet acknowledged) and the store products, for the
 * purchase screens and the unusual-order list.
 */
public class VipPurchaseHelper {

    private final MutableLiveData<List<Purchase>> purchases = new MutableLiveData<>();
    private final MutableLiveData<List<OrderProduct>> products = new MutableLiveData<>();

    /**
     * The holder class is initialised only on the first getInstance call, and the JVM's class
     * initialisation makes that creation happen once even when several threads ask.
     */
    private static class InstanceHolder {
        private static final VipPurchaseHelper instance = new VipPurchaseHelper();
    }

    public static VipPurchaseHelper getInstance() {
        return InstanceHolder.instance;
    }

    private VipPurchaseHelper() {
    }

    /**
     * ProductViewModel and PurchaseViewModel return these same objects, so every screen observes
     * one shared value.
     */
    public LiveData<List<Purchase>> getPurchases() {
        return purchases;
    }

    public LiveData<List<OrderProduct>> getProducts() {
        return products;
    }

    public void queryPurchases(Context context) {
        BillingClientHolder holder = BillingClientHolder.getInstance();
        holder.init(context);
        // The in-app query is started inside the subscription callback so that `unfinished` holds
        // both types before it is published. A failed subscription answer still goes on to the
        // in-app query.
        holder.whenReady(() -> holder.getClient().queryPurchasesAsync(BillingClient.SkuType.SUBS, (subsResult, subsList) -> {
            List<Purchase> unfinished = new ArrayList<>();
            addUnfinished(unfinished, subsResult.getResponseCode(), subsList);
            holder.getClient().queryPurchasesAsync(BillingClient.SkuType.INAPP, (inappResult, inappList) -> {
                addUnfinished(unfinished, inappResult.getResponseCode(), inappList);
                set(purchases, unfinished);
            });
        }));
    }

    /**
     * A failed response or a null list adds nothing. Otherwise only purchases whose isAcknowledged
     * is false are kept, in order: subs [acknowledged A, unacknowledged B] plus in-app
     * [unacknowledged C] gives [B, C].
     */
    private static void addUnfinished(List<Purchase> out, int responseCode, List<Purchase> list) {
        if (responseCode != BillingClient.BillingResponseCode.OK || list == null) {
            return;
        }
        for (Purchase purchase : list) {
            if (!purchase.isAcknowledged()) {
                out.add(purchase);
            }
        }
    }

    public void loadProducts(Context context) {
        BillingClientHolder holder = BillingClientHolder.getInstance();
        holder.init(context);
        // Each type has its own callback and publishes its own list, so the value left is
        // whichever arrives last: subs with 2 products, then in-app with 1, leaves observers with
        // only the in-app product.
        for (String skuType : new String[]{BillingClient.SkuType.SUBS, BillingClient.SkuType.INAPP}) {
            holder.querySkuDetails(skuType, (billingResult, skuDetailsList) -> {
                // On failure nothing is published, so observers keep the previous value.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || skuDetailsList == null) {
                    return;
                }
                List<OrderProduct> list = new ArrayList<>();
                for (SkuDetails details : skuDetailsList) {
                    list.add(new OrderProduct(details.getSku(), details.getTitle()));
                }
                set(products, list);
            });
        }
    }

    /**
     * LiveData allows setValue only on the main thread, and billing callbacks may come on another
     * thread, which needs postValue. postValue delivers later, and if two posts come before
     * delivery, only the last one reaches observers.
     */
    private static <T> void set(MutableLiveData<T> data, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(value);
        } else {
            data.postValue(value);
        }
    }
}
