package com.zentetro.unblockvpn.proxy.common.ui;

import android.app.Dialog;
import android.view.ViewGroup;

import com.zentetro.unblockvpn.proxy.base.widget.BaseDialogFragment;

/**
 * Dialog fragment without a title whose window fills the screen on a transparent background;
 * the layout itself places its card.
 */
public class BaseFullScreenDialogFragment extends BaseDialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
