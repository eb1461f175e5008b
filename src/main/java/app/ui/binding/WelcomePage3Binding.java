/*
 * Binds the third welcome page layout, whose ConstraintLayout root has no children exposed as
 * fields. inflate creates the layout and bind wraps the root after a null check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zentetro.unblockvpn.proxy.R;

public final class WelcomePage3Binding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    /**
     * The root is the only state, since the layout exposes no child views.
     */
    private WelcomePage3Binding(@androidx.annotation.NonNull ConstraintLayout rootView
    ) {
        this.rootView = rootView;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static WelcomePage3Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static WelcomePage3Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout parameters here. Attaching happens below when requested.
        View root = inflater.inflate(R.layout.activity_welcome_page3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static WelcomePage3Binding bind(@androidx.annotation.NonNull View rootView) {
        // Throws before the cast even though the parameter is annotated NonNull. The message is
        // the parameter name rather than a resource name, because no id lookup happens here.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a ConstraintLayout.
        return new WelcomePage3Binding((ConstraintLayout) rootView);
    }
}
