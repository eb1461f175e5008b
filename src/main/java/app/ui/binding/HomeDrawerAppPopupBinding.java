/*
 * Gives typed access to the single image button of the drawer app popup layout. inflate hands the
 * inflated root to bind, which checks the one required child and throws with its resource name
 * when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

public final class HomeDrawerAppPopupBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageButton popupItem;

    private HomeDrawerAppPopupBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull ImageButton popupItemOne) {
        this.root = rootView;
        this.popupItem = popupItemOne;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static HomeDrawerAppPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeDrawerAppPopupBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; parent, when given, only shapes the layout parameters.
        // addView attaches the root only if asked, which requires a non-null parent.
        View root = inflater.inflate(R.layout.home_drawer_app_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeDrawerAppPopupBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.popup_item_one;
            // The same id is bound as a TextView by the guide popup binding, so this lookup is
            // valid only on this layout; a view of another type here would fail the ImageButton
            // assignment with a ClassCastException.
            ImageButton popupItemOne = rootView.findViewById(R.id.popup_item_one);
            if (popupItemOne == null) {
                break missingId;
            }

            return new HomeDrawerAppPopupBinding((ConstraintLayout) rootView, popupItemOne);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
