/*
 * Full-screen dialog for a successful purchase. Close only dismisses it. The action button
 * dismisses first and then runs the optional listener given to the constructor.
 */
package com.zentetro.unblockvpn.proxy.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.common.ui.BaseFullScreenDialogFragment;

public class VipPurchaseSuccessDialogFragment extends BaseFullScreenDialogFragment {
    private View.OnClickListener actionListener;

    /**
     * Leaves actionListener null, so the action button only dismisses.
     */
    public VipPurchaseSuccessDialogFragment() {
    }

    public VipPurchaseSuccessDialogFragment(View.OnClickListener listener) {
        this.actionListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_purchase_success, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.dialog_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the listener, so the listener runs after the dialog is
                // gone.
                dismiss();
                if (actionListener != null) {
                    actionListener.onClick(v);
                }
            }
        });
    }
}
