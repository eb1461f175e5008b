/*
 * Full-screen dialog for a failed purchase. Close only dismisses it. The action button runs the
 * optional listener given to the constructor and then dismisses.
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

public class VipPurchaseFailDialogFragment extends BaseFullScreenDialogFragment {
    private View.OnClickListener actionListener;

    /**
     * Leaves actionListener null, so the action button only dismisses.
     */
    public VipPurchaseFailDialogFragment() {}

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_purchase_failed, container);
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
                // The listener runs while the dialog is still showing, before dismiss.
                if (actionListener != null) {
                    actionListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    public VipPurchaseFailDialogFragment(View.OnClickListener actionListener) {
        this.actionListener = actionListener;
    }
}
