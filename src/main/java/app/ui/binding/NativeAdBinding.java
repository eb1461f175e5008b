/*
 * Binds the native-ad layout, whose root is a RelativeLayout, to its one required ImageView:
 * inflate builds layout_native_ad and passes the root to bind, which finds iv_native and either
 * builds the binding or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

public final class NativeAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView ivNative;

  private NativeAdBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivNative) {
    this.root = rootView;
    this.ivNative = ivNative;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static NativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below; attachToParent of true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block means iv_native was not found, and id names it for the error
    // below.
    missingId: {
      id = R.id.iv_native;
      ImageView ivNative = (ImageView) rootView.findViewById(id);
      if (ivNative == null) {
        break missingId;
      }

      return new NativeAdBinding((RelativeLayout) rootView, ivNative);
    }
    // For example, without iv_native the message ends with <package>:id/iv_native.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
