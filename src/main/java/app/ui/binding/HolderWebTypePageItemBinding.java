/*
 * Wraps a layout whose only required child is the RecyclerView drawerRv. bind does a single lookup
 * and either builds the binding or throws with that view's resource name. Inflation also ends in
 * bind, so callers get the same check whichever entry point they use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zentetro.unblockvpn.proxy.R;

public final class HolderWebTypePageItemBinding implements androidx.viewbinding.ViewBinding {
    
    @androidx.annotation.NonNull
    private final ConstraintLayout root;
    
    @androidx.annotation.NonNull
    public final RecyclerView drawerRv;
    
    private HolderWebTypePageItemBinding(@androidx.annotation.NonNull ConstraintLayout rootView, @androidx.annotation.NonNull RecyclerView drawerRv) {
        this.root = rootView;
        this.drawerRv = drawerRv;
    }
    
    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
    
    @androidx.annotation.NonNull
    public static HolderWebTypePageItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent and no attachment.
        return inflate(inflater, null, false);
    }
    
    @androidx.annotation.NonNull
    public static HolderWebTypePageItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach here; the parent, if any, only supplies layout params.
        android.view.View root = inflater.inflate(R.layout.holder_web_type_page_item, parent, false);
        // parent must be non-null when attachToParent is true, or addView fails.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @androidx.annotation.NonNull
    public static HolderWebTypePageItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Reports the resource name of the view if it is missing.
        int id;
        // With only one lookup, a break here always means drawer_rv was not found.
        missingId: {
            id = R.id.drawer_rv;
            RecyclerView drawerRv = rootView.findViewById(id);
            if (drawerRv == null) {
                break missingId;
            }
            // The root view must be a ConstraintLayout for this cast to succeed.
            return new HolderWebTypePageItemBinding((ConstraintLayout) rootView, drawerRv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
