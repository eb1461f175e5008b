/*
 * Shows a full-screen dialog, kept as one static instance, that either repeats the reward-video
 * action or closes. showDialog creates or reuses the instance, binds the given
 * VipVideoAdRewardView to it, and shows it unless it is already added. onCreateView inflates the
 * layout, and onActivityCreated then wires the two buttons. Tapping the "again" text replays a
 * click on the bound reward view and dismisses; onDestroy clears the static slot so the next
 * showDialog builds a fresh fragment.
 */
package com.zentetro.unblockvpn.proxy.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.common.ui.BaseFullScreenDialogFragment;
import com.zentetro.unblockvpn.proxy.vip.widget.VipVideoAdRewardView;

public class VipVideoUnFinishDialogFragment extends
        BaseFullScreenDialogFragment implements View.OnClickListener {



    private Context context;
    private View rootView;
    /**
     * Shared by every showDialog call; set on the first call and cleared in onDestroy only while
     * it still points to the destroyed fragment.
     */
    private static VipVideoUnFinishDialogFragment instance;
    private VipVideoAdRewardView adRewardView;

    public VipVideoUnFinishDialogFragment(VipVideoAdRewardView adRewardView) {
        this.adRewardView = adRewardView;
    }

    /**
     * Lets the framework recreate the fragment; built this way adRewardView stays null, which
     * onClick checks before use.
     */
    public VipVideoUnFinishDialogFragment() {
    }


    /**
     * Depends on rootView from onCreateView, which runs before onActivityCreated, so both lookups
     * find their views.
     */
    private void setButtonListeners() {
        rootView.findViewById(R.id.dialog_connect_again_desc).setOnClickListener(this);
        rootView.findViewById(R.id.iv_close).setOnClickListener(this);
    }


    /**
     * Only the first call creates the fragment; later calls reuse it with the adRewardView passed
     * to that call.
     */
    public static VipVideoUnFinishDialogFragment showDialog(FragmentManager fragmentManager,
                                                            VipVideoAdRewardView adRewardView) {
        if (instance == null) {
            instance = new VipVideoUnFinishDialogFragment(adRewardView);
        }
        // Rebinding on every call, not just on creation, makes the "again" tap click the view
        // passed most recently.
        instance.adRewardView = adRewardView;
        // Skips show() for a fragment already attached, so the same instance is never added twice.
        if (instance.isAdded()) {
            return instance;
        }
        instance.show(fragmentManager, VipVideoUnFinishDialogFragment.class.getSimpleName());
        return instance;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setButtonListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_connect_again_desc:
                if (adRewardView != null) {
                    adRewardView.performClick();
                }
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (context == null) {
            context = inflater.getContext();
        }
        rootView = inflater.inflate(R.layout.dialog_vip_video_un_finish, container);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check stops a replaced fragment from clearing a newer instance.
        if (instance == this) {
            instance = null;
        }
    }
}
