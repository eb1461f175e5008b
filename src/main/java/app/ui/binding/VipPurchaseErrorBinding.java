/*
 * Binds fragment_vip_purchase_error, a RelativeLayout root holding the recycler_unusual_orders
 * RecyclerView. inflate creates the tree and calls bind. bind finds the list by ID and casts the
 * root, throwing if the list is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

@SuppressWarnings("unused")
public final class VipPurchaseErrorBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final RelativeLayout rootView;

    @androidx.annotation.NonNull
    public final RecyclerView recyclerUnusualOrders;

    private VipPurchaseErrorBinding(
        @androidx.annotation.NonNull RelativeLayout rootView,
        @androidx.annotation.NonNull RecyclerView recyclerUnusualOrders
    ) {
        this.rootView = rootView;
        this.recyclerUnusualOrders = recyclerUnusualOrders;
    }

    @Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static VipPurchaseErrorBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static VipPurchaseErrorBinding inflate(
        @androidx.annotation.NonNull LayoutInflater inflater,
        @androidx.annotation.Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The parent only shapes the root's layout params during inflation. The view is added to
        // it by addView only when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_vip_purchase_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static VipPurchaseErrorBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // A null lookup breaks out of this block with id still set, so the code after it can
        // report which view is missing.
        missingId:
        {
            id = R.id.recycler_unusual_orders;
            RecyclerView recyclerUnusualOrders = rootView.findViewById(id);
            if (recyclerUnusualOrders == null) {
                break missingId;
            }

            // The cast to RelativeLayout happens only after the list is found; a root of another
            // type then throws ClassCastException.
            return new app.ui.binding.VipPurchaseErrorBinding((RelativeLayout) rootView,
                recyclerUnusualOrders);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
