/*
 * Binds fragment_vip_purchase_history, a FrameLayout with no child views exposed, so the binding
 * carries only its root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

import java.util.Objects;

@SuppressWarnings("unused")
public final class VipPurchaseHistoryBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final FrameLayout rootView;

    private VipPurchaseHistoryBinding(
        @androidx.annotation.NonNull FrameLayout rootView
    ) {
        this.rootView = rootView;
    }

    @Override
    @androidx.annotation.NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static VipPurchaseHistoryBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static VipPurchaseHistoryBinding inflate(
        @androidx.annotation.NonNull LayoutInflater inflater,
        @androidx.annotation.Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating with the parent but without attaching gives the root matching layout params.
        // addView joins it to the parent only when attachToParent is true, so true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_vip_purchase_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static VipPurchaseHistoryBinding bind(@androidx.annotation.NonNull View rootView) {
        // With no IDs to look up, there are only two checks. This null check throws
        // NullPointerException with the message rootView, and the cast below throws
        // ClassCastException for a root that is not a FrameLayout.
        Objects.requireNonNull(rootView, "rootView");

        return new app.ui.binding.VipPurchaseHistoryBinding((FrameLayout) rootView);
    }
}
