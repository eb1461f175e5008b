/*
 * Full-screen dialog showing only the dialog_loading layout, with a flag for callers to check
 * whether it is on screen.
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

public class LoadingDialogFragment extends BaseFullScreenDialogFragment {
    /**
     * Becomes true only through showNow, so show() leaves it false. dismiss sets it back to false.
     */
    private boolean showing;

    @Override
    public void dismiss() {
        super.dismiss();
        showing = false;
    }

    @Override
    public void showNow(FragmentManager fragmentManager, String tag) {
        super.showNow(fragmentManager, tag);
        showing = true;
    }

    public boolean isShowing() {
        return showing;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_loading, container);
        return rootView;
    }
}
