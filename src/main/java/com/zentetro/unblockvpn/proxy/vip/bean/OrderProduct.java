package com.zentetro.unblockvpn.proxy.vip.bean;

/**
 * A store product (id and title) used to name unusual orders.
 */
public class OrderProduct {

    private final String productId;
    private final String title;

    public OrderProduct(String productId, String title) {
        this.productId = productId;
        this.title = title;
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }
}
