/*
 * Wraps a layout with no id-bound children, so the binding holds only its LinearLayout root. bind
 * does no lookups: it rejects a null view and casts the rest, and both inflate overloads go
 * through it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zentetro.unblockvpn.proxy.R;

public final class LayoutVipSubscribeBinding implements androidx.viewbinding.ViewBinding {
    
    @androidx.annotation.NonNull
    private final LinearLayout root;
    
    private LayoutVipSubscribeBinding(@androidx.annotation.NonNull LinearLayout rootView) {
        this.root = rootView;
    }
    
    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
    
    @androidx.annotation.NonNull
    public static LayoutVipSubscribeBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent.
        return inflate(inflater, null, false);
    }
    
    @androidx.annotation.NonNull
    public static LayoutVipSubscribeBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached by the inflater; attachment happens only through the explicit addView
        // below.
        android.view.View root = inflater.inflate(R.layout.layout_vip_subscribe, parent, false);
        // A true attachToParent needs a non-null parent for addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @androidx.annotation.NonNull
    public static LayoutVipSubscribeBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // There are no findViewById calls to fail first, so this explicit check is what turns a
        // null root into a NullPointerException with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout raises ClassCastException here.
        return new LayoutVipSubscribeBinding((LinearLayout) rootView);
    }
}
