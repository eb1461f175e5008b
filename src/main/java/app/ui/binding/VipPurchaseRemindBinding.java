/*
 * Binds layout_vip_purchase_remind, a LinearLayout root containing another LinearLayout found by
 * the ID ll_vip_purchase_line2. inflate builds the tree and hands it to bind, which finds that
 * child or throws an exception naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

@SuppressWarnings("unused")
public final class VipPurchaseRemindBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    @androidx.annotation.NonNull
    public final LinearLayout llVipPurchaseLine2;

    private VipPurchaseRemindBinding(
        @androidx.annotation.NonNull LinearLayout rootView,
        @androidx.annotation.NonNull LinearLayout llVipPurchaseLine2
    ) {
        this.rootView = rootView;
        this.llVipPurchaseLine2 = llVipPurchaseLine2;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static VipPurchaseRemindBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static VipPurchaseRemindBinding inflate(
        @androidx.annotation.NonNull LayoutInflater inflater,
        @androidx.annotation.Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The parent is passed only so the root gets fitting layout params. The root is attached
        // by addView only when attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.layout_vip_purchase_remind, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static VipPurchaseRemindBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // The labeled block returns when the child is found. A null lookup breaks out with id set
        // for the error message.
        missingId:
        {
            id = R.id.ll_vip_purchase_line2;
            LinearLayout llVipPurchaseLine2 = rootView.findViewById(id);
            if (llVipPurchaseLine2 == null) {
                break missingId;
            }

            return new app.ui.binding.VipPurchaseRemindBinding((LinearLayout) rootView,
                llVipPurchaseLine2);
        }
        // getResourceName turns the saved ID into its full package:type/entry name, which is
        // appended to the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
