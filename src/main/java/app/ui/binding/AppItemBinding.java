/*
 * Gives typed access to the app item layout's icon and name views. Both inflate overloads inflate
 * the layout and hand the root to bind, which can also be called on an existing root. bind looks
 * up each required child in order and throws, naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

public final class AppItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Holds the same view as the root, since bind reuses the cast root for it.
     */
    @NonNull
    public final ConstraintLayout body;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView name;

    private AppItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clBody,
                           @NonNull ImageView ivIcon, @NonNull TextView tvName) {
        this.root = rootView;
        this.body = clBody;
        this.icon = ivIcon;
        this.name = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static AppItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout parameters; when attachToParent is
        // true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.view_app_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root is cast before any lookup, so a root that is not a ConstraintLayout fails
            // at once with a ClassCastException.
            ConstraintLayout clBody = (ConstraintLayout) rootView;

            id = R.id.iv_icon;
            ImageView ivIcon = rootView.findViewById(R.id.iv_icon);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(R.id.tv_name);
            if (tvName == null) {
                break missingId;
            }

            return new AppItemBinding((ConstraintLayout) rootView, clBody, ivIcon, tvName);
        }
        // id still holds the failed lookup, e.g. tv_name if the icon was found but the name was
        // not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
