/*
 * Binds dialog_fragment_request_new_location_result, whose LinearLayout root contains one TextView
 * exposed as requestNewLocationResultOkBtn. inflate builds the tree and calls bind, which finds
 * that view by ID or throws an exception naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

@SuppressWarnings("unused")
public final class RequestNewLocationResultBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    @androidx.annotation.NonNull
    public final TextView requestNewLocationResultOkBtn;

    private RequestNewLocationResultBinding(
        @androidx.annotation.NonNull LinearLayout rootView,
        @androidx.annotation.NonNull TextView requestNewLocationResultOkBtn
    ) {
        this.rootView = rootView;
        this.requestNewLocationResultOkBtn = requestNewLocationResultOkBtn;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static RequestNewLocationResultBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static RequestNewLocationResultBinding inflate(
        @androidx.annotation.NonNull LayoutInflater inflater,
        @androidx.annotation.Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating with the parent but not attaching gives the root layout params suited to that
        // parent. The separate addView below attaches only on request, and then needs parent to be
        // non-null.
        View root = inflater.inflate(R.layout.dialog_fragment_request_new_location_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static RequestNewLocationResultBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // The labeled block returns on success. A failed lookup breaks out with id still holding
        // the ID that was not found.
        missingId:
        {
            id = R.id.request_new_location_result_ok_btn;
            TextView requestNewLocationResultOkBtn = rootView.findViewById(id);
            if (requestNewLocationResultOkBtn == null) {
                break missingId;
            }

            // findViewById also matches the root itself, so the view is found even if the root
            // carries that ID. The root must be a LinearLayout or the cast throws
            // ClassCastException.
            return new app.ui.binding.RequestNewLocationResultBinding((LinearLayout) rootView,
                requestNewLocationResultOkBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
