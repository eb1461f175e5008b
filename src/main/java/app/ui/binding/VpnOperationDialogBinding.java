/*
 * Gives typed access to the two text views of the dlg_vpn_operation layout under a LinearLayout
 * root. inflate inflates the layout detached, optionally adds it to a parent, and passes it to
 * bind. bind requires both views and throws a NullPointerException naming the first id it cannot
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

public final class VpnOperationDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView dialogNegative;

    @NonNull
    public final TextView dialogPositive;

    private VpnOperationDialogBinding(@NonNull LinearLayout rootView,
            @NonNull TextView dialogNegative, @NonNull TextView dialogPositive) {
        this.rootView = rootView;
        this.dialogNegative = dialogNegative;
        this.dialogPositive = dialogPositive;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VpnOperationDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VpnOperationDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; addView runs only when the caller asks for it, so the binding's
        // root is the inflated view.
        View root = inflater.inflate(R.layout.dlg_vpn_operation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VpnOperationDialogBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds its resource id.
        int id;
        missingId: {
            // dialog_negative is checked before dialog_positive. If both are missing, only
            // dialog_negative is named in the exception.
            id = R.id.dialog_negative;
            TextView dialogNegative = rootView.findViewById(id);
            if (dialogNegative == null) {
                break missingId;
            }

            id = R.id.dialog_positive;
            TextView dialogPositive = rootView.findViewById(id);
            if (dialogPositive == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the dialog layout's root is not a
            // LinearLayout.
            return new VpnOperationDialogBinding((LinearLayout) rootView, dialogNegative,
                    dialogPositive);
        }
        // id is the missing view's id here, since only a break leads to this line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
