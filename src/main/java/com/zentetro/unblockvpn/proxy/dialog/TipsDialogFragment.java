/*
 * A full-screen tips dialog with two actions: the back icon reports onConfirm and the notify text
 * reports onCancel, and each then dismisses. The listener comes in through a constructor, and
 * onViewCreated wires both views once the layout is inflated.
 */
package com.zentetro.unblockvpn.proxy.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.common.ui.BaseFullScreenDialogFragment;

public class TipsDialogFragment extends BaseFullScreenDialogFragment {

    private DialogListener listener;

    /**
     * The no-argument constructor lets the system recreate the fragment; such an instance has no
     * listener, so its buttons only dismiss.
     */
    public TipsDialogFragment() {
    }

    public TipsDialogFragment(DialogListener listener) {
        this.listener = listener;
    }

    private void onBackClick(View v) {
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    private void onNotifyClick(View v) {
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    public static TipsDialogFragment show(FragmentManager fragmentManager, DialogListener listener) {
        TipsDialogFragment tipsDialogFragment = new TipsDialogFragment(listener);
        // Any exception from show is swallowed and the fragment is still returned, so the result
        // does not tell callers whether it appeared.
        try {
            tipsDialogFragment.show(fragmentManager, TipsDialogFragment.class.getSimpleName());
        } catch (Exception ignore) {
        }
        return tipsDialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tips, container);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        view.findViewById(R.id.tv_notify).setOnClickListener(this::onNotifyClick);
    }
}
