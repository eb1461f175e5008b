package com.zentetro.unblockvpn.proxy.feature.data.model.plan;

/**
 * One VIP plan of the subscribe screen.
 */
public class VipPlan {

    public String id;
    public String title;
    public String name;
    public String skuId;
    public String price;
    public String originalPrice;
    public boolean hot;
}
