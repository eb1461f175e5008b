// Stand-in for Google Play Billing (com.android.billingclient.api, PBL 4.x API), a billing service that is not rebuilt here:
// the client the Builder makes. Its answers come on the main looper, as the real client's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Answers every billing call from the in-process PlayStore tables and posts each answer to the
 * main looper, unlike Google Play Billing, which asks the Play Store app; this stub shows no
 * payment sheet and leaves the Activity argument unused.
 */
final class PlayStoreBillingClient extends BillingClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final PurchasesUpdatedListener purchasesListener;
    private boolean ready;

    PlayStoreBillingClient(Context context, PurchasesUpdatedListener purchasesListener) {
        this.context = context;
        this.purchasesListener = purchasesListener;
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        // Connecting always succeeds at once in this stub, while the real client binds to the Play
        // Store service and can fail or later report a disconnect.
        ready = true;
        main.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!ready) {
            main.post(() -> listener.onSkuDetailsResponse(disconnected(), null));
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        // Every requested id gets details here, with the one fixed USD price of its type, while
        // the real client returns only products set up for the app.
        long micros = SkuType.SUBS.equals(params.skuType) ? PlayStore.SUBS_PRICE_MICROS : PlayStore.INAPP_PRICE_MICROS;
        String price = String.format(Locale.US, "$%.2f", micros / 1_000_000.0);
        try {
            for (String sku : params.skusList) {
                JSONObject json = new JSONObject()
                        .put("productId", sku)
                        .put("type", params.skuType)
                        .put("title", sku)
                        .put("price", price)
                        .put("price_amount_micros", micros)
                        .put("price_currency_code", "USD");
                details.add(new SkuDetails(json.toString()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details));
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult launched;
        BillingResult outcome;
        List<Purchase> purchases = null;
        if (!ready) {
            launched = outcome = disconnected();
        } else if (!PlayStore.isPaid()) {
            // The user leaves the payment sheet without paying.
            launched = result(BillingResponseCode.OK, "");
            outcome = result(BillingResponseCode.USER_CANCELED, "User canceled.");
        } else {
            SkuDetails sku = params.skuDetails;
            synchronized (PlayStore.class) {
                boolean owned = false;
                for (PlayStore.Owned o : PlayStore.owned) {
                    owned |= SkuType.INAPP.equals(sku.getType()) && sku.getSku().equals(o.purchase.productId());
                }
                if (owned) {
                    launched = outcome = result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.");
                } else {
                    int n = PlayStore.nextOrder();
                    Purchase purchase = newPurchase(n, sku);
                    PlayStore.owned.add(new PlayStore.Owned(sku.getType(), purchase));
                    purchases = Collections.singletonList(purchase);
                    launched = outcome = result(BillingResponseCode.OK, "");
                }
            }
        }
        List<Purchase> updated = purchases;
        main.post(() -> purchasesListener.onPurchasesUpdated(outcome, updated));
        return launched;
    }

    private Purchase newPurchase(int n, SkuDetails sku) {
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", String.format(Locale.US, "GPA.0000-0000-0000-%05d", n))
                    .put("packageName", context.getPackageName())
                    .put("productId", sku.getSku())
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", "token." + n + "." + sku.getSku())
                    .put("acknowledged", false)
                    .put("autoRenewing", SkuType.SUBS.equals(sku.getType()));
            // The signature is empty in this stub, while real purchases carry the store's
            // signature of this JSON.
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        if (!ready) {
            main.post(() -> listener.onQueryPurchasesResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<Purchase> list = new ArrayList<>();
        synchronized (PlayStore.class) {
            for (PlayStore.Owned o : PlayStore.owned) {
                if (o.skuType.equals(skuType)) list.add(o.purchase);
            }
        }
        main.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), list));
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        BillingResult answer = result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned.");
        if (!ready) {
            answer = disconnected();
        } else {
            synchronized (PlayStore.class) {
                for (PlayStore.Owned o : PlayStore.owned) {
                    if (o.purchase.getPurchaseToken().equals(params.purchaseToken)) {
                        try {
                            JSONObject json = new JSONObject(o.purchase.getOriginalJson()).put("acknowledged", true);
                            o.purchase = new Purchase(json.toString(), o.purchase.getSignature());
                        } catch (JSONException e) {
                            throw new IllegalStateException(e);
                        }
                        answer = result(BillingResponseCode.OK, "");
                    }
                }
            }
        }
        BillingResult done = answer;
        main.post(() -> listener.onAcknowledgePurchaseResponse(done));
    }
}
