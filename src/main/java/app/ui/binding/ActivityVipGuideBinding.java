/*
 * Gives typed access to fifteen views of R.layout.activity_vip_guide (eleven TextViews, two
 * ImageViews, a CardView and a Space) plus its ConstraintLayout root. An instance exists only
 * after bind has found every one of them. The inflate overloads just create the tree and hand it
 * to bind. Callers then read the public final fields, which are set once in the constructor and
 * never reassigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

public final class ActivityVipGuideBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind casts the given root to ConstraintLayout, so any
   * other root type fails there.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * A TextView, not a Button, holding R.id.btn_open; whatever click behaviour it has is attached
   * by callers.
   */
  @NonNull
  public final TextView openButton;

  /**
   * Holds R.id.btn_open_anim, a separate ImageView from openButton.
   */
  @NonNull
  public final ImageView openAnim;

  @NonNull
  public final TextView cancelDesc;

  @NonNull
  public final TextView hideYearPrice;

  @NonNull
  public final TextView subDesc;

  @NonNull
  public final TextView vipAd;

  @NonNull
  public final TextView vipFake;

  @NonNull
  public final TextView vipSpeed;

  @NonNull
  public final TextView vipSpeedDownload;

  @NonNull
  public final TextView vipSpeedLatency;

  @NonNull
  public final CardView vipDetail;

  /**
   * A Space draws nothing, yet it is still required: if the layout drops vip_guide_top, bind
   * throws.
   */
  @NonNull
  public final Space vipGuideTop;

  @NonNull
  public final ImageView vipTitle;

  @NonNull
  public final TextView yearPrice;

  @NonNull
  public final TextView yearTrail;

  /**
   * Parameters come in the same order bind looks the views up; eleven of them are TextViews, so a
   * reordered call would still compile and silently bind the wrong views.
   */
  private ActivityVipGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnOpen, @NonNull ImageView btnOpenAnim,
      @NonNull TextView cancelDesc, @NonNull TextView hideYearPrice, @NonNull TextView subDesc,
      @NonNull TextView tvVipAd, @NonNull TextView tvVipFake, @NonNull TextView tvVipSpeed,
      @NonNull TextView tvVipSpeedDownload, @NonNull TextView tvVipSpeedLatency,
      @NonNull CardView vipDetail, @NonNull Space vipGuideTop, @NonNull ImageView vipTitle,
      @NonNull TextView yearPrice, @NonNull TextView yearTrail) {
    this.root = rootView;
    this.openButton = btnOpen;
    this.openAnim = btnOpenAnim;
    this.cancelDesc = cancelDesc;
    this.hideYearPrice = hideYearPrice;
    this.subDesc = subDesc;
    this.vipAd = tvVipAd;
    this.vipFake = tvVipFake;
    this.vipSpeed = tvVipSpeed;
    this.vipSpeedDownload = tvVipSpeedDownload;
    this.vipSpeedLatency = tvVipSpeedLatency;
    this.vipDetail = vipDetail;
    this.vipGuideTop = vipGuideTop;
    this.vipTitle = vipTitle;
    this.yearPrice = yearPrice;
    this.yearTrail = yearTrail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityVipGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_width and layout_height are not turned into
    // LayoutParams until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflater only uses parent for LayoutParams;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_vip_guide, parent, false);
    if (attachToParent) {
      // Callers passing true must also pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipGuideBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; report the first missing one by its resource name.
    int id;
    // The fifteen lookups run top to bottom. If both btn_open and year_trail are missing, only
    // btn_open is reported, because the first null lookup breaks out.
    missingId: {
      id = R.id.btn_open;
      TextView btnOpen = rootView.findViewById(id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.btn_open_anim;
      ImageView btnOpenAnim = rootView.findViewById(id);
      if (btnOpenAnim == null) {
        break missingId;
      }

      id = R.id.cancel_desc;
      TextView cancelDesc = rootView.findViewById(id);
      if (cancelDesc == null) {
        break missingId;
      }

      id = R.id.hide_year_price;
      TextView hideYearPrice = rootView.findViewById(id);
      if (hideYearPrice == null) {
        break missingId;
      }

      id = R.id.sub_desc;
      TextView subDesc = rootView.findViewById(id);
      if (subDesc == null) {
        break missingId;
      }

      id = R.id.tv_vip_ad;
      TextView tvVipAd = rootView.findViewById(id);
      if (tvVipAd == null) {
        break missingId;
      }

      id = R.id.tv_vip_fake;
      TextView tvVipFake = rootView.findViewById(id);
      if (tvVipFake == null) {
        break missingId;
      }

      id = R.id.tv_vip_speed;
      TextView tvVipSpeed = rootView.findViewById(id);
      if (tvVipSpeed == null) {
        break missingId;
      }

      id = R.id.tv_vip_speed_download;
      TextView tvVipSpeedDownload = rootView.findViewById(id);
      if (tvVipSpeedDownload == null) {
        break missingId;
      }

      id = R.id.tv_vip_speed_latency;
      TextView tvVipSpeedLatency = rootView.findViewById(id);
      if (tvVipSpeedLatency == null) {
        break missingId;
      }

      id = R.id.vip_detail;
      // findViewById is generic, so a view with this ID but another type fails with
      // ClassCastException at this assignment, not with the missing-view message.
      CardView vipDetail = rootView.findViewById(id);
      if (vipDetail == null) {
        break missingId;
      }

      id = R.id.vip_guide_top;
      Space vipGuideTop = rootView.findViewById(id);
      if (vipGuideTop == null) {
        break missingId;
      }

      id = R.id.vip_title;
      ImageView vipTitle = rootView.findViewById(id);
      if (vipTitle == null) {
        break missingId;
      }

      id = R.id.year_price;
      TextView yearPrice = rootView.findViewById(id);
      if (yearPrice == null) {
        break missingId;
      }

      id = R.id.year_trail;
      TextView yearTrail = rootView.findViewById(id);
      if (yearTrail == null) {
        break missingId;
      }

      // The cast assumes rootView is the layout's ConstraintLayout root. Passing one of its
      // children instead throws ClassCastException.
      return new ActivityVipGuideBinding((ConstraintLayout) rootView, btnOpen, btnOpenAnim,
          cancelDesc, hideYearPrice, subDesc, tvVipAd, tvVipFake, tvVipSpeed, tvVipSpeedDownload,
          tvVipSpeedLatency, vipDetail, vipGuideTop, vipTitle, yearPrice, yearTrail);
    }
    // Reached only through a break, so id is the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
