/*
 * A dialog whose message states the reward time, split by TimeFormat.splitDuration into an integer
 * and a string that fill a string resource. setRewardTime and build may come in either order.
 * Before build, setRewardTime only stores the value and build fills the text from it; after build,
 * the text is refreshed at once.
 */
package com.zentetro.unblockvpn.proxy.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.common.tool.TimeFormat;

import app.ui.binding.DlgRewardSuccessBinding;

/**
 * Tells the VIP time (seconds) a reward video earned. The button closes it.
 */
public class RewardSuccessDialog extends Dialog {

    private long rewardTime;
    private DlgRewardSuccessBinding binding;

    public RewardSuccessDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public RewardSuccessDialog setRewardTime(long rewardTime) {
        this.rewardTime = rewardTime;
        updateContent();
        return this;
    }

    public RewardSuccessDialog build() {
        binding = DlgRewardSuccessBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvPositive.setOnClickListener(v -> dismiss());
        updateContent();
        return this;
    }

    private void updateContent() {
        // Before build there is no binding, so only the stored value changes.
        if (binding == null) {
            return;
        }
        Pair<Integer, String> time = TimeFormat.splitDuration((int) rewardTime);
        binding.tvContent.setText(getContext().getString(R.string.dialog_result_ads_message, time.first, time.second));
    }
}
