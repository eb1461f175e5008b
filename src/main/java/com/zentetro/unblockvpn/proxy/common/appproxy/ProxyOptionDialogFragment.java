/*
 * A dialog anchored to the bottom of the screen with three actions: cancel, import a proxy config
 * from the clipboard, and export the current config to the clipboard. Import hands the first
 * clipboard item's text to ProxyConfig.importProxyConfig. Its result callback is moved onto the
 * activity's UI thread, forwarded to the listener set through setListener, shown as a toast, and
 * then the dialog is dismissed. The importing flag blocks further import taps until that callback
 * arrives. Window styling is split across the lifecycle: the no-title feature and transparent
 * background are set in onCreateView, while gravity and size are set in onActivityCreated.
 */
package com.zentetro.unblockvpn.proxy.common.appproxy;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zentetro.unblockvpn.proxy.base.widget.BaseDialogFragment;
import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.util.ToastUtils;

public class ProxyOptionDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * True from an import tap until its success or failure callback runs.
     */
    private boolean importing;
    /**
     * Receives the import result after the dialog's own handling; it may be null.
     */
    private ProxyConfig.ResultListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, which is why this
        // happens here rather than in onActivityCreated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.dialog_proxy_option, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs here because the dialog window and the inflated view both exist by this point.
        configureDialogWindow();
        setupButtons(getView());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readArguments();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
    }

    private void setupButtons(View view) {
        view.findViewById(R.id.rl_proxy_option_cancel).setOnClickListener(this);
        view.findViewById(R.id.rl_proxy_option_import).setOnClickListener(this);
        view.findViewById(R.id.rl_proxy_option_output).setOnClickListener(this);
    }

    /**
     * Anchors the dialog to the bottom edge, spanning the full width with height fitted to its
     * content. If the dialog has no window, the defaults are kept.
     */
    private void configureDialogWindow() {
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_proxy_option_cancel) {
            dismiss();
        } else if (id == R.id.rl_proxy_option_import) {
            // A second tap while an import is pending is ignored, so only one import runs at a
            // time.
            if (importing) {
                return;
            }

            importing = true;
            ProxyConfig.importProxyConfig(this.getContext(), readClipboardText(), new ProxyConfig.ResultListener() {
                @Override
                public void onImportSucceeded() {
                    // Reset before the activity check so the flag clears even if the fragment has
                    // been detached. In that case no listener call, toast or dismiss happens.
                    importing = false;
                    android.app.Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    // The callback may arrive off the UI thread, so everything that touches views
                    // or the listener is posted to the activity.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onImportSucceeded();
                            }
                            ToastUtils.showToastDuration(getContext(), "Import Successful", Toast.LENGTH_SHORT);
                            dismiss();
                        }
                    });
                }

                @Override
                public void onImportFailed() {
                    importing = false;
                    android.app.Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onImportFailed();
                            }
                            ToastUtils.showToastDuration(getContext(), "Import Failed! Please Try Again.", Toast.LENGTH_SHORT);
                            dismiss();
                        }
                    });
                }
            });
        } else if (id == R.id.rl_proxy_option_output) {
            // Export is synchronous: the exported string replaces the clipboard contents, and the
            // dialog closes immediately.
            copyConfigToClipboard(ProxyConfig.exportProxyConfig(this.getContext()));
            ToastUtils.showToastDuration(getContext(), "copy success", Toast.LENGTH_SHORT);
            dismiss();
        }
    }

    /**
     * Returns the text of the first clip item, or "" when there is no clipboard service, no clip,
     * no items, or an item without text. Example: a clip whose first item holds only a URI gives
     * getText() null, so the result is "". Needs the fragment to be attached, because it uses
     * getActivity().
     */
    private String readClipboardText() {
        ClipboardManager clipboard = (ClipboardManager)
                getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        String config = "";
        if (clipboard != null && clipboard.hasPrimaryClip() &&
                clipboard.getPrimaryClip().getItemCount() > 0) {
            CharSequence text = clipboard.getPrimaryClip().getItemAt(0).getText();
            config = text != null ? text.toString() : "";
            if (!TextUtils.isEmpty(config)) {
                return config;
            }
        }

        return "";
    }

    private void copyConfigToClipboard(String config) {
        ClipboardManager clipboard = (ClipboardManager)
                getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Stored as plain text with the label "Proxy Config", replacing whatever the clipboard
        // held.
        ClipData clip = ClipData.newPlainText("Proxy Config", config);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Set before showing the dialog; it is called on the UI thread after the toast is queued and
     * before dismissal.
     */
    public void setListener(ProxyConfig.ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
