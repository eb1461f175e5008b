/*
 * A permission prompt that neither the back key nor an outside touch can close, so the OK button
 * is the only way out. initView sets the layout, locks cancelling and wires the button. The click
 * dismisses the dialog and then notifies the listener set through setOnOkListener.
 */
package com.zentetro.unblockvpn.proxy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.zentetro.unblockvpn.proxy.R;

public class PermissionDialog extends Dialog {
    private ViewClickListener listener;

    public PermissionDialog(@NonNull Context context) {
        super(context);
    }

    private void bindListeners() {
        AppCompatButton btnOk = findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this::onOkClick);
    }

    private void onOkClick(View view) {
        // The dialog is dismissed before the listener is told, the reverse of PrivacyDialog's
        // order, and the clicked button view is passed on.
        dismiss();
        if (listener != null) {
            listener.onClick(view);
        }
    }

    public void initView() {
        setContentView(R.layout.dlg_permission);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        bindListeners();
    }

    public PermissionDialog setOnOkListener(ViewClickListener listener) {
        this.listener = listener;
        return this;
    }

    public PermissionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PermissionDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
