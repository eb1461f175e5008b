/*
 * Central store of VIP state as four LiveData values; VipViewModel exposes them and BillingManager
 * posts into them. Every post goes through set(), which sets the value directly on the main thread
 * and posts it from other threads. updateCountdown keeps one repeating main-handler runnable per
 * TextView. Each run reads BillingManager's remaining time and posts it as a tick event, so every
 * observer of remainTime receives it, not just that view.
 */
package com.zentetro.unblockvpn.proxy.core.vip;

import android.os.Looper;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zentetro.unblockvpn.proxy.core.billing.BillingManager;
import com.zentetro.unblockvpn.proxy.core.data.bean.vip.VipPurchaseStatus;
import com.zentetro.unblockvpn.proxy.feature.data.model.plan.VipPlan;
import com.zentetro.unblockvpn.proxy.feature.data.model.plan.VipPlanList;
import com.zentetro.unblockvpn.proxy.util.MainHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the VIP state every VipViewModel shows, and runs the 1-second countdown of the remaining
 * VIP time. Remain-time events are (code, ms): 1 start, 2 tick, 3 update.
 */
public class VipStateManager {

    private final MutableLiveData<Pair<Integer, Long>> remainTime = new MutableLiveData<>();
    private final MutableLiveData<VipPurchaseStatus> purchaseStatus = new MutableLiveData<>();
    private final MutableLiveData<VipPlan> selectedPlan = new MutableLiveData<>();
    private final MutableLiveData<VipPlanList> planList = new MutableLiveData<>();

    /**
     * Holds one runnable per view. Removing a runnable from here and from the handler is what
     * stops its repeat.
     */
    private final Map<TextView, Runnable> countdowns = new HashMap<>();

    private static class InstanceHolder {
        private static final VipStateManager instance = new VipStateManager();
    }

    public static VipStateManager getInstance() {
        return InstanceHolder.instance;
    }

    private VipStateManager() {
    }

    /**
     * Starts (on) or stops the countdown for this view: every second a tick (2, remaining ms).
     */
    public void updateCountdown(boolean on, TextView view) {
        // Any earlier runnable for the view is cancelled first, so repeated calls never stack two
        // loops on one view.
        Runnable old = countdowns.remove(view);
        if (old != null) {
            MainHandler.getHandler().removeCallbacks(old);
        }
        if (!on) {
            return;
        }
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                postRemainTime(new Pair<>(2, BillingManager.getInstance().getRemainTime()));
                // Reschedules itself each second. Only updateCountdown(false, view) or a new call
                // for the same view stops it; the view serves only as a key.
                MainHandler.getHandler().postDelayed(this, 1000);
            }
        };
        countdowns.put(view, tick);
        // The first tick runs at once, not after a second.
        MainHandler.getHandler().post(tick);
    }

    public void postRemainTime(Pair<Integer, Long> event) {
        set(remainTime, event);
    }

    public void postPurchaseStatus(VipPurchaseStatus status) {
        set(purchaseStatus, status);
    }

    public void postSelectedPlan(VipPlan plan) {
        set(selectedPlan, plan);
    }

    public void postPlanList(VipPlanList list) {
        set(planList, list);
    }

    public LiveData<Pair<Integer, Long>> getRemainTime() {
        return remainTime;
    }

    public LiveData<VipPurchaseStatus> getPurchaseStatus() {
        return purchaseStatus;
    }

    public LiveData<VipPlan> getSelectedPlan() {
        return selectedPlan;
    }

    public LiveData<VipPlanList> getPlanList() {
        return planList;
    }

    private static <T> void set(MutableLiveData<T> data, T value) {
        // setValue delivers at once on the main thread. postValue from other threads is applied
        // later on the main thread, and of several posts made before then only the last is
        // delivered.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(value);
        } else {
            data.postValue(value);
        }
    }
}
