/*
 * Binds one entry of R.layout.item_vip_purchase: a ConstraintLayout root holding an ImageView, a
 * LinearLayout, three TextViews and a ShadowView. bind finds each by resource ID and only then
 * builds the instance, so a missing view stops construction with a NullPointerException that names
 * it. The inflate overloads create the view tree and pass it to bind. Field names are shortened
 * from the resource IDs, and the constructor maps one to the other.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.base.widget.shadowlib.ShadowView;

public final class ItemVipPurchaseBinding implements ViewBinding {
  /**
   * Returned by getRoot. The layout's top element must be a ConstraintLayout, or the cast in bind
   * throws.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView currentPrice;

  /**
   * Holds R.id.iv_vip_purchase_item_hot.
   */
  @NonNull
  public final ImageView hotImage;

  @NonNull
  public final TextView pastPrice;

  /**
   * Holds R.id.ll_vip_purchase_item, a LinearLayout found inside the root. It is a separate view
   * from the root itself.
   */
  @NonNull
  public final LinearLayout purchaseItem;

  /**
   * Holds R.id.tv_vip_purchase_item_type.
   */
  @NonNull
  public final TextView type;

  /**
   * Holds R.id.v_vip_purchase_item_bg; bind requires only that the view under that ID is a
   * ShadowView.
   */
  @NonNull
  public final ShadowView background;

  /**
   * Parameters follow bind's lookup order, not the field order. The three TextView parameters
   * (current price, past price, type) sit together, so swapping them would compile and misbind the
   * views.
   */
  private ItemVipPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivVipPurchaseItemHot, @NonNull LinearLayout llVipPurchaseItem,
      @NonNull TextView tvVipPurchaseItemCurrentPrice,
      @NonNull TextView tvVipPurchaseItemPastPrice, @NonNull TextView tvVipPurchaseItemType,
      @NonNull ShadowView vVipPurchaseItemBg) {
    this.root = rootView;
    this.currentPrice = tvVipPurchaseItemCurrentPrice;
    this.hotImage = ivVipPurchaseItemHot;
    this.pastPrice = tvVipPurchaseItemPastPrice;
    this.purchaseItem = llVipPurchaseItem;
    this.type = tvVipPurchaseItemType;
    this.background = vVipPurchaseItemBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemVipPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no LayoutParams from its layout_ attributes until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater uses parent only to derive LayoutParams; the add below
    // runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_vip_purchase, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipPurchaseBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; report the first missing one by its resource name.
    int id;
    // The six lookups run in this order, so when several views are missing,
    // iv_vip_purchase_item_hot is reported before any later one.
    missingId: {
      id = R.id.iv_vip_purchase_item_hot;
      ImageView ivVipPurchaseItemHot = rootView.findViewById(id);
      if (ivVipPurchaseItemHot == null) {
        break missingId;
      }

      id = R.id.ll_vip_purchase_item;
      LinearLayout llVipPurchaseItem = rootView.findViewById(id);
      if (llVipPurchaseItem == null) {
        break missingId;
      }

      id = R.id.tv_vip_purchase_item_current_price;
      TextView tvVipPurchaseItemCurrentPrice = rootView.findViewById(id);
      if (tvVipPurchaseItemCurrentPrice == null) {
        break missingId;
      }

      id = R.id.tv_vip_purchase_item_past_price;
      TextView tvVipPurchaseItemPastPrice = rootView.findViewById(id);
      if (tvVipPurchaseItemPastPrice == null) {
        break missingId;
      }

      id = R.id.tv_vip_purchase_item_type;
      TextView tvVipPurchaseItemType = rootView.findViewById(id);
      if (tvVipPurchaseItemType == null) {
        break missingId;
      }

      id = R.id.v_vip_purchase_item_bg;
      // findViewById is generic, so a view under this ID that is not a ShadowView fails here with
      // ClassCastException, not with the missing-view message.
      ShadowView vVipPurchaseItemBg = rootView.findViewById(id);
      if (vVipPurchaseItemBg == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not the layout's ConstraintLayout root.
      return new ItemVipPurchaseBinding((ConstraintLayout) rootView, ivVipPurchaseItemHot,
          llVipPurchaseItem, tvVipPurchaseItemCurrentPrice, tvVipPurchaseItemPastPrice,
          tvVipPurchaseItemType, vVipPurchaseItemBg);
    }
    // Reached only through a break, so id names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
