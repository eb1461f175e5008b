/*
 * Hands out the four LiveData values of the shared VipStateManager, so every screen's model
 * observes the same state and a post from anywhere reaches all of them. The model keeps no state
 * of its own, and clearing it does not stop countdowns started in VipStateManager.
 */
package com.zentetro.unblockvpn.proxy.core.vip.viewmodel;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.zentetro.unblockvpn.proxy.core.data.bean.vip.VipPurchaseStatus;
import com.zentetro.unblockvpn.proxy.core.vip.VipStateManager;
import com.zentetro.unblockvpn.proxy.feature.data.model.plan.VipPlan;
import com.zentetro.unblockvpn.proxy.feature.data.model.plan.VipPlanList;

/**
 * The VIP state of VipStateManager for one screen.
 */
public class VipViewModel extends ViewModel {

    public LiveData<Pair<Integer, Long>> getRemainTimeData() {
        return VipStateManager.getInstance().getRemainTime();
    }

    public LiveData<VipPurchaseStatus> getPurchaseStatus() {
        return VipStateManager.getInstance().getPurchaseStatus();
    }

    public LiveData<VipPlan> getSelectedPlan() {
        return VipStateManager.getInstance().getSelectedPlan();
    }

    public LiveData<VipPlanList> getPlanList() {
        return VipStateManager.getInstance().getPlanList();
    }
}
