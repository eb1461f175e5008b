/*
 * Gives typed access to the views of the VIP item layout: an image, a LinearLayout, a progress bar
 * and three text views. The inflate overloads inflate the layout and pass its root to bind, and
 * bind may also be called on a root inflated elsewhere. bind resolves six children in a fixed
 * order and keeps the current id in a local, so a failure can report which view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

public final class CommonItemVipBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView vipImage;

    @NonNull
    public final LinearLayout purchaseButton;

    @NonNull
    public final ProgressBar loadingProgress;

    @NonNull
    public final TextView purchaseText;

    @NonNull
    public final TextView maxDurationText;

    @NonNull
    public final TextView remainTimeText;

    private CommonItemVipBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icVipImg,
                                 @NonNull LinearLayout llPurchaseVipBtn,
                                 @NonNull ProgressBar pbVipRewardGetLoading,
                                 @NonNull TextView tvPurchaseVipBtn,
                                 @NonNull TextView tvVipPurchaseMaxDuration,
                                 @NonNull TextView tvVipRemainTime) {
        this.root = rootView;
        this.vipImage = icVipImg;
        this.purchaseButton = llPurchaseVipBtn;
        this.loadingProgress = pbVipRewardGetLoading;
        this.purchaseText = tvPurchaseVipBtn;
        this.maxDurationText = tvVipPurchaseMaxDuration;
        this.remainTimeText = tvVipRemainTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static CommonItemVipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonItemVipBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Passing parent while not attaching lets the inflater resolve the root's layout
        // parameters against it. The explicit addView then attaches only on request, so parent
        // must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.view_common_item_vip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonItemVipBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each failed lookup breaks out to the error path below, so the throw code
        // is not repeated six times.
        missingId: {
            id = R.id.ic_vip_img;
            ImageView icVipImg = rootView.findViewById(R.id.ic_vip_img);
            if (icVipImg == null) {
                break missingId;
            }

            id = R.id.ll_purchase_vip_btn;
            LinearLayout llPurchaseVipBtn = rootView.findViewById(R.id.ll_purchase_vip_btn);
            if (llPurchaseVipBtn == null) {
                break missingId;
            }

            id = R.id.pb_vip_reward_get_loading;
            ProgressBar pbVipRewardGetLoading = rootView.findViewById(R.id.pb_vip_reward_get_loading);
            if (pbVipRewardGetLoading == null) {
                break missingId;
            }

            id = R.id.tv_purchase_vip_btn;
            TextView tvPurchaseVipBtn = rootView.findViewById(R.id.tv_purchase_vip_btn);
            if (tvPurchaseVipBtn == null) {
                break missingId;
            }

            id = R.id.tv_vip_purchase_max_duration;
            TextView tvVipPurchaseMaxDuration = rootView.findViewById(R.id.tv_vip_purchase_max_duration);
            if (tvVipPurchaseMaxDuration == null) {
                break missingId;
            }

            id = R.id.tv_vip_remain_time;
            TextView tvVipRemainTime = rootView.findViewById(R.id.tv_vip_remain_time);
            if (tvVipRemainTime == null) {
                break missingId;
            }

            // The root is cast only here, after every child was found, so a root that is not a
            // RelativeLayout surfaces as a ClassCastException rather than a missing-id error.
            return new CommonItemVipBinding((RelativeLayout) rootView, icVipImg, llPurchaseVipBtn,
                    pbVipRewardGetLoading, tvPurchaseVipBtn, tvVipPurchaseMaxDuration,
                    tvVipRemainTime);
        }
        // id names the first lookup that returned null. E.g. if the progress bar is missing, later
        // ids are never set and the message names pb_vip_reward_get_loading.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
