/*
 * A configurable alert dialog with an optional title, body and two buttons. Callers chain the
 * setters to store texts and listeners, then call initialize, which inflates the layout and lets
 * bindViews apply them. Setters called after initialize do not change views that are already
 * bound. Each piece whose text is null or empty is hidden, and a button only gets a click handler
 * when it has text. Either button runs its listener, if one is set, and then dismisses the dialog.
 */
package com.zentetro.unblockvpn.proxy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.zentetro.unblockvpn.proxy.R;

public class CommonDialog extends Dialog {
    private String titleText;
    private String contentText;
    private String positiveText;
    private String negativeText;

    private PositiveClickListener positiveListener;
    private NegativeClickListener negativeListener;
    private RelativeLayout positiveLayout;
    private RelativeLayout negativeLayout;

    public interface PositiveClickListener {
        void onClick(CommonDialog dialog, View positiveLayout);
    }

    public interface NegativeClickListener {
        void onClick(CommonDialog dialog, View negativeLayout);
    }

    public interface BooleanCallback {
        void onResult(boolean result);
    }

    public CommonDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Reads the stored fields once and must run after setContentView in initialize, or
     * findViewById returns null for these ids.
     */
    private void bindViews() {
        TextView tvDialogTitle = findViewById(R.id.tv_dialog_title);
        TextView tvDialogContent = findViewById(R.id.tv_dialog_content);
        TextView positive = findViewById(R.id.tv_positive);
        TextView negative = findViewById(R.id.tv_negative);
        positiveLayout = findViewById(R.id.rl_positive);
        negativeLayout = findViewById(R.id.rl_negative);

        // For example, setTitleText(null) or an empty string hides the title view entirely rather
        // than showing an empty line.
        if (!TextUtils.isEmpty(titleText)) {
            tvDialogTitle.setText(titleText);
        } else {
            tvDialogTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(contentText)) {
            tvDialogContent.setText(contentText);
        } else {
            tvDialogContent.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(positiveText)) {
            positive.setText(positiveText);
            // The handler goes on the surrounding layout, not the TextView, so the whole button
            // area responds to taps.
            positiveLayout.setOnClickListener(this::onPositiveClick);
        } else {
            positiveLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(negativeText)) {
            negative.setText(negativeText);
            negativeLayout.setOnClickListener(this::onNegativeClick);
        } else {
            negativeLayout.setVisibility(View.GONE);
        }
    }

    private void onPositiveClick(View view) {
        if (this.positiveListener != null) {
            // The listener receives the layout view rather than the clicked view argument, and it
            // is called before dismiss, so it can still use the dialog.
            this.positiveListener.onClick(this, positiveLayout);
        }
        // Dismisses even without a listener, so a button with no listener just closes the dialog.
        this.dismiss();
    }

    private void onNegativeClick(View view) {
        if (this.negativeListener != null) {
            this.negativeListener.onClick(this, negativeLayout);
        }
        this.dismiss();
    }

    /**
     * Call after the setters, because bindViews reads the texts only here.
     */
    public void initialize() {
        setContentView(R.layout.layout_custom_dialog);
        // Only outside touches are blocked; the back key can still cancel unless the cancelable
        // constructor turns that off.
        setCanceledOnTouchOutside(false);
        bindViews();
    }

    public CommonDialog setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public CommonDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public CommonDialog setNegativeListener(NegativeClickListener mNegativeClickListener) {
        this.negativeListener = mNegativeClickListener;
        return this;
    }

    public CommonDialog setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public CommonDialog setPositiveListener(PositiveClickListener mPositiveClickListener) {
        this.positiveListener = mPositiveClickListener;
        return this;
    }

    public CommonDialog setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public CommonDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public CommonDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

}
