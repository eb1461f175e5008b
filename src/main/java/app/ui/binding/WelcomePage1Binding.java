/*
 * Wraps the root of the activity_welcome_page1 layout and exposes no child views, only the
 * ConstraintLayout root through getRoot(). inflate inflates the layout detached, optionally adds
 * it to a parent, and passes it to bind, which performs no id lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

public final class WelcomePage1Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private WelcomePage1Binding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WelcomePage1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WelcomePage1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_welcome_page1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WelcomePage1Binding bind(@NonNull View rootView) {
        // This explicit check is the only guard, since no child lookup runs that would fail on a
        // null root. A null argument gives a NullPointerException with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the page's root view is not a ConstraintLayout.
        return new WelcomePage1Binding((ConstraintLayout) rootView);
    }
}
