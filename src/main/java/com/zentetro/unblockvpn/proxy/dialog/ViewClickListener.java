/*
 * Single-method click callback that the dialogs call with the clicked view.
 */
package com.zentetro.unblockvpn.proxy.dialog;

import android.view.View;

public interface ViewClickListener {
    void onClick(View view);
}
