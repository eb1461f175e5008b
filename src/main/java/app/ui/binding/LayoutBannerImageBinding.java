/*
 * Binds R.layout.layout_banner_image: a FrameLayout root and the single ImageView found under
 * R.id.adView. bind checks that view and builds the instance, and both inflate overloads end in
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

public final class LayoutBannerImageBinding implements ViewBinding {
  /**
   * The layout's top element must be a FrameLayout for the cast in bind to succeed.
   */
  @NonNull
  private final FrameLayout root;

  /**
   * Holds the ImageView found under R.id.adView; the field and the ID have different names.
   */
  @NonNull
  public final ImageView adImage;

  /**
   * Private, so an instance exists only once bind has found the ImageView.
   */
  private LayoutBannerImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView adView) {
    this.root = rootView;
    this.adImage = adView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutBannerImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no LayoutParams are set on the root yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBannerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; attaching is done below when attachToParent is true,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.layout_banner_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBannerImageBinding bind(@NonNull View rootView) {
    // Look up the required view; report it by its resource name if it is missing.
    int id;
    missingId: {
      id = R.id.adView;
      ImageView adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a FrameLayout.
      return new LayoutBannerImageBinding((FrameLayout) rootView, adView);
    }
    // The message names the adView resource, taken from id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
