/*
 * Binds the smart-connect server list item: a LinearLayout root with a status ImageView, an inner
 * LinearLayout container, a country-name TextView and a flag ImageView. inflate creates the layout
 * and passes it to bind. bind looks up the four children in order and returns a binding only when
 * all exist, otherwise it throws naming the first missing one. All public fields are final and set
 * once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentetro.unblockvpn.proxy.R;

public final class ServerSmartConnectItemBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout root;
    @androidx.annotation.NonNull
    public final ImageView serverItemStatusView;
    /**
     * A LinearLayout found by id inside the root, so it is a different view from the root returned
     * by getRoot.
     */
    @androidx.annotation.NonNull
    public final LinearLayout serverSmartContainer;
    @androidx.annotation.NonNull
    public final TextView serverSmartCountryName;
    @androidx.annotation.NonNull
    public final ImageView serverSmartFlag;

    /**
     * Private: instances come only from bind, which has already checked every argument for null.
     */
    private ServerSmartConnectItemBinding(@androidx.annotation.NonNull LinearLayout root,
            @androidx.annotation.NonNull ImageView serverItemStatusView,
            @androidx.annotation.NonNull LinearLayout serverSmartContainer,
            @androidx.annotation.NonNull TextView serverSmartCountryName,
            @androidx.annotation.NonNull ImageView serverSmartFlag) {
        this.root = root;
        this.serverItemStatusView = serverItemStatusView;
        this.serverSmartContainer = serverSmartContainer;
        this.serverSmartCountryName = serverSmartCountryName;
        this.serverSmartFlag = serverSmartFlag;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @androidx.annotation.NonNull
    public static ServerSmartConnectItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent, so the root gets no parent-derived layout
        // parameters and stays detached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ServerSmartConnectItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The layout inflated here is the server list smart-connect item, although the class name
        // differs from the layout name.
        View root = inflater.inflate(R.layout.layout_server_list_smart_connect_item, parent, false);
        // Calling with attachToParent true and a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ServerSmartConnectItemBinding bind(@androidx.annotation.NonNull View rootView) {
        // Each assignment to id comes before its lookup. If server_smart_country_name is missing,
        // for example, id equals R.id.server_smart_country_name when control drops to the throw.
        int id = R.id.server_item_status_view;
        ImageView serverItemStatusView = rootView.findViewById(R.id.server_item_status_view);
        if (serverItemStatusView != null) {
            id = R.id.server_smart_container;
            LinearLayout serverSmartContainer = rootView.findViewById(R.id.server_smart_container);
            if (serverSmartContainer != null) {
                id = R.id.server_smart_country_name;
                TextView serverSmartCountryName = rootView.findViewById(R.id.server_smart_country_name);
                if (serverSmartCountryName != null) {
                    id = R.id.server_smart_flag;
                    ImageView serverSmartFlag = rootView.findViewById(R.id.server_smart_flag);
                    if (serverSmartFlag != null) {
                        // Cast requires the inflated root to be a LinearLayout.
                        return new ServerSmartConnectItemBinding((LinearLayout) rootView,
                                serverItemStatusView, serverSmartContainer, serverSmartCountryName, serverSmartFlag);
                    }
                }
            }
        }
        // Converts the int id to its resource name for a readable exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
