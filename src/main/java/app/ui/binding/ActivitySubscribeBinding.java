/*
 * Binds the activity_subscribe layout, whose root is a ConstraintLayout, and exposes eleven of its
 * descendants as final fields. Inflation and binding are split: the inflate methods create the
 * tree and decide whether to attach it, and bind only resolves views in a tree that already
 * exists. A missing view fails the whole bind with an exception, so a binding that is returned
 * always has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

public final class ActivitySubscribeBinding implements ViewBinding {
  /**
   * Kept private; callers get it through getRoot, which returns the ConstraintLayout type rather
   * than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GridView gvVipSubscribe;

  @NonNull
  public final LinearLayout llSubscribeBtn;

  @NonNull
  public final LinearLayout llVipPurchase;

  @NonNull
  public final LinearLayout llVipPurchaseBtnMessage;

  @NonNull
  public final LinearLayout llVipPurchaseLine5;

  @NonNull
  public final ProgressBar pbVipPurchaseBtnProgressbar;

  @NonNull
  public final RelativeLayout rlPurchaseErrorNotify;

  @NonNull
  public final TextView tvVipCardMessage;

  @NonNull
  public final TextView tvVipPurchaseCurrentPrice;

  @NonNull
  public final TextView tvVipPurchaseCurrentType;

  @NonNull
  public final TextView tvVipPurchaseRules;

  private ActivitySubscribeBinding(@NonNull ConstraintLayout rootView,
      @NonNull GridView gvVipSubscribe, @NonNull LinearLayout llSubscribeBtn,
      @NonNull LinearLayout llVipPurchase, @NonNull LinearLayout llVipPurchaseBtnMessage,
      @NonNull LinearLayout llVipPurchaseLine5, @NonNull ProgressBar pbVipPurchaseBtnProgressbar,
      @NonNull RelativeLayout rlPurchaseErrorNotify, @NonNull TextView tvVipCardMessage,
      @NonNull TextView tvVipPurchaseCurrentPrice, @NonNull TextView tvVipPurchaseCurrentType,
      @NonNull TextView tvVipPurchaseRules) {
    this.rootView = rootView;
    this.gvVipSubscribe = gvVipSubscribe;
    this.llSubscribeBtn = llSubscribeBtn;
    this.llVipPurchase = llVipPurchase;
    this.llVipPurchaseBtnMessage = llVipPurchaseBtnMessage;
    this.llVipPurchaseLine5 = llVipPurchaseLine5;
    this.pbVipPurchaseBtnProgressbar = pbVipPurchaseBtnProgressbar;
    this.rlPurchaseErrorNotify = rlPurchaseErrorNotify;
    this.tvVipCardMessage = tvVipCardMessage;
    this.tvVipPurchaseCurrentPrice = tvVipPurchaseCurrentPrice;
    this.tvVipPurchaseCurrentType = tvVipPurchaseCurrentType;
    this.tvVipPurchaseRules = tvVipPurchaseRules;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; the caller must add getRoot to a
   * container itself.
   */
  @NonNull
  public static ActivitySubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here and attaching is done by hand below, so one code path handles both
    // cases. With attachToParent true the parent must be non-null, because addView is called on
    // it.
    View root = inflater.inflate(R.layout.activity_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated view, for example one inflated elsewhere, as long as it holds
   * all eleven ids and is itself a ConstraintLayout. findViewById searches the root and all its
   * descendants, so the views may sit at any depth.
   */
  @NonNull
  public static ActivitySubscribeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Checks run in this order and stop at the first miss, so the order decides which id is
    // reported. If both ll_vip_purchase and tv_vip_purchase_rules are missing, only
    // ll_vip_purchase is named, because its check comes first.
    missingId: {
      id = R.id.gv_vip_subscribe;
      // The assignment casts the found view to the declared type, so a view with this id but
      // another class throws ClassCastException rather than failing with the missing-view message.
      GridView gvVipSubscribe = rootView.findViewById(id);
      if (gvVipSubscribe == null) {
        break missingId;
      }

      id = R.id.ll_subscribe_btn;
      LinearLayout llSubscribeBtn = rootView.findViewById(id);
      if (llSubscribeBtn == null) {
        break missingId;
      }

      id = R.id.ll_vip_purchase;
      LinearLayout llVipPurchase = rootView.findViewById(id);
      if (llVipPurchase == null) {
        break missingId;
      }

      id = R.id.ll_vip_purchase_btn_message;
      LinearLayout llVipPurchaseBtnMessage = rootView.findViewById(id);
      if (llVipPurchaseBtnMessage == null) {
        break missingId;
      }

      id = R.id.ll_vip_purchase_line5;
      LinearLayout llVipPurchaseLine5 = rootView.findViewById(id);
      if (llVipPurchaseLine5 == null) {
        break missingId;
      }

      id = R.id.pb_vip_purchase_btn_progressbar;
      ProgressBar pbVipPurchaseBtnProgressbar = rootView.findViewById(id);
      if (pbVipPurchaseBtnProgressbar == null) {
        break missingId;
      }

      id = R.id.rl_purchase_error_notify;
      RelativeLayout rlPurchaseErrorNotify = rootView.findViewById(id);
      if (rlPurchaseErrorNotify == null) {
        break missingId;
      }

      id = R.id.tv_vip_card_message;
      TextView tvVipCardMessage = rootView.findViewById(id);
      if (tvVipCardMessage == null) {
        break missingId;
      }

      id = R.id.tv_vip_purchase_current_price;
      TextView tvVipPurchaseCurrentPrice = rootView.findViewById(id);
      if (tvVipPurchaseCurrentPrice == null) {
        break missingId;
      }

      id = R.id.tv_vip_purchase_current_type;
      TextView tvVipPurchaseCurrentType = rootView.findViewById(id);
      if (tvVipPurchaseCurrentType == null) {
        break missingId;
      }

      id = R.id.tv_vip_purchase_rules;
      TextView tvVipPurchaseRules = rootView.findViewById(id);
      if (tvVipPurchaseRules == null) {
        break missingId;
      }

      // Each lookup has succeeded by this point, so the only thing that can still fail here is the
      // cast of the root.
      return new ActivitySubscribeBinding((ConstraintLayout) rootView, gvVipSubscribe,
          llSubscribeBtn, llVipPurchase, llVipPurchaseBtnMessage, llVipPurchaseLine5,
          pbVipPurchaseBtnProgressbar, rlPurchaseErrorNotify, tvVipCardMessage,
          tvVipPurchaseCurrentPrice, tvVipPurchaseCurrentType, tvVipPurchaseRules);
    }
    // Only a break gets here, and id then holds the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
