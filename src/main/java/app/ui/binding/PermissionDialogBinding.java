/*
 * Binds the layout dlg_permission, a CardView holding an OK button and a content text, to typed
 * fields. Both inflate overloads end in bind, which checks btn_ok before tv_content and throws
 * NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import com.zentetro.unblockvpn.proxy.R;

public final class PermissionDialogBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final CardView rootView;

  @androidx.annotation.NonNull
  public final AppCompatButton okButton;

  @androidx.annotation.NonNull
  public final TextView contentText;

  /**
   * Private, so instances exist only through bind and hold non-null views.
   */
  private PermissionDialogBinding(@androidx.annotation.NonNull CardView rootView,
      @androidx.annotation.NonNull AppCompatButton okButton, @androidx.annotation.NonNull TextView contentText) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.contentText = contentText;
  }

  @Override
  @androidx.annotation.NonNull
  public CardView getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static PermissionDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static PermissionDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Attachment happens below so that bind gets
    // the inflated CardView. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dlg_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static PermissionDialogBinding bind(@androidx.annotation.NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_ok;
      AppCompatButton okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      // The root must be a CardView, otherwise the cast throws ClassCastException.
      return new PermissionDialogBinding((CardView) rootView, okButton, contentText);
    }
    // If btn_ok is absent, tv_content is never looked up and the message names btn_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
