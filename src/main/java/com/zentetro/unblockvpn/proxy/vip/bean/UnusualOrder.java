/*
 * Mutable row model for the unusual-order list, filled through its setters; OrderAdapter reads its
 * title, order id, purchase time and status number.
 */
package com.zentetro.unblockvpn.proxy.vip.bean;

/**
 * A purchase that is not finished yet, as a row of the unusual-order list.
 * status: 0 not retried, 1 failed, 2 pending, 3 done.
 */
public class UnusualOrder {

    private String productId;
    private String orderId;
    /**
     * OrderAdapter passes this value to TimeFormat.formatDate for the date column.
     */
    private long purchaseTime;
    private String title;
    /**
     * A new object starts at the int default 0, so its row shows the retry button until the status
     * is set.
     */
    private int status;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
