/*
 * Binds layout_speed_server_list_smart_connect_item, exposing the root LinearLayout as
 * serverItemContainer plus a status image, an inner container, a country name and a flag image.
 * Both inflate overloads feed the inflated root into bind. bind casts the root first, then looks
 * up the four children by ID in a fixed order and fails on the first one that is absent. All
 * fields are final, so a binding always refers to the one tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

@SuppressWarnings("unused")
public final class SpeedServerSmartConnectItemBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    @androidx.annotation.NonNull
    public final LinearLayout serverItemContainer;

    @androidx.annotation.NonNull
    public final ImageView serverItemStatusView;

    @androidx.annotation.NonNull
    public final LinearLayout serverSmartContainer;

    @androidx.annotation.NonNull
    public final TextView serverSmartCountryName;

    @androidx.annotation.NonNull
    public final ImageView serverSmartFlag;

    private SpeedServerSmartConnectItemBinding(
        @androidx.annotation.NonNull LinearLayout rootView,
        @androidx.annotation.NonNull LinearLayout serverItemContainer,
        @androidx.annotation.NonNull ImageView serverItemStatusView,
        @androidx.annotation.NonNull LinearLayout serverSmartContainer,
        @androidx.annotation.NonNull TextView serverSmartCountryName,
        @androidx.annotation.NonNull ImageView serverSmartFlag
    ) {
        this.rootView = rootView;
        this.serverItemContainer = serverItemContainer;
        this.serverItemStatusView = serverItemStatusView;
        this.serverSmartContainer = serverSmartContainer;
        this.serverSmartCountryName = serverSmartCountryName;
        this.serverSmartFlag = serverSmartFlag;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static SpeedServerSmartConnectItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static SpeedServerSmartConnectItemBinding inflate(
        @androidx.annotation.NonNull LayoutInflater inflater,
        @androidx.annotation.Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The parent is used only for layout params during inflation. Attachment happens through
        // addView when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_speed_server_list_smart_connect_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static SpeedServerSmartConnectItemBinding bind(@androidx.annotation.NonNull View rootView) {
        // id is assigned before each lookup so that, after a break, it holds the missing view's
        // ID. It needs no initial value because every break follows an assignment.
        int id;
        missingId:
        {
            // The container is the root itself and is cast before any lookup. A root that is not a
            // LinearLayout throws ClassCastException even if children are also missing.
            LinearLayout serverItemContainer = (LinearLayout) rootView;
            id = R.id.server_item_status_view;
            ImageView serverItemStatusView = rootView.findViewById(id);
            if (serverItemStatusView == null) {
                break missingId;
            }

            id = R.id.server_smart_container;
            LinearLayout serverSmartContainer = rootView.findViewById(id);
            if (serverSmartContainer == null) {
                break missingId;
            }

            id = R.id.server_smart_country_name;
            TextView serverSmartCountryName = rootView.findViewById(id);
            if (serverSmartCountryName == null) {
                break missingId;
            }

            id = R.id.server_smart_flag;
            ImageView serverSmartFlag = rootView.findViewById(id);
            if (serverSmartFlag == null) {
                break missingId;
            }

            return new app.ui.binding.SpeedServerSmartConnectItemBinding((LinearLayout) rootView,
                serverItemContainer, serverItemStatusView, serverSmartContainer,
                serverSmartCountryName, serverSmartFlag);
        }
        // For example, if the status view and inner container exist but server_smart_country_name
        // does not, id holds that ID and the message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
