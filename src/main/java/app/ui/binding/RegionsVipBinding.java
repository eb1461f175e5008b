/*
 * Binds the fragment_regions_vip layout, whose LinearLayout root holds one RecyclerView. inflate
 * builds the view tree and passes its root to bind. bind finds the list by ID and casts the root,
 * throwing when the list is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

@SuppressWarnings("unused")
public final class RegionsVipBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    @androidx.annotation.NonNull
    public final RecyclerView regionsVipRecyclerView;

    private RegionsVipBinding(
        @androidx.annotation.NonNull LinearLayout rootView,
        @androidx.annotation.NonNull RecyclerView regionsVipRecyclerView
    ) {
        this.rootView = rootView;
        this.regionsVipRecyclerView = regionsVipRecyclerView;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static RegionsVipBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static RegionsVipBinding inflate(
        @androidx.annotation.NonNull LayoutInflater inflater,
        @androidx.annotation.Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Attach is false here even with a parent, so the parent only supplies layout params. The
        // explicit addView below runs only for attachToParent, and true with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_regions_vip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static RegionsVipBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // When the lookup fails, the labeled block is left with break and id stays set, so the
        // code after it can name the missing view.
        missingId:
        {
            id = R.id.regions_vip_recyclerView;
            RecyclerView regionsVipRecyclerView = rootView.findViewById(id);
            if (regionsVipRecyclerView == null) {
                break missingId;
            }

            // The root is cast only once the list is found, so a missing list is reported before a
            // wrong root type would raise ClassCastException.
            return new app.ui.binding.RegionsVipBinding((LinearLayout) rootView, regionsVipRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
