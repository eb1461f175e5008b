/*
 * A full-screen disconnect confirmation. show builds the fragment, attaches the caller's listener
 * and shows it under its class name as the tag. onCreateView keeps the inflated root so that
 * onActivityCreated can wire the ok and no buttons to onClick, which reports confirm or cancel and
 * then dismisses.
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

public class DisconnectDialogFragment extends BaseFullScreenDialogFragment implements View.OnClickListener {
    private View rootView;
    /**
     * Set only by show and not saved in the arguments, so a fragment recreated by the system has a
     * null listener and its buttons only dismiss.
     */
    private DialogListener listener;

    private void setListener(DialogListener dialogListener) {
        listener = dialogListener;
    }

    public static DisconnectDialogFragment show(FragmentManager fm, DialogListener listener) {
        DisconnectDialogFragment dialog = new DisconnectDialogFragment();
        dialog.setListener(listener);
        dialog.show(fm, DisconnectDialogFragment.class.getSimpleName());
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        rootView.findViewById(R.id.dialog_disconnect_ok).setOnClickListener(this);
        rootView.findViewById(R.id.dialog_disconnect_no).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.dialog_disconnect_no) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        } else if (viewId == R.id.dialog_disconnect_ok) {
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept for onActivityCreated, which runs later and looks up the buttons in it.
        rootView = inflater.inflate(R.layout.dialog_disconnect, container);
        return rootView;
    }
}
