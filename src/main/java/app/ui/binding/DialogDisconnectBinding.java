/*
 * Wraps the disconnect dialog layout and gives typed access to its three required child views: a
 * LinearLayout and two TextViews under a RelativeLayout root. Both inflate overloads create the
 * layout and pass its root to bind. bind is also usable on an already inflated view, and it builds
 * the binding only after every child lookup succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentetro.unblockvpn.proxy.R;

public final class DialogDisconnectBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final RelativeLayout root;
    @androidx.annotation.NonNull
    public final LinearLayout dialogDisconnect;
    @androidx.annotation.NonNull
    public final TextView dialogDisconnectNo;
    @androidx.annotation.NonNull
    public final TextView dialogDisconnectOk;

    /**
     * Private, so each instance comes from bind after its null checks have passed.
     */
    private DialogDisconnectBinding(@androidx.annotation.NonNull RelativeLayout root,
            @androidx.annotation.NonNull LinearLayout dialogDisconnect,
            @androidx.annotation.NonNull TextView dialogDisconnectNo,
            @androidx.annotation.NonNull TextView dialogDisconnectOk) {
        this.root = root;
        this.dialogDisconnect = dialogDisconnect;
        this.dialogDisconnectNo = dialogDisconnectNo;
        this.dialogDisconnectOk = dialogDisconnectOk;
    }

    @Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }

    @androidx.annotation.NonNull
    public static DialogDisconnectBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogDisconnectBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the inflated root, not the parent. The parent,
        // if given, still supplies layout parameters, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.dialog_disconnect, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogDisconnectBinding bind(@androidx.annotation.NonNull View rootView) {
        // id tracks the view being looked up, so a failed lookup can name it. If
        // dialog_disconnect_no is absent, id holds R.id.dialog_disconnect_no when control falls to
        // the throw.
        int id = R.id.dialog_disconnect;
        LinearLayout dialogDisconnect = rootView.findViewById(R.id.dialog_disconnect);
        if (dialogDisconnect != null) {
            id = R.id.dialog_disconnect_no;
            TextView dialogDisconnectNo = rootView.findViewById(R.id.dialog_disconnect_no);
            if (dialogDisconnectNo != null) {
                id = R.id.dialog_disconnect_ok;
                TextView dialogDisconnectOk = rootView.findViewById(R.id.dialog_disconnect_ok);
                if (dialogDisconnectOk != null) {
                    // The cast fails with ClassCastException if the given root is not a
                    // RelativeLayout.
                    return new DialogDisconnectBinding((RelativeLayout) rootView, dialogDisconnect, dialogDisconnectNo,
                            dialogDisconnectOk);
                }
            }
        }
        // getResourceName turns the int id into a readable package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
