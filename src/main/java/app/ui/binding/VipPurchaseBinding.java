/*
 * Binds the purchase layout activity_vip_purchase, whose root is a ConstraintLayout, to fourteen
 * typed child views: four ConstraintLayout groups, an ImageView, two LinearLayouts, a
 * RelativeLayout and six TextViews. inflate loads the layout and passes its root to bind, and bind
 * may also be called directly on a view inflated elsewhere. bind looks up the fourteen IDs in a
 * fixed order. It either returns a binding whose every field is non-null or throws on the first ID
 * it cannot find, so callers never see a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zentetro.unblockvpn.proxy.R;

public final class VipPurchaseBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Kept private and exposed only through getRoot, while the child views are public final fields.
   */
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final ConstraintLayout lifeNormalLayout;

  @androidx.annotation.NonNull
  public final ConstraintLayout lifeOnceLayout;

  @androidx.annotation.NonNull
  public final ConstraintLayout subscribeMonthLayout;

  @androidx.annotation.NonNull
  public final ConstraintLayout vipCardLayout;

  @androidx.annotation.NonNull
  public final ImageView vipCardIcon;

  @androidx.annotation.NonNull
  public final LinearLayout purchaseLine5Layout;

  @androidx.annotation.NonNull
  public final LinearLayout vipSubscribeLayout;

  @androidx.annotation.NonNull
  public final RelativeLayout purchaseErrorLayout;

  @androidx.annotation.NonNull
  public final TextView lifeNormalText;

  @androidx.annotation.NonNull
  public final TextView lifeOnceText;

  @androidx.annotation.NonNull
  public final TextView rewardVideoDiscountText;

  @androidx.annotation.NonNull
  public final TextView subscribeMonthText;

  @androidx.annotation.NonNull
  public final TextView vipCardMessageText;

  @androidx.annotation.NonNull
  public final TextView yearDiscountText;

  /**
   * Parameters follow the field order, grouped by view class. Since many share a type, swapping
   * two TextViews or two ConstraintLayouts here would still compile but wire the wrong views.
   */
  private VipPurchaseBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull ConstraintLayout lifeNormalLayout,
      @androidx.annotation.NonNull ConstraintLayout lifeOnceLayout,
      @androidx.annotation.NonNull ConstraintLayout subscribeMonthLayout,
      @androidx.annotation.NonNull ConstraintLayout vipCardLayout,
      @androidx.annotation.NonNull ImageView vipCardIcon,
      @androidx.annotation.NonNull LinearLayout purchaseLine5Layout,
      @androidx.annotation.NonNull LinearLayout vipSubscribeLayout,
      @androidx.annotation.NonNull RelativeLayout purchaseErrorLayout,
      @androidx.annotation.NonNull TextView lifeNormalText, @androidx.annotation.NonNull TextView lifeOnceText,
      @androidx.annotation.NonNull TextView rewardVideoDiscountText,
      @androidx.annotation.NonNull TextView subscribeMonthText,
      @androidx.annotation.NonNull TextView vipCardMessageText,
      @androidx.annotation.NonNull TextView yearDiscountText) {
    this.rootView = rootView;
    this.lifeNormalLayout = lifeNormalLayout;
    this.lifeOnceLayout = lifeOnceLayout;
    this.subscribeMonthLayout = subscribeMonthLayout;
    this.vipCardLayout = vipCardLayout;
    this.vipCardIcon = vipCardIcon;
    this.purchaseLine5Layout = purchaseLine5Layout;
    this.vipSubscribeLayout = vipSubscribeLayout;
    this.purchaseErrorLayout = purchaseErrorLayout;
    this.lifeNormalText = lifeNormalText;
    this.lifeOnceText = lifeOnceText;
    this.rewardVideoDiscountText = rewardVideoDiscountText;
    this.subscribeMonthText = subscribeMonthText;
    this.vipCardMessageText = vipCardMessageText;
    this.yearDiscountText = yearDiscountText;
  }

  /**
   * Returns the same ConstraintLayout instance that bind was given, which contains every child
   * field.
   */
  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static VipPurchaseBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into layout params
    // and the returned root is detached.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static VipPurchaseBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params for the root. Attaching is done afterwards
    // so that bind receives the ConstraintLayout and not the parent. A true attachToParent with a
    // null parent fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_vip_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static VipPurchaseBinding bind(@androidx.annotation.NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The lookup order decides which ID is reported when several are missing. If both
      // cl_life_normal and tv_year_discount are absent, only cl_life_normal is named.
      id = R.id.cl_life_normal;
      ConstraintLayout lifeNormalLayout = rootView.findViewById(id);
      if (lifeNormalLayout == null) {
        break missingId;
      }

      id = R.id.cl_life_once;
      ConstraintLayout lifeOnceLayout = rootView.findViewById(id);
      if (lifeOnceLayout == null) {
        break missingId;
      }

      id = R.id.cl_subscribe_month;
      ConstraintLayout subscribeMonthLayout = rootView.findViewById(id);
      if (subscribeMonthLayout == null) {
        break missingId;
      }

      id = R.id.cl_vip_card;
      ConstraintLayout vipCardLayout = rootView.findViewById(id);
      if (vipCardLayout == null) {
        break missingId;
      }

      id = R.id.iv_vip_card_icon;
      ImageView vipCardIcon = rootView.findViewById(id);
      if (vipCardIcon == null) {
        break missingId;
      }

      id = R.id.ll_vip_purchase_line5;
      // findViewById infers the target class from this declaration, so a view of another class
      // under this ID throws ClassCastException rather than reaching the null check.
      LinearLayout purchaseLine5Layout = rootView.findViewById(id);
      if (purchaseLine5Layout == null) {
        break missingId;
      }

      id = R.id.ly_vip_subscribe;
      LinearLayout vipSubscribeLayout = rootView.findViewById(id);
      if (vipSubscribeLayout == null) {
        break missingId;
      }

      id = R.id.rl_purchase_error_notify;
      RelativeLayout purchaseErrorLayout = rootView.findViewById(id);
      if (purchaseErrorLayout == null) {
        break missingId;
      }

      id = R.id.tv_life_normal;
      TextView lifeNormalText = rootView.findViewById(id);
      if (lifeNormalText == null) {
        break missingId;
      }

      id = R.id.tv_life_once;
      TextView lifeOnceText = rootView.findViewById(id);
      if (lifeOnceText == null) {
        break missingId;
      }

      id = R.id.tv_reward_video_discount;
      TextView rewardVideoDiscountText = rootView.findViewById(id);
      if (rewardVideoDiscountText == null) {
        break missingId;
      }

      id = R.id.tv_subscribe_month;
      TextView subscribeMonthText = rootView.findViewById(id);
      if (subscribeMonthText == null) {
        break missingId;
      }

      id = R.id.tv_vip_card_message;
      TextView vipCardMessageText = rootView.findViewById(id);
      if (vipCardMessageText == null) {
        break missingId;
      }

      id = R.id.tv_year_discount;
      TextView yearDiscountText = rootView.findViewById(id);
      if (yearDiscountText == null) {
        break missingId;
      }

      // Runs only when all fourteen lookups returned non-null. The cast then requires the root
      // itself to be a ConstraintLayout.
      return new VipPurchaseBinding((ConstraintLayout) rootView, lifeNormalLayout, lifeOnceLayout,
          subscribeMonthLayout, vipCardLayout, vipCardIcon, purchaseLine5Layout, vipSubscribeLayout,
          purchaseErrorLayout, lifeNormalText, lifeOnceText, rewardVideoDiscountText, subscribeMonthText,
          vipCardMessageText, yearDiscountText);
    }
    // id holds the ID set just before the lookup that broke out. For example, a layout lacking
    // tv_subscribe_month but containing all the views before it yields a message naming
    // tv_subscribe_month, and the two later IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
