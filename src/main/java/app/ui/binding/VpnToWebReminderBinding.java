/*
 * Gives typed access to the dlg_vpn_to_web_reminder layout: a checkbox and three text views under
 * a ConstraintLayout root. inflate inflates the layout without attaching it, adds it to the parent
 * only on request, and passes the root to bind. bind looks up the four children by id in order and
 * returns a binding only when all exist. Otherwise it throws a NullPointerException with the first
 * missing resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

public final class VpnToWebReminderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as AppCompatCheckBox, so the view under dialog_checker must be that class or a
     * subclass; any other class fails with ClassCastException during bind.
     */
    @NonNull
    public final AppCompatCheckBox dialogChecker;

    @NonNull
    public final TextView dialogContent;

    @NonNull
    public final TextView dialogPositive;

    @NonNull
    public final TextView dialogTitle;

    private VpnToWebReminderBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatCheckBox dialogChecker, @NonNull TextView dialogContent,
            @NonNull TextView dialogPositive, @NonNull TextView dialogTitle) {
        this.rootView = rootView;
        this.dialogChecker = dialogChecker;
        this.dialogContent = dialogContent;
        this.dialogPositive = dialogPositive;
        this.dialogTitle = dialogTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VpnToWebReminderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VpnToWebReminderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching the view; addView does it afterwards if
        // attachToParent is set, and getRoot() still returns the inflated layout.
        View root = inflater.inflate(R.layout.dlg_vpn_to_web_reminder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VpnToWebReminderBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds its resource id.
        int id;
        missingId: {
            // The checkbox is checked first, then content, positive and title. That order decides
            // which id is reported when several are missing.
            id = R.id.dialog_checker;
            AppCompatCheckBox dialogChecker = rootView.findViewById(id);
            if (dialogChecker == null) {
                break missingId;
            }

            id = R.id.dialog_content;
            TextView dialogContent = rootView.findViewById(id);
            if (dialogContent == null) {
                break missingId;
            }

            // VpnOperationDialogBinding uses the same dialog_positive id. Each binding searches
            // only its own root, so they do not clash.
            id = R.id.dialog_positive;
            TextView dialogPositive = rootView.findViewById(id);
            if (dialogPositive == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            TextView dialogTitle = rootView.findViewById(id);
            if (dialogTitle == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed. The cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new VpnToWebReminderBinding((ConstraintLayout) rootView, dialogChecker,
                    dialogContent, dialogPositive, dialogTitle);
        }
        // Only a break gets here, so id is the first missing view's id, resolved to its name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
