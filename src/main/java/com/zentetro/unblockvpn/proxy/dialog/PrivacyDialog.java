/*
 * A privacy consent dialog that can only be closed through its positive button. initView sets the
 * layout, turns off back and outside-touch cancelling and calls bindViews, which wires the
 * positive area and an underlined privacy link. A link click only forwards to privacyListener and
 * leaves the dialog open. A positive click notifies positiveListener and then dismisses.
 */
package com.zentetro.unblockvpn.proxy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zentetro.unblockvpn.proxy.R;

public class PrivacyDialog extends Dialog {
    private PrivacyListener privacyListener;
    private ViewClickListener positiveListener;

    private RelativeLayout positiveLayout;

    public PrivacyDialog(@NonNull Context context) {
        super(context);
    }

    private void bindViews() {
        TextView privacyLink = findViewById(R.id.tv_privacy);
        positiveLayout = findViewById(R.id.rl_positive);

        positiveLayout.setOnClickListener(this::onPositiveClick);

        privacyLink.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG); // underline privacy link
        privacyLink.setOnClickListener(this::onPrivacyClick);
    }

    private void onPositiveClick(View v) {
        if (this.positiveListener != null) {
            this.positiveListener.onClick(v);
        }
        this.dismiss();
    }

    /**
     * No dismiss here, so the dialog is still showing after the listener returns and the user must
     * still press the positive button.
     */
    private void onPrivacyClick(View v) {
        if (this.privacyListener != null) {
            this.privacyListener.onClick(v);
        }
    }

    public void initView() {
        setContentView(R.layout.dlg_privacy);

        setCanceledOnTouchOutside(false);
        // With both turned off, back presses and outside touches are ignored, leaving the positive
        // button as the way out.
        setCancelable(false);

        bindViews();
    }

    public PrivacyDialog setPositiveListener(ViewClickListener mPositiveClickListener) {
        this.positiveListener = mPositiveClickListener;
        return this;
    }

    public PrivacyDialog setPrivacyListener(PrivacyListener mPrivacyListener) {
        this.privacyListener = mPrivacyListener;
        return this;
    }

    public interface PrivacyListener {
        void onClick(View privacyLink);
    }

    public PrivacyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PrivacyDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
