/*
 * Binds dialog_fragment_request_new_location, exposing its list and search text field under a
 * LinearLayout root. inflate creates the tree and defers to bind. bind checks the list and then
 * the field by ID, and stops at the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

@SuppressWarnings("unused")
public final class RequestNewLocationBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    @androidx.annotation.NonNull
    public final RecyclerView requestNewLocationList;

    @androidx.annotation.NonNull
    public final EditText searchRegionEt;

    private RequestNewLocationBinding(
        @androidx.annotation.NonNull LinearLayout rootView,
        @androidx.annotation.NonNull RecyclerView requestNewLocationList,
        @androidx.annotation.NonNull EditText searchRegionEt
    ) {
        this.rootView = rootView;
        this.requestNewLocationList = requestNewLocationList;
        this.searchRegionEt = searchRegionEt;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static RequestNewLocationBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static RequestNewLocationBinding inflate(
        @androidx.annotation.NonNull LayoutInflater inflater,
        @androidx.annotation.Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The parent only supplies layout params here. The view joins it through addView only when
        // attachToParent is true, so true requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_fragment_request_new_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static RequestNewLocationBinding bind(@androidx.annotation.NonNull View rootView) {
        // id records the ID being looked up. If request_new_location_list is found but
        // search_region_et is not, the break leaves id at search_region_et and the exception names
        // that one.
        int id;
        missingId:
        {
            id = R.id.request_new_location_list;
            RecyclerView requestNewLocationList = rootView.findViewById(id);
            if (requestNewLocationList == null) {
                break missingId;
            }

            id = R.id.search_region_et;
            EditText searchRegionEt = rootView.findViewById(id);
            if (searchRegionEt == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after both lookups succeed.
            return new app.ui.binding.RequestNewLocationBinding((LinearLayout) rootView,
                requestNewLocationList, searchRegionEt);
        }
        // getResourceName returns the full package:type/entry name, and the failure is raised as a
        // NullPointerException rather than a resource exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
