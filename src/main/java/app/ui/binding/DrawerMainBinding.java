/*
 * Gives typed access to the views of the drawer_main layout: a RecyclerView and a TextView under a
 * LinearLayout root. An instance comes either from inflate, which inflates the layout and can add
 * it to a parent, or from bind on a root that is already inflated. bind looks up each child by id
 * in a fixed order. It either returns a binding with every field set, or throws a
 * NullPointerException that names the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

public final class DrawerMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout drawerContainer;

    @NonNull
    public final RecyclerView drawerList;

    @NonNull
    public final TextView uidText;

    private DrawerMainBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout mainDrawer, @NonNull RecyclerView rlDrawerList,
            @NonNull TextView tvDrawerUid) {
        this.rootView = rootView;
        // drawerContainer is the same object as rootView, because bind passes the root view for
        // both arguments.
        this.drawerContainer = mainDrawer;
        this.drawerList = rlDrawerList;
        this.uidText = tvDrawerUid;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DrawerMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DrawerMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached, even when attachToParent is true. A non-null
        // parent still supplies layout params, and addView attaches the view afterwards, so the
        // binding's root is always the inflated view and not the parent.
        View root = inflater.inflate(R.layout.drawer_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DrawerMainBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds its resource id.
        int id;
        missingId: {
            // The container needs no lookup because it is the root itself. The cast throws
            // ClassCastException if the layout's root is not a LinearLayout.
            LinearLayout mainDrawer = (LinearLayout) rootView;

            id = R.id.rl_drawer_list;
            RecyclerView rlDrawerList = rootView.findViewById(id);
            if (rlDrawerList == null) {
                break missingId;
            }

            id = R.id.tv_drawer_uid;
            TextView tvDrawerUid = rootView.findViewById(id);
            if (tvDrawerUid == null) {
                break missingId;
            }

            return new DrawerMainBinding((LinearLayout) rootView, mainDrawer, rlDrawerList,
                    tvDrawerUid);
        }
        // This line runs only after a break, so id is always assigned here. getResourceName turns
        // it into the full package:type/entry name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
