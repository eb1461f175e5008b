package com.zentetro.unblockvpn.proxy.core.data.bean.product;

/**
 * One product card of the VIP purchase list.
 */
public class ProductInfo {

    public String id;
    public String title;
    public String currentPrice;
    public String pastPrice;
    public boolean hot;
}
