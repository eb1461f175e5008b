/*
 * Three-event callback that each dialog maps onto its own buttons.
 */
package com.zentetro.unblockvpn.proxy.dialog;

public interface DialogListener {
    void onConfirm();

    void onCancel();

    void onDismiss();
}
