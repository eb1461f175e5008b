/*
 * Full-screen dialog reporting a failure, with the title chosen by failType: no ad, timeout, or
 * unchanged for any other value. It shows a fixed HTML message and two buttons. Close dismisses;
 * the VIP button opens VipPurchaseActivity, then dismisses. showDialog sets failType after calling
 * show. This works because the fragment transaction from show is committed asynchronously, so
 * onActivityCreated reads the value later.
 */
package com.zentetro.unblockvpn.proxy.dialog;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.util.ActivityLauncher;
import com.zentetro.unblockvpn.proxy.common.ui.BaseFullScreenDialogFragment;
import com.zentetro.unblockvpn.proxy.vip.VipPurchaseActivity;

public class FailedDialogFragment extends BaseFullScreenDialogFragment implements View.OnClickListener {
    public static final int TYPE_NO_AD = 0;
    public static final int TYPE_TIMEOUT = 1;
    private View rootView;
    private TextView failMessage;
    /**
     * -1 matches no case in updateTitle, so the layout's own title text stays.
     */
    private int failType = -1;

    private void updateTitle() {
        TextView tvTitle = rootView.findViewById(R.id.tv_dialog_vip_title);
        switch (failType) {
            case TYPE_NO_AD:
                tvTitle.setText(getResources().getString(R.string.dialog_vip_failed_no_ad_title));
                break;
            case TYPE_TIMEOUT:
                tvTitle.setText(getResources().getString(R.string.dialog_vip_time_out_tittle));
                break;
        }
    }

    public static FailedDialogFragment showDialog(FragmentManager fragmentManager, int failType) {
        FailedDialogFragment dialogFragment = new FailedDialogFragment();
        dialogFragment.show(fragmentManager, FailedDialogFragment.class.getSimpleName());
        // failType is a plain field and is not saved in arguments, so a fragment restored by the
        // system starts again with -1.
        dialogFragment.failType = failType;
        return dialogFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateTitle();
        rootView.findViewById(R.id.dialog_vip_time_out_close).setOnClickListener(this);
        rootView.findViewById(R.id.dialog_vip_time_out_vip_server).setOnClickListener(this);
        failMessage = rootView.findViewById(R.id.tv_vip_fail_message);
        // Html.fromHtml turns the markup in the string resource into styled text.
        failMessage.setText(Html.fromHtml(getResources().getString(R.string.dialog_vip_time_out_message)));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_vip_time_out_close:
                dismiss();
                break;
            case R.id.dialog_vip_time_out_vip_server:
                // Starts the purchase screen with null extras, then dismisses.
                ActivityLauncher.start(getContext(), VipPurchaseActivity.class, null);
                dismiss();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_vip_failed, container);
        return rootView;
    }
}
