/*
 * Keeps the order rows in LiveData owned by each ViewModel instance, while the unfinished
 * purchases come from the process-wide VipPurchaseHelper singleton.
 */
package com.zentetro.unblockvpn.proxy.vip.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.billingclient.api.Purchase;
import com.zentetro.unblockvpn.proxy.vip.VipPurchaseHelper;
import com.zentetro.unblockvpn.proxy.vip.bean.UnusualOrder;

import java.util.List;

/**
 * Unfinished purchases and the order rows built from them.
 */
public class PurchaseViewModel extends ViewModel {

    private final MutableLiveData<List<UnusualOrder>> orders = new MutableLiveData<>();

    public LiveData<List<UnusualOrder>> getOrders() {
        return orders;
    }

    public void setOrders(List<UnusualOrder> list) {
        // setValue must be called on the main thread; the list is stored exactly as passed.
        orders.setValue(list);
    }

    public LiveData<List<Purchase>> getPurchases() {
        // Every PurchaseViewModel instance returns this same object.
        return VipPurchaseHelper.getInstance().getPurchases();
    }
}
