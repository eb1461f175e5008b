/*
 * Binds view_vip_region_guide, whose root is a ConstraintLayout, to two image children and one
 * plain view. inflate builds the tree and calls bind. bind returns a binding only when all three
 * children exist, and otherwise throws an exception naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

public final class ViewVipRegionGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgVipRegionCircle;

  @NonNull
  public final ImageView imgVipRegionHand;

  /**
   * Declared as a plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View viewEmpty;

  private ViewVipRegionGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgVipRegionCircle, @NonNull ImageView imgVipRegionHand,
      @NonNull View viewEmpty) {
    this.rootView = rootView;
    this.imgVipRegionCircle = imgVipRegionCircle;
    this.imgVipRegionHand = imgVipRegionHand;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVipRegionGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used by the inflater only for layout params. The root is attached here when
   * requested, which requires parent to be non-null.
   */
  @NonNull
  public static ViewVipRegionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_vip_region_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks img_vip_region_circle, then img_vip_region_hand, then view_empty. For example, if the
   * hand image is missing, id stays at R.id.img_vip_region_hand and view_empty is never looked up.
   */
  @NonNull
  public static ViewVipRegionGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_vip_region_circle;
      ImageView imgVipRegionCircle = rootView.findViewById(id);
      if (imgVipRegionCircle == null) {
        break missingId;
      }

      id = R.id.img_vip_region_hand;
      ImageView imgVipRegionHand = rootView.findViewById(id);
      if (imgVipRegionHand == null) {
        break missingId;
      }

      id = R.id.view_empty;
      View viewEmpty = rootView.findViewById(id);
      if (viewEmpty == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ViewVipRegionGuideBinding((ConstraintLayout) rootView, imgVipRegionCircle,
          imgVipRegionHand, viewEmpty);
    }
    // Reached only after a break, with id set to the ID of the missing view, whose resource name
    // becomes part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
