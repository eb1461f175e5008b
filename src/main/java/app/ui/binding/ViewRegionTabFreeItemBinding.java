/*
 * Binds R.layout.view_region_tab_free_item: a FrameLayout root wrapping one TextView under
 * R.id.tv_region_tab. bind verifies that TextView and builds the instance, and both inflate
 * overloads end in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

public final class ViewRegionTabFreeItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to FrameLayout, so the layout's top element must be
   * one.
   */
  @NonNull
  private final FrameLayout root;

  /**
   * Holds the TextView found under R.id.tv_region_tab.
   */
  @NonNull
  public final TextView regionTab;

  /**
   * Private, so instances come only from bind after the lookup succeeds.
   */
  private ViewRegionTabFreeItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvRegionTab) {
    this.root = rootView;
    this.regionTab = tvRegionTab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewRegionTabFreeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes give it no LayoutParams until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRegionTabFreeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for LayoutParams; the add below runs when attachToParent is true and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_region_tab_free_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRegionTabFreeItemBinding bind(@NonNull View rootView) {
    // Look up the required view; report it by its resource name if it is missing.
    int id;
    missingId: {
      id = R.id.tv_region_tab;
      TextView tvRegionTab = rootView.findViewById(id);
      if (tvRegionTab == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a FrameLayout, for example if the TextView
      // itself is passed in.
      return new ViewRegionTabFreeItemBinding((FrameLayout) rootView, tvRegionTab);
    }
    // Only reached when the lookup above returned null, so id is tv_region_tab's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
