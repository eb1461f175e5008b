/*
 * Callbacks of a VIP guide: video chosen, VIP chosen, or dismissed.
 */
package com.zentetro.unblockvpn.proxy.dialog;

public interface VipGuideListener {
    void onVideoSelected();

    void onVipSelected();

    void onDismiss();
}
