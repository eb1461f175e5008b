/*
 * Wraps a list-item layout and exposes a divider view and a region-name TextView beside its
 * RelativeLayout root. Both inflate overloads pass the inflated view to bind, which looks up the
 * divider first and the text second. bind throws with the resource name of whichever it fails to
 * find first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentetro.unblockvpn.proxy.R;

public final class ListItemRequestNewLocationBinding implements androidx.viewbinding.ViewBinding {
    
    @androidx.annotation.NonNull
    private final RelativeLayout root;
    
    @androidx.annotation.NonNull
    public final View requestNewLocationItemDivider;
    
    @androidx.annotation.NonNull
    public final TextView requestNewLocationItemRegionNameTv;
    
    private ListItemRequestNewLocationBinding(@androidx.annotation.NonNull RelativeLayout rootView, @androidx.annotation.NonNull View requestNewLocationItemDivider, @androidx.annotation.NonNull TextView requestNewLocationItemRegionNameTv) {
        this.root = rootView;
        this.requestNewLocationItemDivider = requestNewLocationItemDivider;
        this.requestNewLocationItemRegionNameTv = requestNewLocationItemRegionNameTv;
    }
    
    @Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }
    
    @androidx.annotation.NonNull
    public static ListItemRequestNewLocationBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Produces a detached view with no parent-derived layout params.
        return inflate(inflater, null, false);
    }
    
    @androidx.annotation.NonNull
    public static ListItemRequestNewLocationBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; the parent, when given, only supplies layout params.
        android.view.View root = inflater.inflate(R.layout.list_item_reqest_new_location, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @androidx.annotation.NonNull
    public static ListItemRequestNewLocationBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // If the divider is missing, the break leaves id at R.id.request_new_location_item_divider
        // and the text lookup is skipped.
        missingId: {
            id = R.id.request_new_location_item_divider;
            View requestNewLocationItemDivider = rootView.findViewById(id);
            if (requestNewLocationItemDivider == null) {
                break missingId;
            }
            id = R.id.request_new_location_item_region_name_tv;
            TextView requestNewLocationItemRegionNameTv = rootView.findViewById(id);
            if (requestNewLocationItemRegionNameTv == null) {
                break missingId;
            }
            // Both children were found; the root must still be a RelativeLayout, or this cast
            // throws.
            return new ListItemRequestNewLocationBinding((RelativeLayout) rootView,
                    requestNewLocationItemDivider, requestNewLocationItemRegionNameTv);
        }
        // Converts the failing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
