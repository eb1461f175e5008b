/*
 * Gives typed access to the tips dialog layout: two image views, three text views and the dialog
 * container. The inflate overloads inflate the layout and pass the root to bind. bind looks up the
 * five children in order and then takes the root itself as the dialog container. A failed lookup
 * leaves the failing id in a local that the error path turns into a resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

public final class TipsDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final ImageView headIcon;

    @NonNull
    public final TextView notifyText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    /**
     * The same object as the root, exposed under a second name.
     */
    @NonNull
    public final RelativeLayout dialogView;

    private TipsDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
                              @NonNull ImageView ivHead, @NonNull TextView tvNotify, @NonNull TextView tvTitle,
        @NonNull TextView tvValue, @NonNull RelativeLayout viewDialog) {
        this.root = rootView;
        this.backIcon = ivBack;
        this.headIcon = ivHead;
        this.notifyText = tvNotify;
        this.titleText = tvTitle;
        this.valueText = tvValue;
        this.dialogView = viewDialog;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static TipsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TipsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Inflated without attaching; attachToParent alone decides whether addView runs, and that
        // call requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TipsDialogBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block, so every missing view shares one throw path.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(R.id.iv_back);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_head;
            ImageView ivHead = rootView.findViewById(R.id.iv_head);
            if (ivHead == null) {
                break missingId;
            }

            id = R.id.tv_notify;
            TextView tvNotify = rootView.findViewById(R.id.tv_notify);
            if (tvNotify == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(R.id.tv_title);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_value;
            TextView tvValue = rootView.findViewById(R.id.tv_value);
            if (tvValue == null) {
                break missingId;
            }

            // Not a lookup: the root itself is cast, so no id check applies, and a root that is
            // not a RelativeLayout fails here with a ClassCastException.
            RelativeLayout viewDialog = (RelativeLayout) rootView;

            return new TipsDialogBinding((RelativeLayout) rootView, ivBack, ivHead, tvNotify,
                    tvTitle, tvValue, viewDialog);
        }
        // Reached only through a break. E.g. if tv_title is missing, id was set to it just before
        // the null lookup and the later ids were never assigned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
