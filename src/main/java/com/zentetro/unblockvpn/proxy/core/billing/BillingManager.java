/*
 * Keeps the user's VIP state in CacheHelper. It stores the VIP type bought and an absolute end
 * time for the VIP time earned from reward videos; the time left is derived from that end time.
 * Changes are also posted to VipStateManager so screens observing it refresh. handlePurchase ends
 * early on pending or unpurchased states. Otherwise it brings up the Play Billing client,
 * acknowledges the purchase if needed, and onPurchaseDone maps the product id to a VIP type and
 * stores it. Reward time comes from a server call, and the seconds it grants extend the end time.
 */
package com.zentetro.unblockvpn.proxy.core.billing;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.zentetro.unblockvpn.proxy.base.storage.CacheHelper;
import com.zentetro.unblockvpn.proxy.config2.ApiUrls;
import com.zentetro.unblockvpn.proxy.config2.PrefKeys;
import com.zentetro.unblockvpn.proxy.constants.PurchaseSourceKeys;
import com.zentetro.unblockvpn.proxy.core.data.bean.vip.VipPurchaseStatus;
import com.zentetro.unblockvpn.proxy.core.data.bean.vip.VipRewardResult;
import com.zentetro.unblockvpn.proxy.core.purchase.BillingCallbacks;
import com.zentetro.unblockvpn.proxy.core.purchase.BuyResult;
import com.zentetro.unblockvpn.proxy.core.tasks.ResultCallback;
import com.zentetro.unblockvpn.proxy.core.tasks.TaskResult;
import com.zentetro.unblockvpn.proxy.core.vip.VipStateManager;
import com.zentetro.unblockvpn.proxy.feature.data.model.plan.VipPlan;
import com.zentetro.unblockvpn.proxy.request.ApiClient;
import com.zentetro.unblockvpn.proxy.request.RequestParams;
import com.zentetro.unblockvpn.proxy.sub.billing.BillingClientHolder;
import com.zentetro.unblockvpn.proxy.vip.VipPurchaseHelper;
import com.zentetro.unblockvpn.proxy.vip.bean.PurchasePayload;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The user's VIP state: the VIP type bought (stored under PrefKeys.vipStatus) and the VIP time
 * granted by the server for reward videos (its end time stored under PrefKeys.vipTime).
 */
public class BillingManager {

    public static final String REWARD_TIME_PATH = "/vip/reward_time";

    /**
     * A set view of a WeakHashMap: membership uses equals, and an entry disappears once its
     * listener is garbage collected.
     */
    private final Set<Object> listeners = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final BillingManager instance = new BillingManager();
    }

    public static BillingManager getInstance() {
        return InstanceHolder.instance;
    }

    private BillingManager() {
    }

    /** Request body of the reward-time call: when the video was shown and closed (ms). */
    static class RewardTimeParams extends RequestParams {
        @SerializedName("start_time")
        long startTime;
        @SerializedName("end_time")
        long endTime;
    }

    public int getVipType() {
        // Falls back to NONE when no type was ever stored.
        return CacheHelper.getInt(PrefKeys.vipStatus, PurchaseSourceKeys.NONE);
    }

    public void setVipType(int vipType) {
        CacheHelper.put(PrefKeys.vipStatus, vipType);
        // The type is stored before the event is posted, so an observer that calls getVipType on
        // the event sees the new type.
        VipStateManager.getInstance().postPurchaseStatus(new VipPurchaseStatus(vipType));
    }

    /**
     * Milliseconds of VIP time left.
     */
    public long getRemainTime() {
        long endTime = CacheHelper.getLong(PrefKeys.vipTime, 0L);
        // An unset end of 0, or an end already passed, gives 0. An end 10 000 ms from now gives 10
        // 000.
        return Math.max(0L, endTime - System.currentTimeMillis());
    }

    private void addVipTime(long millis) {
        long now = System.currentTimeMillis();
        // Time is added to the later of now and the stored end, so expired time is not counted.
        // With an end 5 minutes ago, a 60 s reward ends 60 s from now. With an end 5 minutes
        // ahead, it ends 6 minutes ahead.
        long endTime = Math.max(now, CacheHelper.getLong(PrefKeys.vipTime, 0L));
        CacheHelper.put(PrefKeys.vipTime, endTime + millis);
    }

    /**
     * Asks the server for the VIP time earned by a reward video shown from startShowTime to
     * endShowTime; the time granted is added to the remaining VIP time.
     */
    public void requestRewardTime(AppCompatActivity activity, ResultCallback<VipRewardResult> callback,
                                  long startShowTime, long endShowTime) {
        RewardTimeParams params = new RewardTimeParams();
        params.startTime = startShowTime;
        params.endTime = endShowTime;
        ApiClient.getInstance(activity).post(ApiUrls.apiBaseUrl + REWARD_TIME_PATH, params,
                new ResultCallback<VipRewardResult>() {
                    @Override
                    public void onComplete(@NonNull TaskResult<VipRewardResult> result) {
                        if (result.isSuccessful() && result.getResult() != null) {
                            // The server's seconds become milliseconds, so 3600 becomes 3 600 000.
                            // Event code 3 then announces the updated remaining time.
                            addVipTime(result.getResult().rewardTime * 1000L);
                            VipStateManager.getInstance().postRemainTime(new Pair<>(3, getRemainTime()));
                        }
                        // The caller's callback runs on success and on failure alike, and only
                        // after any granted time has been stored.
                        callback.onComplete(result);
                    }
                });
    }

    /**
     * Finishes a purchase that is not yet acknowledged; once acknowledged, the plan's VIP type is
     * stored.
     */
    public void handlePurchase(Context context, Purchase purchase, BillingCallbacks.BuyCallback callback) {
        // The product id is read from the purchase's raw JSON. If Gson yields no object, sku stays
        // null and vipTypeOf maps it to NONE.
        PurchasePayload payload = new Gson().fromJson(purchase.getOriginalJson(), PurchasePayload.class);
        String sku = payload == null ? null : payload.getProductId();
        // Pending purchases are reported and left unacknowledged. Any state other than PURCHASED
        // is reported as ITEM_NOT_OWNED.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            callback.onPending();
            return;
        }
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            callback.onError(BillingClient.BillingResponseCode.ITEM_NOT_OWNED);
            return;
        }
        BillingClientHolder holder = BillingClientHolder.getInstance();
        // init comes before whenReady so a client exists. The block runs once that client is
        // ready.
        holder.init(context);
        holder.whenReady(() -> {
            // Purchases already acknowledged skip the acknowledge call and go straight to storing
            // the type.
            if (purchase.isAcknowledged()) {
                onPurchaseDone(sku, purchase, callback);
                return;
            }
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            holder.getClient().acknowledgePurchase(params, result -> {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    onPurchaseDone(sku, purchase, callback);
                } else {
                    // On a failed acknowledge the VIP type is not stored.
                    callback.onFailed(result.getResponseCode());
                }
            });
        });
    }

    private void onPurchaseDone(String sku, Purchase purchase, BillingCallbacks.BuyCallback callback) {
        int vipType = vipTypeOf(sku);
        // An unknown product id leaves the stored type unchanged, but the callback still gets OK
        // with that sku.
        if (vipType != PurchaseSourceKeys.NONE) {
            setVipType(vipType);
        }
        callback.onResult(BillingClient.BillingResponseCode.OK, sku, new BuyResult(purchase));
    }

    /**
     * Only the three product ids below map to a type; any other id, or null, gives NONE. The
     * subscription types are never returned here.
     */
    private static int vipTypeOf(String sku) {
        if ("monthvipplan".equals(sku)) {
            return PurchaseSourceKeys.VIP_MONTH;
        } else if ("lifetimevipplan".equals(sku)) {
            return PurchaseSourceKeys.VIP_LIFETIME;
        } else if ("lifetimevipplan_onlytoday".equals(sku)) {
            return PurchaseSourceKeys.VIP_LIFETIME_TODAY_ONLY;
        }
        return PurchaseSourceKeys.NONE;
    }

    public void selectPlan(VipPlan plan) {
        // Only forwards the plan to VipStateManager's observers; nothing is stored.
        VipStateManager.getInstance().postSelectedPlan(plan);
    }

    public void refreshPurchases(Context context) {
        VipPurchaseHelper.getInstance().queryPurchases(context);
    }

    /**
     * Keeps a screen that follows the purchase state (held weakly, so it needs no removal).
     */
    public void addListener(Object listener) {
        listeners.add(listener);
    }
}
