/*
 * Really full-screen dialog offering a video option and a VIP option, reported through
 * VipGuideListener. Each button calls its listener method, if a listener is set, and then
 * dismisses. Every dismiss call also reports onDismiss, so the listener sees a selection first and
 * the dismissal second. The listener arrives only through the constructor that showDialog uses.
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
import com.zentetro.unblockvpn.proxy.common.ui.BaseReallyFullScreenDialogFragment;

public class VipGuideDialogFragment extends BaseReallyFullScreenDialogFragment {
    private VipGuideListener listener;

    /**
     * Leaves listener null, for example when the system recreates the fragment. The buttons then
     * only dismiss.
     */
    public VipGuideDialogFragment() {}

    private void onBackClick(View view) {
        dismiss();
    }

    private void onVideoClick(View view) {
        // Runs before dismiss, so onVideoSelected reaches the listener ahead of onDismiss.
        if (listener != null) listener.onVideoSelected();
        dismiss();
    }

    private void onVipClick(View view) {
        if (listener != null) listener.onVipSelected();
        dismiss();
    }

    public static VipGuideDialogFragment showDialog(FragmentManager fragmentManager, VipGuideListener listener) {
        VipGuideDialogFragment fragment = new VipGuideDialogFragment(listener);
        fragment.show(fragmentManager, VipGuideDialogFragment.class.getSimpleName());
        return fragment;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Fires for the back button and both options, since each goes through this method.
        if (listener != null) listener.onDismiss();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_guide_vip, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        view.findViewById(R.id.tv_video).setOnClickListener(this::onVideoClick);
        view.findViewById(R.id.tv_vip).setOnClickListener(this::onVipClick);
    }

    public VipGuideDialogFragment(VipGuideListener listener) {
        this.listener = listener;
    }
}
