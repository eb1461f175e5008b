package com.zentetro.unblockvpn.proxy.vip.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The part of a Play purchase's original JSON that is read here.
 */
public class PurchasePayload {

    @SerializedName("productId")
    private String productId;

    public String getProductId() {
        return productId;
    }
}
