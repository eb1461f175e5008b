/*
 * Full-screen dialog showing the VIP trial time, with close and watch buttons that both just
 * dismiss it. A single static instance is reused, so repeated showDialog calls never stack copies.
 * onActivityCreated finds the text view, fills it from AppConfigManager's trial time, wires the
 * buttons, and then observes VipConfigViewModel. Each config change re-reads the trial time and
 * rewrites the text. onDestroy clears the static instance so the next call creates a new fragment.
 */
package com.zentetro.unblockvpn.proxy.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.common.tool.TimeFormat;
import com.zentetro.unblockvpn.proxy.common.ui.BaseFullScreenDialogFragment;
import com.zentetro.unblockvpn.proxy.core.config.AppConfigManager;
import com.zentetro.unblockvpn.proxy.core.data.bean.vip.VipConfigEvent;
import com.zentetro.unblockvpn.proxy.core.remote.config.viewmodel.VipConfigViewModel;

public class NotifyGetVipDialogFragment extends BaseFullScreenDialogFragment implements View.OnClickListener {
    private View rootView;
    private Context context;
    /**
     * Shared across calls until this fragment is destroyed. It is cleared only when it still
     * points at the fragment being destroyed.
     */
    private static NotifyGetVipDialogFragment instance;
    private TextView rewardDesc;

    private void refreshDesc() {
        updateDesc();
    }

    private void bindClicks() {
        rootView.findViewById(R.id.dialog_vip_close_btn).setOnClickListener(this);
        rootView.findViewById(R.id.tv_vip_watch_now).setOnClickListener(this);
    }

    private void observeVip() {
        // Scoping the ViewModel to the activity shares one config source. getViewLifecycleOwner
        // ends the observation when this dialog's view is destroyed. The event value is ignored
        // and the time is re-read from AppConfigManager.
        new ViewModelProvider(getActivity()).get(VipConfigViewModel.class).getVipConfig().observe(getViewLifecycleOwner(), new Observer<VipConfigEvent>() {
            @Override
            public void onChanged(VipConfigEvent vipConfigEvent) {
                updateDesc();
            }
        });
    }

    private void initRewardDesc() {
        rewardDesc = rootView.findViewById(R.id.tv_vip_watch_reward_desc);
    }

    private void updateDesc() {
        // splitDuration yields a two-part Pair, and its first and second values fill the two
        // arguments of vip_try_desc_str.
        Pair vipRemainTime = TimeFormat.splitDuration(AppConfigManager.getInstance(getContext()).getVipTrialTime());
        rewardDesc.setText(getString(R.string.vip_try_desc_str, vipRemainTime.first, vipRemainTime.second));
    }

    public static NotifyGetVipDialogFragment showDialog(FragmentManager fragmentManager) {
        if (instance == null) {
            instance = new NotifyGetVipDialogFragment();
        }
        // An instance already attached is returned as is, so no second show is attempted.
        if (instance.isAdded()) {
            return instance;
        }
        instance.show(fragmentManager, NotifyGetVipDialogFragment.class.getSimpleName());
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initRewardDesc();
        // The text is filled before observing, so it appears even if the LiveData has no value
        // yet.
        refreshDesc();
        bindClicks();
        observeVip();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_vip_close_btn:
            // Both buttons only dismiss; watch-now triggers no other action here.
            case R.id.tv_vip_watch_now:
                dismiss();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Keeps the context from the first inflation across later re-inflations.
        if (context == null) {
            context = inflater.getContext();
        }
        rootView = inflater.inflate(R.layout.dialog_vip_get_notify, container);
        return rootView;
    }
}
