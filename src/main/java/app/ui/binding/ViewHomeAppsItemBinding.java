/*
 * Binds a single app-icon item layout, a LinearLayout root with one ImageView, either by inflating
 * it or by wrapping an existing view through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

public final class ViewHomeAppsItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only required child; bind throws if the layout has no view with this id.
   */
  @NonNull
  public final ImageView ivAppIcon;

  private ViewHomeAppsItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAppIcon) {
    this.rootView = rootView;
    this.ivAppIcon = ivAppIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeAppsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the item detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeAppsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, so root is always the item's own top view.
    View root = inflater.inflate(R.layout.view_home_apps_item, parent, false);
    if (attachToParent) {
      // This branch runs only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeAppsItemBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup for the error path. With only one lookup, a failure
    // always reports the icon's id.
    int id;
    missingId: {
      id = R.id.iv_app_icon;
      ImageView ivAppIcon = (ImageView) rootView.findViewById(id);
      if (ivAppIcon == null) {
        break missingId;
      }

      // Reached only when the icon was found; the root is cast to LinearLayout here.
      return new ViewHomeAppsItemBinding((LinearLayout) rootView, ivAppIcon);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
