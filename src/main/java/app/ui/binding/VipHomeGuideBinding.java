/*
 * Binds the VIP home guide layout, rooted in a ConstraintLayout, to its guide container, reward
 * text, action views and an empty placeholder view. inflate builds view_vip_home_guide and passes
 * its root to bind. bind checks six ids in order and either returns a fully populated binding or
 * throws for the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

public final class VipHomeGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayout llViewHomeGuide;

  @NonNull
  public final TextView tvGetVipVideoReward;

  /**
   * Despite the tv prefix, this is held as a LinearLayout, and bind casts it to that type.
   */
  @NonNull
  public final LinearLayout tvVipHomeGotIt;

  /**
   * Also a LinearLayout, so bind's cast fails with ClassCastException if tv_vip_home_purchase is a
   * TextView in the layout.
   */
  @NonNull
  public final LinearLayout tvVipHomePurchase;

  @NonNull
  public final TextView tvVipHomeSkip;

  /**
   * Plain View, so any widget type under view_home_vip_empty is accepted without a cast.
   */
  @NonNull
  public final View viewHomeVipEmpty;

  private VipHomeGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llViewHomeGuide, @NonNull TextView tvGetVipVideoReward,
      @NonNull LinearLayout tvVipHomeGotIt, @NonNull LinearLayout tvVipHomePurchase,
      @NonNull TextView tvVipHomeSkip, @NonNull View viewHomeVipEmpty) {
    this.root = rootView;
    this.llViewHomeGuide = llViewHomeGuide;
    this.tvGetVipVideoReward = tvGetVipVideoReward;
    this.tvVipHomeGotIt = tvVipHomeGotIt;
    this.tvVipHomePurchase = tvVipHomePurchase;
    this.tvVipHomeSkip = tvVipHomeSkip;
    this.viewHomeVipEmpty = viewHomeVipEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static VipHomeGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipHomeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_vip_home_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipHomeGuideBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id first, so a break leaves the failing id, e.g. R.id.tv_vip_home_skip,
    // for the error after the block.
    missingId: {
      id = R.id.ll_view_home_guide;
      LinearLayout llViewHomeGuide = (LinearLayout) rootView.findViewById(id);
      if (llViewHomeGuide == null) {
        break missingId;
      }

      id = R.id.tv_get_vip_video_reward;
      TextView tvGetVipVideoReward = (TextView) rootView.findViewById(id);
      if (tvGetVipVideoReward == null) {
        break missingId;
      }

      id = R.id.tv_vip_home_got_it;
      LinearLayout tvVipHomeGotIt = (LinearLayout) rootView.findViewById(id);
      if (tvVipHomeGotIt == null) {
        break missingId;
      }

      id = R.id.tv_vip_home_purchase;
      LinearLayout tvVipHomePurchase = (LinearLayout) rootView.findViewById(id);
      if (tvVipHomePurchase == null) {
        break missingId;
      }

      id = R.id.tv_vip_home_skip;
      TextView tvVipHomeSkip = (TextView) rootView.findViewById(id);
      if (tvVipHomeSkip == null) {
        break missingId;
      }

      id = R.id.view_home_vip_empty;
      // No cast, matching the field's plain View type.
      View viewHomeVipEmpty = rootView.findViewById(id);
      if (viewHomeVipEmpty == null) {
        break missingId;
      }

      // Reached only after all six views were found; the root is cast to ConstraintLayout to match
      // getRoot.
      return new VipHomeGuideBinding((ConstraintLayout) rootView, llViewHomeGuide, tvGetVipVideoReward,
          tvVipHomeGotIt, tvVipHomePurchase, tvVipHomeSkip, viewHomeVipEmpty);
    }
    // Resolves the numeric id to a readable name such as <package>:id/view_home_vip_empty for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
