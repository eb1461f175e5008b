/*
 * Binds the layout layout_custom_dialog to typed view references: a title text, a content text,
 * and a negative and a positive area, each a RelativeLayout paired with its own TextView. Callers
 * either inflate the layout, which hands the new root to bind, or call bind on a view they already
 * hold. bind resolves all six children before building the object, so a returned binding never
 * carries a null field. The layout's root must itself be a RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentetro.unblockvpn.proxy.R;

public final class CustomDialogBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final RelativeLayout negativeLayout;

  @androidx.annotation.NonNull
  public final RelativeLayout positiveLayout;

  @androidx.annotation.NonNull
  public final TextView contentText;

  @androidx.annotation.NonNull
  public final TextView titleText;

  @androidx.annotation.NonNull
  public final TextView negativeText;

  @androidx.annotation.NonNull
  public final TextView positiveText;

  /**
   * Private so that bind is the only caller, and bind passes only views it has already checked
   * against null.
   */
  private CustomDialogBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull RelativeLayout negativeLayout,
      @androidx.annotation.NonNull RelativeLayout positiveLayout,
      @androidx.annotation.NonNull TextView contentText, @androidx.annotation.NonNull TextView titleText,
      @androidx.annotation.NonNull TextView negativeText, @androidx.annotation.NonNull TextView positiveText) {
    this.rootView = rootView;
    this.negativeLayout = negativeLayout;
    this.positiveLayout = positiveLayout;
    this.contentText = contentText;
    this.titleText = titleText;
    this.negativeText = negativeText;
    this.positiveText = positiveText;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static CustomDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // With no parent, the layout root's layout_ attributes get no parent to build layout params
    // from, and the root stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static CustomDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it. Attaching is done by
    // hand afterwards so that bind receives the layout root and not the parent. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static CustomDialogBinding bind(@androidx.annotation.NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.rl_negative;
      RelativeLayout negativeLayout = rootView.findViewById(id);
      if (negativeLayout == null) {
        break missingId;
      }

      id = R.id.rl_positive;
      RelativeLayout positiveLayout = rootView.findViewById(id);
      if (positiveLayout == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_negative;
      TextView negativeText = rootView.findViewById(id);
      if (negativeText == null) {
        break missingId;
      }

      id = R.id.tv_positive;
      TextView positiveText = rootView.findViewById(id);
      if (positiveText == null) {
        break missingId;
      }

      return new CustomDialogBinding((RelativeLayout) rootView, negativeLayout, positiveLayout,
          contentText, titleText, negativeText, positiveText);
    }
    // After a break, id still holds the last ID tried. For example, if rl_negative is found but
    // rl_positive is not, the message names rl_positive in the package:type/entry form that
    // getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
