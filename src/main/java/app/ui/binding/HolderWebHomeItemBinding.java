/*
 * Wraps the web home item layout and exposes its app icon, app name text and wrapper container as
 * typed, non-null references. Both inflate overloads pass the new view to bind, so every path goes
 * through the same lookups. bind finds the three children in order and throws at the first one
 * missing, naming it by resource name. The root is held as a ConstraintLayout and returned by
 * getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zentetro.unblockvpn.proxy.R;

public final class HolderWebHomeItemBinding implements androidx.viewbinding.ViewBinding {
    
    @androidx.annotation.NonNull
    private final ConstraintLayout root;
    
    @androidx.annotation.NonNull
    public final ImageView holderHomeAppIcon;
    
    @androidx.annotation.NonNull
    public final TextView holderHomeAppName;
    
    @androidx.annotation.NonNull
    public final ConstraintLayout webHomeItemWrapper;
    
    private HolderWebHomeItemBinding(@androidx.annotation.NonNull ConstraintLayout rootView, @androidx.annotation.NonNull ImageView holderHomeAppIcon, @androidx.annotation.NonNull TextView holderHomeAppName, @androidx.annotation.NonNull ConstraintLayout webHomeItemWrapper) {
        this.root = rootView;
        this.holderHomeAppIcon = holderHomeAppIcon;
        this.holderHomeAppName = holderHomeAppName;
        this.webHomeItemWrapper = webHomeItemWrapper;
    }
    
    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
    
    @androidx.annotation.NonNull
    public static HolderWebHomeItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Creates the view detached, with no parent to derive layout params from.
        return inflate(inflater, null, false);
    }
    
    @androidx.annotation.NonNull
    public static HolderWebHomeItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching; the parent, when given, only shapes the layout
        // params.
        android.view.View root = inflater.inflate(R.layout.holder_web_home_item, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @androidx.annotation.NonNull
    public static HolderWebHomeItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // A break carries the failing id out of this block; for example, a missing
        // holder_home_app_name leaves id set to R.id.holder_home_app_name.
        missingId: {
            id = R.id.holder_home_app_icon;
            ImageView holderHomeAppIcon = rootView.findViewById(id);
            if (holderHomeAppIcon == null) {
                break missingId;
            }
            id = R.id.holder_home_app_name;
            TextView holderHomeAppName = rootView.findViewById(id);
            if (holderHomeAppName == null) {
                break missingId;
            }
            id = R.id.web_home_item_wrapper;
            ConstraintLayout webHomeItemWrapper = rootView.findViewById(id);
            if (webHomeItemWrapper == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout, or the cast throws ClassCastException even
            // though all three children were found.
            return new HolderWebHomeItemBinding((ConstraintLayout) rootView, holderHomeAppIcon,
                    holderHomeAppName, webHomeItemWrapper);
        }
        // The resource name turns the numeric id into a readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
