/*
 * Binds the home screen apps panel, resolving nested containers, four framed slots, a row
 * container, two icons and two text views under a ConstraintLayout root. inflate creates the
 * layout and delegates to bind. bind looks up each child in field order and returns a binding only
 * when every lookup succeeds. lyApps is the one field not found by id: bind takes it from the root
 * itself, so it and getRoot refer to the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

public final class ViewHomeAppsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to ConstraintLayout, which throws
   * ClassCastException for any other root type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clApps;

  @NonNull
  public final FrameLayout flFive;

  @NonNull
  public final FrameLayout flFour;

  @NonNull
  public final FrameLayout flThree;

  @NonNull
  public final FrameLayout flTwo;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final ImageView ivUp;

  @NonNull
  public final LinearLayout llOne;

  /**
   * Same object as rootView. bind assigns the root to it instead of searching by id, so no lookup
   * can fail for this field.
   */
  @NonNull
  public final ConstraintLayout lyApps;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrivateGuide;

  /**
   * Private; bind passes the root twice, once as rootView and once as lyApps.
   */
  private ViewHomeAppsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clApps,
      @NonNull FrameLayout flFive, @NonNull FrameLayout flFour, @NonNull FrameLayout flThree,
      @NonNull FrameLayout flTwo, @NonNull ImageView ivAppIcon, @NonNull ImageView ivUp,
      @NonNull LinearLayout llOne, @NonNull ConstraintLayout lyApps, @NonNull TextView tvName,
      @NonNull TextView tvPrivateGuide) {
    this.rootView = rootView;
    this.clApps = clApps;
    this.flFive = flFive;
    this.flFour = flFour;
    this.flThree = flThree;
    this.flTwo = flTwo;
    this.ivAppIcon = ivAppIcon;
    this.ivUp = ivUp;
    this.llOne = llOne;
    this.lyApps = lyApps;
    this.tvName = tvName;
    this.tvPrivateGuide = tvPrivateGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeAppsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the panel stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so root is always the panel's own top view.
    View root = inflater.inflate(R.layout.view_home_apps, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeAppsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Lookups proceed in field order. When several views are absent, only the earliest in this
      // sequence is reported.
      id = R.id.cl_apps;
      ConstraintLayout clApps = (ConstraintLayout) rootView.findViewById(id);
      if (clApps == null) {
        break missingId;
      }

      id = R.id.fl_five;
      FrameLayout flFive = (FrameLayout) rootView.findViewById(id);
      if (flFive == null) {
        break missingId;
      }

      id = R.id.fl_four;
      FrameLayout flFour = (FrameLayout) rootView.findViewById(id);
      if (flFour == null) {
        break missingId;
      }

      id = R.id.fl_three;
      FrameLayout flThree = (FrameLayout) rootView.findViewById(id);
      if (flThree == null) {
        break missingId;
      }

      id = R.id.fl_two;
      FrameLayout flTwo = (FrameLayout) rootView.findViewById(id);
      if (flTwo == null) {
        break missingId;
      }

      id = R.id.iv_app_icon;
      ImageView ivAppIcon = (ImageView) rootView.findViewById(id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.iv_up;
      ImageView ivUp = (ImageView) rootView.findViewById(id);
      if (ivUp == null) {
        break missingId;
      }

      id = R.id.ll_one;
      LinearLayout llOne = (LinearLayout) rootView.findViewById(id);
      if (llOne == null) {
        break missingId;
      }

      // No findViewById and no null check: the root is reused as lyApps, and id keeps the value
      // from the previous lookup until the next assignment.
      ConstraintLayout lyApps = (ConstraintLayout) rootView;

      // Lookups resume after the root reuse. A missing tv_name is the ninth possible break point.
      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_private_guide;
      TextView tvPrivateGuide = (TextView) rootView.findViewById(id);
      if (tvPrivateGuide == null) {
        break missingId;
      }

      // Reached only when all ten lookups by id returned views.
      return new ViewHomeAppsBinding((ConstraintLayout) rootView, clApps, flFive, flFour, flThree,
          flTwo, ivAppIcon, ivUp, llOne, lyApps, tvName, tvPrivateGuide);
    }
    // id names the lookup that failed. For example, a layout without fl_three breaks at the fourth
    // check and reports that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
