/*
 * Binds the speed server list header layout, whose LinearLayout root holds a header container,
 * country-name TextView, divider View, expand ImageView, flag ImageView and status ImageView.
 * inflate creates the layout and hands it to bind. bind looks up six children by id, and it uses
 * the root itself as serverItemContainer rather than looking that one up. An instance is returned
 * only when every lookup succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentetro.unblockvpn.proxy.R;

public final class SpeedServerListHeaderBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout root;
    @androidx.annotation.NonNull
    public final LinearLayout serverHeaderContainer;
    @androidx.annotation.NonNull
    public final TextView serverHeaderCountryName;
    /**
     * Typed as plain View, so any view class with this id satisfies the lookup.
     */
    @androidx.annotation.NonNull
    public final View serverHeaderDivider;
    @androidx.annotation.NonNull
    public final ImageView serverHeaderExpandBtn;
    @androidx.annotation.NonNull
    public final ImageView serverHeaderFlag;
    /**
     * Holds the same object as root. This is set from the root view in bind, not found by id, so
     * changes through either field affect the same view.
     */
    @androidx.annotation.NonNull
    public final LinearLayout serverItemContainer;
    @androidx.annotation.NonNull
    public final ImageView serverItemStatusView;

    /**
     * Parameters follow field order, with serverItemContainer passed the same view as root.
     */
    private SpeedServerListHeaderBinding(@androidx.annotation.NonNull LinearLayout root,
            @androidx.annotation.NonNull LinearLayout serverHeaderContainer,
            @androidx.annotation.NonNull TextView serverHeaderCountryName,
            @androidx.annotation.NonNull View serverHeaderDivider,
            @androidx.annotation.NonNull ImageView serverHeaderExpandBtn,
            @androidx.annotation.NonNull ImageView serverHeaderFlag,
            @androidx.annotation.NonNull LinearLayout serverItemContainer,
            @androidx.annotation.NonNull ImageView serverItemStatusView) {
        this.root = root;
        this.serverHeaderContainer = serverHeaderContainer;
        this.serverHeaderCountryName = serverHeaderCountryName;
        this.serverHeaderDivider = serverHeaderDivider;
        this.serverHeaderExpandBtn = serverHeaderExpandBtn;
        this.serverHeaderFlag = serverHeaderFlag;
        this.serverItemContainer = serverItemContainer;
        this.serverItemStatusView = serverItemStatusView;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @androidx.annotation.NonNull
    public static SpeedServerListHeaderBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static SpeedServerListHeaderBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind receives the header root itself. Attaching, when
        // requested, is done afterwards.
        View root = inflater.inflate(R.layout.layout_speed_server_list_header, parent, false);
        // Needs a non-null parent when true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static SpeedServerListHeaderBinding bind(@androidx.annotation.NonNull View rootView) {
        // Lookups run header container, country name, divider, expand button, flag, then status
        // view. The first null stops the chain and leaves id pointing at that view.
        int id = R.id.server_header_container;
        LinearLayout serverHeaderContainer = rootView.findViewById(R.id.server_header_container);
        if (serverHeaderContainer != null) {
            id = R.id.server_header_country_name;
            TextView serverHeaderCountryName = rootView.findViewById(R.id.server_header_country_name);
            if (serverHeaderCountryName != null) {
                id = R.id.server_header_divider;
                View serverHeaderDivider = rootView.findViewById(R.id.server_header_divider);
                if (serverHeaderDivider != null) {
                    id = R.id.server_header_expand_btn;
                    ImageView serverHeaderExpandBtn = rootView.findViewById(R.id.server_header_expand_btn);
                    if (serverHeaderExpandBtn != null) {
                        id = R.id.server_header_flag;
                        ImageView serverHeaderFlag = rootView.findViewById(R.id.server_header_flag);
                        if (serverHeaderFlag != null) {
                            // No lookup here: the root is cast directly. A root that is not a
                            // LinearLayout throws ClassCastException at this point, before
                            // server_item_status_view is checked. id is left at server_header_flag
                            // because nothing is searched.
                            LinearLayout serverItemContainer = (LinearLayout) rootView;
                            id = R.id.server_item_status_view;
                            ImageView serverItemStatusView = rootView.findViewById(R.id.server_item_status_view);
                            if (serverItemStatusView != null) {
                                // The second cast of rootView repeats the one above, so root and
                                // serverItemContainer end up as the same instance.
                                return new SpeedServerListHeaderBinding((LinearLayout) rootView,
                                        serverHeaderContainer, serverHeaderCountryName, serverHeaderDivider,
                                        serverHeaderExpandBtn, serverHeaderFlag, serverItemContainer,
                                        serverItemStatusView);
                            }
                        }
                    }
                }
            }
        }
        // Every path here comes from a null lookup, and id names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
