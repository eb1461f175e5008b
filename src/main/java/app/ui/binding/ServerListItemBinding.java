/*
 * Gives typed access to the layout_server_list_item layout: a container, a country-name text, a
 * divider, and flag, signal and status images under a LinearLayout root. inflate always inflates
 * the layout detached, optionally adds it to the parent, and hands it to bind. bind checks the six
 * children by id in declaration order and fails fast. The first id not found is turned into its
 * resource name and thrown as a NullPointerException, so every field of a returned binding is
 * non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

public final class ServerListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout itemContainer;

    @NonNull
    public final TextView countryName;

    /**
     * Held as View, so any view class can serve as the divider without a cast failure.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ImageView flag;

    @NonNull
    public final ImageView signalView;

    @NonNull
    public final ImageView statusView;

    private ServerListItemBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout serverItemContainer, @NonNull TextView serverItemCountryName,
            @NonNull View serverItemDivider, @NonNull ImageView serverItemFlag,
            @NonNull ImageView serverItemSignalView, @NonNull ImageView serverItemStatusView) {
        this.rootView = rootView;
        this.itemContainer = serverItemContainer;
        this.countryName = serverItemCountryName;
        this.divider = serverItemDivider;
        this.flag = serverItemFlag;
        this.signalView = serverItemSignalView;
        this.statusView = serverItemStatusView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ServerListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ServerListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself. A non-null parent only lends layout params
        // until addView runs.
        View root = inflater.inflate(R.layout.layout_server_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ServerListItemBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds its resource id.
        int id;
        missingId: {
            // The order here decides which id is reported when more than one view is missing;
            // server_item_container is checked first.
            id = R.id.server_item_container;
            LinearLayout serverItemContainer = rootView.findViewById(id);
            if (serverItemContainer == null) {
                break missingId;
            }

            id = R.id.server_item_country_name;
            TextView serverItemCountryName = rootView.findViewById(id);
            if (serverItemCountryName == null) {
                break missingId;
            }

            id = R.id.server_item_divider;
            View serverItemDivider = rootView.findViewById(id);
            if (serverItemDivider == null) {
                break missingId;
            }

            id = R.id.server_item_flag;
            ImageView serverItemFlag = rootView.findViewById(id);
            if (serverItemFlag == null) {
                break missingId;
            }

            id = R.id.server_item_signal_view;
            ImageView serverItemSignalView = rootView.findViewById(id);
            if (serverItemSignalView == null) {
                break missingId;
            }

            // This id is also used by ServerListHeaderBinding. The lookup is scoped to this item's
            // root, so the header's view of the same id is never returned here.
            id = R.id.server_item_status_view;
            ImageView serverItemStatusView = rootView.findViewById(id);
            if (serverItemStatusView == null) {
                break missingId;
            }

            // Built only after all six children exist. The root cast throws ClassCastException if
            // the layout root is not a LinearLayout.
            return new ServerListItemBinding((LinearLayout) rootView, serverItemContainer,
                    serverItemCountryName, serverItemDivider, serverItemFlag, serverItemSignalView,
                    serverItemStatusView);
        }
        // Only a break reaches this line, so id is the first missing view. getResourceName gives
        // its full name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
