/*
 * Exposes the unfinished purchases that VipPurchaseHelper holds, together with a flag the screen
 * sets once a retried purchase has gone through.
 */
package com.zentetro.unblockvpn.proxy.sub.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.billingclient.api.Purchase;
import com.zentetro.unblockvpn.proxy.vip.VipPurchaseHelper;

import java.util.List;

/**
 * Unfinished purchases (from VipPurchaseHelper) and whether a retried purchase went through.
 */
public class SubscribeViewModel extends ViewModel {

    /**
     * Starts with no value, so observers get nothing until setPurchaseSuccess is first called.
     */
    private final MutableLiveData<Boolean> purchaseSuccess = new MutableLiveData<>();

    public LiveData<List<Purchase>> getPurchases() {
        // Returns the helper's own LiveData, so every view model shares one purchase list.
        return VipPurchaseHelper.getInstance().getPurchases();
    }

    public LiveData<Boolean> getPurchaseSuccess() {
        return purchaseSuccess;
    }

    public void setPurchaseSuccess(boolean success) {
        // setValue must be called on the main thread; calling it from another thread throws.
        purchaseSuccess.setValue(success);
    }
}
