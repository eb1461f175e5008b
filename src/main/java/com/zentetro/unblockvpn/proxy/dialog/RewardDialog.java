/*
 * A reward offer dialog whose single button claims either a one-hour or a four-hour reward.
 * setOneHourReward stores the mode and restyles the button straight away if it exists. configure
 * locks cancelling and calls updateContent, which applies the same styling and wires both clicks.
 * The confirm click picks onOneHourClick or onFourHourClick by the stored flag, the dismiss icon
 * reports onDismissed, and both then close the dialog.
 */
package com.zentetro.unblockvpn.proxy.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.binding.HotRewardDialogBinding;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.base.base.BaseBindingDialog;
import com.zentetro.unblockvpn.proxy.tool.ResourceUtils;

public class RewardDialog extends BaseBindingDialog<HotRewardDialogBinding> {

    /**
     * Defaults to the four-hour variant until setOneHourReward(true) is called.
     */
    private boolean oneHourReward = false;

    private RewardListener listener;

    public interface RewardListener {
        void onOneHourClick();

        void onFourHourClick();

        void onDismissed();
    }

    public RewardDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Reads oneHourReward at click time, so the reported choice matches the latest
     * setOneHourReward call.
     */
    private void onConfirmClick(View v) {
        if (listener != null) {
            if (oneHourReward) {
                listener.onOneHourClick();
            } else {
                listener.onFourHourClick();
            }
        }
        dismiss();
    }

    private void onCancelClick(View v) {
        if (listener != null) {
            listener.onDismissed();
        }
        dismiss();
    }

    @Override
    protected void updateContent() {
        if (oneHourReward) {
            binding.getButton.setText(R.string.free_get_one_hour);
            // Passing nulls clears the reward icon left by the four-hour style, so switching modes
            // does not keep a stale icon.
            binding.getButton.setCompoundDrawables(null, null, null, null);
            binding.getButton.setGravity(Gravity.CENTER);
        } else {
            binding.getButton.setText(R.string.free_get_four_hour);
            // The intrinsic-bounds variant sizes the icon from its own dimensions; plain
            // setCompoundDrawables would need bounds set first or the icon would not show.
            binding.getButton.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(getContext(), R.drawable.ic_guide_reward), null, null, null);
            binding.getButton.setGravity(Gravity.CENTER_VERTICAL);
        }
        binding.getButton.setOnClickListener(this::onConfirmClick);
        binding.dismissIcon.setOnClickListener(this::onCancelClick);
    }

    /**
     * The styling reflects the flag at call time, while the click handlers read the listener and
     * the flag only when clicked.
     */
    public void configure() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        updateContent();
    }

    @Override
    protected HotRewardDialogBinding createBinding(@NonNull LayoutInflater layoutInflater) {
        return HotRewardDialogBinding.inflate(layoutInflater);
    }

    public RewardDialog setRewardListener(RewardListener mListener) {
        this.listener = mListener;
        return this;
    }

    public RewardDialog setOneHourReward(boolean isOneHourReward) {
        this.oneHourReward = isOneHourReward;
        // Restyles at once so that a change made after configure still shows, using the same text,
        // icon and gravity pairs as updateContent.
        if (binding.getButton != null) {
            if (isOneHourReward) {
                binding.getButton.setText(R.string.free_get_one_hour);
                binding.getButton.setCompoundDrawables(null, null, null, null);
                binding.getButton.setGravity(Gravity.CENTER);
            } else {
                binding.getButton.setText(R.string.free_get_four_hour);
                binding.getButton.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(getContext(), R.drawable.ic_guide_reward), null, null, null);
                binding.getButton.setGravity(Gravity.CENTER_VERTICAL);
            }
        }
        return this;
    }

    public RewardDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected RewardDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
