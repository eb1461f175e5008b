/*
 * A modal loading dialog with a 12-second watchdog. show posts timeoutTask on the main handler,
 * and every dismiss, including hideLoading, removes it. If the task fires first, onTimeout shows a
 * failure toast, clears waiting, tells the listener and dismisses. Call initView before show to
 * set the layout.
 */
package com.zentetro.unblockvpn.proxy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.util.MainHandler;
import com.zentetro.unblockvpn.proxy.util.ToastUtils;

public class LoadingDialog extends Dialog {
    private TimeoutListener listener;
    private boolean waiting = true;
    /**
     * Held as a single Runnable so that removeCallbacks in dismiss matches the exact instance
     * posted by show.
     */
    private final Runnable timeoutTask = this::onTimeout;

    private void onTimeout() {
        ToastUtils.showResToast(R.string.add_time_failed_tips);
        waiting = false;
        if (listener != null) {
            listener.onTimeout();
        }
        this.dismiss();
    }

    public interface TimeoutListener {
        void onTimeout();
    }

    public LoadingDialog(@NonNull Context context) {
        super(context);
    }

    public LoadingDialog setTimeoutListener(TimeoutListener mListener) {
        this.listener = mListener;
        return this;
    }

    public void initView() {
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }

    public void hideLoading() {
        dismiss();
    }

    @Override
    public void dismiss() {
        // Removing the task before super.dismiss means an early hide stops the timeout; when
        // onTimeout reaches here, the removal finds nothing left to cancel.
        MainHandler.getHandler().removeCallbacks(timeoutTask);
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // A second show posts a second copy, and one dismiss removes both, since removeCallbacks
        // drops every pending post of this Runnable.
        MainHandler.getHandler().postDelayed(timeoutTask, 12000);
    }

    protected LoadingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
}
