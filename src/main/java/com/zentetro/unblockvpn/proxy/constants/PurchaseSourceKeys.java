package com.zentetro.unblockvpn.proxy.constants;

/**
 * Where a VIP purchase was started from (intent extra), and the VIP types BillingManager stores.
 */
public class PurchaseSourceKeys {

    public static final String KEY_SOURCE = "key_purchase_source";
    public static final String SOURCE_VIP_ITEM = "vip_item";

    public static final int NONE = 0;
    public static final int VIP_MONTH = 1;
    public static final int VIP_SUBSCRIBE_MONTH = 2;
    public static final int VIP_SUBSCRIBE_QUARTER = 3;
    public static final int VIP_SUBSCRIBE_YEAR = 4;
    public static final int VIP_LIFETIME = 5;
    public static final int VIP_LIFETIME_TODAY_ONLY = 6;
}
