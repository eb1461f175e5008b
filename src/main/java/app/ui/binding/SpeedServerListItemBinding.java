/*
 * Binds the speed server list item layout, whose LinearLayout root holds a progress bar, an inner
 * container, country name, flag, signal, speed and status views. inflate creates the layout and
 * passes it to bind. bind finds the progress bar first, then takes the root itself as serverItem
 * and looks up the remaining six children. A binding is built only when all lookups succeed,
 * otherwise the first missing id is reported in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentetro.unblockvpn.proxy.R;

public final class SpeedServerListItemBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout root;
    @androidx.annotation.NonNull
    public final ProgressBar pgSpeed;
    /**
     * The same object as root, taken directly from the root view in bind rather than found by id.
     */
    @androidx.annotation.NonNull
    public final LinearLayout serverItem;
    /**
     * Found by id inside the root, so it is a different view from serverItem and root.
     */
    @androidx.annotation.NonNull
    public final LinearLayout serverItemContainer;
    @androidx.annotation.NonNull
    public final TextView serverItemCountryName;
    @androidx.annotation.NonNull
    public final ImageView serverItemFlag;
    /**
     * A TextView despite the name, so signal values are shown as text.
     */
    @androidx.annotation.NonNull
    public final TextView serverItemSignalView;
    @androidx.annotation.NonNull
    public final TextView serverItemSpeedView;
    @androidx.annotation.NonNull
    public final ImageView serverItemStatusView;

    /**
     * serverItem and root receive the same argument from bind.
     */
    private SpeedServerListItemBinding(@androidx.annotation.NonNull LinearLayout root,
            @androidx.annotation.NonNull ProgressBar pgSpeed, @androidx.annotation.NonNull LinearLayout serverItem,
            @androidx.annotation.NonNull LinearLayout serverItemContainer,
            @androidx.annotation.NonNull TextView serverItemCountryName,
            @androidx.annotation.NonNull ImageView serverItemFlag,
            @androidx.annotation.NonNull TextView serverItemSignalView,
            @androidx.annotation.NonNull TextView serverItemSpeedView,
            @androidx.annotation.NonNull ImageView serverItemStatusView) {
        this.root = root;
        this.pgSpeed = pgSpeed;
        this.serverItem = serverItem;
        this.serverItemContainer = serverItemContainer;
        this.serverItemCountryName = serverItemCountryName;
        this.serverItemFlag = serverItemFlag;
        this.serverItemSignalView = serverItemSignalView;
        this.serverItemSpeedView = serverItemSpeedView;
        this.serverItemStatusView = serverItemStatusView;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @androidx.annotation.NonNull
    public static SpeedServerListItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static SpeedServerListItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the item root, which bind casts and stores.
        View root = inflater.inflate(R.layout.layout_speed_server_list_item, parent, false);
        // A null parent with this flag true fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static SpeedServerListItemBinding bind(@androidx.annotation.NonNull View rootView) {
        // pg_speed is checked before the root cast below. A root that is not a LinearLayout
        // therefore passes this lookup and then throws ClassCastException rather than the
        // missing-view error.
        int id = R.id.pg_speed;
        ProgressBar pgSpeed = rootView.findViewById(R.id.pg_speed);
        if (pgSpeed != null) {
            // No id lookup: the root is reused as serverItem, and id stays at pg_speed until the
            // next assignment.
            LinearLayout serverItem = (LinearLayout) rootView;
            id = R.id.server_item_container;
            LinearLayout serverItemContainer = rootView.findViewById(R.id.server_item_container);
            if (serverItemContainer != null) {
                id = R.id.server_item_country_name;
                TextView serverItemCountryName = rootView.findViewById(R.id.server_item_country_name);
                if (serverItemCountryName != null) {
                    id = R.id.server_item_flag;
                    ImageView serverItemFlag = rootView.findViewById(R.id.server_item_flag);
                    if (serverItemFlag != null) {
                        id = R.id.server_item_signal_view;
                        TextView serverItemSignalView = rootView.findViewById(R.id.server_item_signal_view);
                        if (serverItemSignalView != null) {
                            id = R.id.server_item_speed_view;
                            TextView serverItemSpeedView = rootView.findViewById(R.id.server_item_speed_view);
                            if (serverItemSpeedView != null) {
                                // server_item_status_view is the last lookup. When only it is
                                // missing, the message names it after the six earlier views were
                                // found.
                                id = R.id.server_item_status_view;
                                ImageView serverItemStatusView = rootView.findViewById(R.id.server_item_status_view);
                                if (serverItemStatusView != null) {
                                    // serverItem is passed twice, first as the root and again as
                                    // the serverItem field, so both refer to one view.
                                    return new SpeedServerListItemBinding(serverItem, pgSpeed, serverItem,
                                            serverItemContainer, serverItemCountryName, serverItemFlag,
                                            serverItemSignalView, serverItemSpeedView, serverItemStatusView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the last assigned lookup id, which is the one that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
