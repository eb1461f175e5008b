package com.zentetro.unblockvpn.proxy.core.data.bean.vip;

/**
 * Posted when the stored VIP type changes.
 */
public class VipPurchaseStatus {

    public final int vipType;

    public VipPurchaseStatus(int vipType) {
        this.vipType = vipType;
    }
}
