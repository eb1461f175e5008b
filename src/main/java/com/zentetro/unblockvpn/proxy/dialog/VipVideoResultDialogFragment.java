/*
 * Full-screen dialog showing the reward time earned, split into a number and a unit, with a
 * connect-now row that opens RegionsActivity. A single static instance is reused. showDialog and
 * showDialogWithListener store time, and optionally a listener, before showing it.
 * onActivityCreated builds the views, writes the texts from time and wires the clicks. If the
 * instance is already added, the stored time changes but the texts are not rewritten, since
 * updateTexts runs only in onActivityCreated. onDestroy clears the instance.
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

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.common.tool.TimeFormat;
import com.zentetro.unblockvpn.proxy.common.ui.BaseFullScreenDialogFragment;
import com.zentetro.unblockvpn.proxy.regions.RegionsActivity;

public class VipVideoResultDialogFragment extends BaseFullScreenDialogFragment implements View.OnClickListener {
    private View rootView;
    private Context context;
    private View connectNowView;
    private TextView rewardTime;
    private TextView timeType;
    private TextView timeValue;
    private View.OnClickListener actionListener;
    /**
     * Narrowed to int before splitDuration, so values above Integer.MAX_VALUE wrap.
     */
    private long time;
    /**
     * One instance is reused across showDialog calls until it is destroyed, and each call
     * overwrites time before showing.
     */
    private static VipVideoResultDialogFragment instance;


    private void updateTexts() {
        Pair vipRemainTime = TimeFormat.splitDuration((int) time);
        // Concatenating with "" turns the first part into text whatever its type.
        rewardTime.setText("" + vipRemainTime.first);
        // Casting requires the second part of the Pair to be a CharSequence.
        timeType.setText((CharSequence) vipRemainTime.second);
        // Fills the full message with both parts, the number and the unit.
        timeValue.setText(getResources().getString(R.string.dialog_result_ads_message, vipRemainTime.first, vipRemainTime.second));
    }

    private void bindClicks() {
        rootView.findViewById(R.id.dialog_result_close_btn).setOnClickListener(this);
        connectNowView.setOnClickListener(this);
    }

    private void initViews() {
        rewardTime = rootView.findViewById(R.id.tv_vip_reward_time);
        connectNowView = rootView.findViewById(R.id.rl_dialog_connect_now);
        timeType = rootView.findViewById(R.id.tv_vip_time_type);
        timeValue = rootView.findViewById(R.id.tv_vip_time);
        TextView desc = rootView.findViewById(R.id.dialog_connect_now_desc);
        desc.setText(getResources().getString(R.string.dialog_result_vip_server_connect));
    }

    public static VipVideoResultDialogFragment showDialog(FragmentManager fragmentManager, long time) {
        if (instance == null) {
            instance = new VipVideoResultDialogFragment();
        }
        instance.time = time;
        // Already on screen: the new time is stored but not displayed.
        if (instance.isAdded()) {
            return instance;
        }
        instance.show(fragmentManager, VipVideoResultDialogFragment.class.getSimpleName());
        return instance;
    }

    public static VipVideoResultDialogFragment showDialogWithListener(FragmentManager fragmentManager, long time, View.OnClickListener listener) {
        if (instance == null) {
            instance = new VipVideoResultDialogFragment();
        }
        // The listener stays on the instance, and a later plain showDialog on the same instance
        // does not clear it.
        instance.actionListener = listener;
        instance.time = time;
        if (instance.isAdded()) {
            return instance;
        }
        instance.show(fragmentManager, VipVideoResultDialogFragment.class.getSimpleName());
        return instance;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        updateTexts();
        bindClicks();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_result_close_btn:
                dismiss();
                break;
            case R.id.rl_dialog_connect_now:
                // Opens the regions screen, then dismisses, then runs the listener with the tapped
                // row.
                RegionsActivity.start(getActivity());
                dismiss();
                if (actionListener != null) {
                    actionListener.onClick(view);
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (context == null) {
            context = inflater.getContext();
        }
        rootView = inflater.inflate(R.layout.dialog_vip_video_result, container);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the instance also drops any stored listener, so the next showDialog starts from
        // a new fragment with none.
        if (instance == this) {
            instance = null;
        }
    }
}
