/*
 * Binds R.layout.view_introduce_vip: a ConstraintLayout root, a Guideline, three LinearLayouts and
 * an ImageView. bind finds the five views by ID and builds the instance only when all are present.
 * The inflate overloads create the tree and hand it to bind, so every path runs the same checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

public final class ViewIntroduceVipBinding implements ViewBinding {
  /**
   * Returned by getRoot. A Guideline is a ConstraintLayout helper, so this root must be a
   * ConstraintLayout, which the cast in bind enforces.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * Holds R.id.ly_base_view.
   */
  @NonNull
  public final LinearLayout baseView;

  @NonNull
  public final LinearLayout normalView;

  @NonNull
  public final LinearLayout vipView;

  /**
   * An ImageView bound from R.id.tv_group; its declared type here is ImageView, so callers cannot
   * treat it as a TextView.
   */
  @NonNull
  public final ImageView group;

  /**
   * Bound like the other views, so removing the guideline from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Parameter order matches bind's lookup order, with guideline first, unlike the field order. The
   * three LinearLayout parameters in a row would compile even if swapped.
   */
  private ViewIntroduceVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull LinearLayout lyBaseView,
      @NonNull LinearLayout lyNormalView, @NonNull LinearLayout lyVipView,
      @NonNull ImageView tvGroup) {
    this.root = rootView;
    this.guideline = guideline;
    this.baseView = lyBaseView;
    this.normalView = lyNormalView;
    this.vipView = lyVipView;
    this.group = tvGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewIntroduceVipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root has no LayoutParams until it is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIntroduceVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; parent only shapes LayoutParams, and attaching happens below when
    // requested.
    View root = inflater.inflate(R.layout.view_introduce_vip, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIntroduceVipBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; report the first missing one by its resource name.
    int id;
    // Lookups run guideline, ly_base_view, ly_normal_view, ly_vip_view, then tv_group; the first
    // one that is null is the one reported.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ly_base_view;
      LinearLayout lyBaseView = rootView.findViewById(id);
      if (lyBaseView == null) {
        break missingId;
      }

      id = R.id.ly_normal_view;
      LinearLayout lyNormalView = rootView.findViewById(id);
      if (lyNormalView == null) {
        break missingId;
      }

      id = R.id.ly_vip_view;
      LinearLayout lyVipView = rootView.findViewById(id);
      if (lyVipView == null) {
        break missingId;
      }

      id = R.id.tv_group;
      ImageView tvGroup = rootView.findViewById(id);
      if (tvGroup == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new ViewIntroduceVipBinding((ConstraintLayout) rootView, guideline, lyBaseView,
          lyNormalView, lyVipView, tvGroup);
    }
    // id still holds the ID of the failed lookup, so its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
