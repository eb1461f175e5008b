/*
 * Binds the free-regions fragment layout: a LinearLayout root holding one RecyclerView. inflate
 * creates the layout and bind checks that the RecyclerView exists before returning the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zentetro.unblockvpn.proxy.R;

public final class FragmentRegionsFreeBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout root;
    @androidx.annotation.NonNull
    public final RecyclerView regionsFreeRecyclerView;

    /**
     * Only bind constructs this, so regionsFreeRecyclerView is never null in a built instance.
     */
    private FragmentRegionsFreeBinding(@androidx.annotation.NonNull LinearLayout root,
            @androidx.annotation.NonNull RecyclerView regionsFreeRecyclerView) {
        this.root = root;
        this.regionsFreeRecyclerView = regionsFreeRecyclerView;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @androidx.annotation.NonNull
    public static FragmentRegionsFreeBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentRegionsFreeBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so the inflated LinearLayout, not the parent, is
        // returned to bind.
        View root = inflater.inflate(R.layout.fragment_regions_free, parent, false);
        // parent must be non-null for this branch.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentRegionsFreeBinding bind(@androidx.annotation.NonNull View rootView) {
        // With only one child, id never changes, so a failure always names
        // regions_free_recyclerView.
        int id = R.id.regions_free_recyclerView;
        RecyclerView regionsFreeRecyclerView = rootView.findViewById(R.id.regions_free_recyclerView);
        if (regionsFreeRecyclerView != null) {
            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new FragmentRegionsFreeBinding((LinearLayout) rootView, regionsFreeRecyclerView);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
