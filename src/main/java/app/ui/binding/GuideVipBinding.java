/*
 * Binds the dialog_guide_vip layout, exposing its back and head images, video text, vip row, title
 * bar and root LinearLayout as typed fields. inflate inflates against the optional parent and
 * hands the root to bind. bind looks up each child by ID and fails on the first one that is
 * absent. viewDialog and the root are the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

@SuppressWarnings("unused")
public final class GuideVipBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    @androidx.annotation.NonNull
    public final ImageView ivBack;

    @androidx.annotation.NonNull
    public final ImageView ivHead;

    @androidx.annotation.NonNull
    public final TextView tvVideo;

    @androidx.annotation.NonNull
    public final LinearLayout tvVip;

    @androidx.annotation.NonNull
    public final LinearLayout viewDialog;

    @androidx.annotation.NonNull
    public final RelativeLayout viewTitle;

    private GuideVipBinding(
        @androidx.annotation.NonNull LinearLayout rootView,
        @androidx.annotation.NonNull ImageView ivBack,
        @androidx.annotation.NonNull ImageView ivHead,
        @androidx.annotation.NonNull TextView tvVideo,
        @androidx.annotation.NonNull LinearLayout tvVip,
        @androidx.annotation.NonNull LinearLayout viewDialog,
        @androidx.annotation.NonNull RelativeLayout viewTitle
    ) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivHead = ivHead;
        this.tvVideo = tvVideo;
        this.tvVip = tvVip;
        this.viewDialog = viewDialog;
        this.viewTitle = viewTitle;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static GuideVipBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static GuideVipBinding inflate(
        @androidx.annotation.NonNull LayoutInflater inflater,
        @androidx.annotation.Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating with the parent but attach false applies the parent's layout params. The view
        // is added afterwards only when attachToParent is true, and that case needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.dialog_guide_vip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static GuideVipBinding bind(@androidx.annotation.NonNull View rootView) {
        // id always holds the last ID looked up, so when the labeled block is left early the error
        // below names the first missing view. For example, if iv_back is found but iv_head is not,
        // the message names iv_head.
        int id;
        missingId:
        {
            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_head;
            ImageView ivHead = rootView.findViewById(id);
            if (ivHead == null) {
                break missingId;
            }

            id = R.id.tv_video;
            TextView tvVideo = rootView.findViewById(id);
            if (tvVideo == null) {
                break missingId;
            }

            id = R.id.tv_vip;
            LinearLayout tvVip = rootView.findViewById(id);
            if (tvVip == null) {
                break missingId;
            }

            // viewDialog is not looked up but taken as the root. A root that is not a LinearLayout
            // throws ClassCastException here, and only after the first four lookups have passed.
            LinearLayout viewDialog = (LinearLayout) rootView;

            id = R.id.view_title;
            RelativeLayout viewTitle = rootView.findViewById(id);
            if (viewTitle == null) {
                break missingId;
            }

            return new app.ui.binding.GuideVipBinding((LinearLayout) rootView, ivBack, ivHead,
                tvVideo, tvVip, viewDialog, viewTitle);
        }
        // Reached only through a break; getResourceName turns the numeric ID into a
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
