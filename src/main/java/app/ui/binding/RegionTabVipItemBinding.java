/*
 * Binds the layout view_region_tab_vip_item, a FrameLayout root holding a single ImageView found
 * under the ID tv_region_tab. inflate loads the layout and passes its root to bind, which returns
 * the binding or throws if that child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zentetro.unblockvpn.proxy.R;

public final class RegionTabVipItemBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final FrameLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView regionTab;

  private RegionTabVipItemBinding(@androidx.annotation.NonNull FrameLayout rootView,
      @androidx.annotation.NonNull ImageView regionTab) {
    this.rootView = rootView;
    this.regionTab = regionTab;
  }

  @Override
  @androidx.annotation.NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static RegionTabVipItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static RegionTabVipItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the FrameLayout as the view handed to bind.
    // Attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.view_region_tab_vip_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static RegionTabVipItemBinding bind(@androidx.annotation.NonNull View rootView) {
    // Looks up the required view; if it is missing, it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tv_region_tab;
      // The lookup is typed as ImageView whatever the ID's name suggests. A view of another class
      // under this ID would throw ClassCastException instead of breaking out.
      ImageView regionTab = rootView.findViewById(id);
      if (regionTab == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new RegionTabVipItemBinding((FrameLayout) rootView, regionTab);
    }
    // Only one lookup exists, so this message always names tv_region_tab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
