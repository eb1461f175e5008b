/*
 * Keeps no state of its own and returns the VipPurchaseHelper singleton's product LiveData, which
 * gets values only after loadProducts has run.
 */
package com.zentetro.unblockvpn.proxy.vip.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.zentetro.unblockvpn.proxy.vip.VipPurchaseHelper;
import com.zentetro.unblockvpn.proxy.vip.bean.OrderProduct;

import java.util.List;

/**
 * Store products loaded by VipPurchaseHelper.loadProducts.
 */
public class ProductViewModel extends ViewModel {

    public LiveData<List<OrderProduct>> getProducts() {
        return VipPurchaseHelper.getInstance().getProducts();
    }
}
