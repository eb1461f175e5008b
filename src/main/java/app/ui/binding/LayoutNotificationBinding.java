/*
 * Wraps the layout_notification layout, whose root is a RelativeLayout, and exposes an icon and
 * three text views as final fields. Both inflate methods end in bind, which finds the four
 * children in order and returns a binding only when all of them exist. Otherwise it throws with
 * the missing view's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

public final class LayoutNotificationBinding implements ViewBinding {

  /**
   * Typed as RelativeLayout to match the cast in bind; getRoot hands back this exact view.
   */
  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView ivLeftIcon;

  @androidx.annotation.NonNull
  public final TextView tvTime;

  @androidx.annotation.NonNull
  public final TextView tvTitle;

  @androidx.annotation.NonNull
  public final TextView tvValue;

  private LayoutNotificationBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull ImageView ivLeftIcon, @androidx.annotation.NonNull TextView tvTime,
      @androidx.annotation.NonNull TextView tvTitle, @androidx.annotation.NonNull TextView tvValue) {
    this.rootView = rootView;
    this.ivLeftIcon = ivLeftIcon;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static LayoutNotificationBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static LayoutNotificationBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is passed as false so root is the inflated layout; when attachToParent is true it is
    // added to parent, which then must not be null.
    View root = inflater.inflate(R.layout.layout_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static LayoutNotificationBinding bind(@androidx.annotation.NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_left_icon;
      ImageView ivLeftIcon = rootView.findViewById(id);
      if (ivLeftIcon == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // tv_title is an id shared with other layouts, but findViewById searches only this root and
      // its descendants, so it resolves to this layout's view.
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = rootView.findViewById(id);
      if (tvValue == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, after all four
      // lookups have passed.
      return new LayoutNotificationBinding((RelativeLayout) rootView, ivLeftIcon, tvTime, tvTitle,
          tvValue);
    }
    // Reached only through a break, with id naming the first of iv_left_icon, tv_time, tv_title
    // and tv_value that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
