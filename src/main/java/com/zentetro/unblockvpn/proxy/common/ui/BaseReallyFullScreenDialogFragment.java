/*
 * Runs the parent's onStart first, which sizes the window to fill the screen, then sets the
 * window's fullscreen flag. Both steps are skipped when there is no dialog or no window.
 */
package com.zentetro.unblockvpn.proxy.common.ui;

import android.app.Dialog;
import android.view.WindowManager;

/**
 * Full-screen dialog fragment that also covers the status bar.
 */
public class BaseReallyFullScreenDialogFragment extends BaseFullScreenDialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
