/*
 * Gives typed access to the layout_server_list_header layout: a container, a country-name text, a
 * divider and three images under a LinearLayout root. inflate always inflates the layout detached,
 * attaches it to a parent only on request, and passes the root to bind. bind fetches all six
 * children by id in a fixed order. It returns a binding only when every child exists; otherwise it
 * throws a NullPointerException carrying the resource name of the first missing id.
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

public final class ServerListHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout headerContainer;

    @NonNull
    public final TextView countryName;

    /**
     * Typed as a plain View, so the divider may be any view class in the layout and its lookup can
     * never fail on a cast.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ImageView expandButton;

    @NonNull
    public final ImageView flag;

    /**
     * Found under server_item_status_view, which is the id ServerListItemBinding also uses for its
     * statusView, not a server_header id.
     */
    @NonNull
    public final ImageView statusView;

    private ServerListHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout serverHeaderContainer, @NonNull TextView serverHeaderCountryName,
            @NonNull View serverHeaderDivider, @NonNull ImageView serverHeaderExpandBtn,
            @NonNull ImageView serverHeaderFlag, @NonNull ImageView serverItemStatusView) {
        this.rootView = rootView;
        this.headerContainer = serverHeaderContainer;
        this.countryName = serverHeaderCountryName;
        this.divider = serverHeaderDivider;
        this.expandButton = serverHeaderExpandBtn;
        this.flag = serverHeaderFlag;
        this.statusView = serverItemStatusView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ServerListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ServerListHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and then calls addView only if attachToParent is true. The
        // returned binding always wraps the inflated view, whichever way the flag is set.
        View root = inflater.inflate(R.layout.layout_server_list_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ServerListHeaderBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds its resource id.
        int id;
        missingId: {
            // Children are checked in this order, so if the container and later views are all
            // missing, only server_header_container appears in the exception.
            id = R.id.server_header_container;
            LinearLayout serverHeaderContainer = rootView.findViewById(id);
            if (serverHeaderContainer == null) {
                break missingId;
            }

            id = R.id.server_header_country_name;
            TextView serverHeaderCountryName = rootView.findViewById(id);
            if (serverHeaderCountryName == null) {
                break missingId;
            }

            id = R.id.server_header_divider;
            View serverHeaderDivider = rootView.findViewById(id);
            if (serverHeaderDivider == null) {
                break missingId;
            }

            id = R.id.server_header_expand_btn;
            ImageView serverHeaderExpandBtn = rootView.findViewById(id);
            if (serverHeaderExpandBtn == null) {
                break missingId;
            }

            id = R.id.server_header_flag;
            ImageView serverHeaderFlag = rootView.findViewById(id);
            if (serverHeaderFlag == null) {
                break missingId;
            }

            // This shares its id with the list item layout. Each binding searches only its own
            // root, so the two lookups do not interfere.
            id = R.id.server_item_status_view;
            ImageView serverItemStatusView = rootView.findViewById(id);
            if (serverItemStatusView == null) {
                break missingId;
            }

            // The root cast runs only after all six lookups succeed. It throws ClassCastException
            // if the header's root is not a LinearLayout.
            return new ServerListHeaderBinding((LinearLayout) rootView, serverHeaderContainer,
                    serverHeaderCountryName, serverHeaderDivider, serverHeaderExpandBtn,
                    serverHeaderFlag, serverItemStatusView);
        }
        // id always holds the id that failed, since only a break reaches this point. Its resource
        // name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
