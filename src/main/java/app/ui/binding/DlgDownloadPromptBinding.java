/*
 * Binds R.layout.dlg_download_prompt, looking up the same four TextView IDs as
 * DlgAppRemoveConfirmBinding but in a different layout. bind checks each view and then builds the
 * instance. The inflate overloads create the tree and hand it to bind, so a layout missing any of
 * the four IDs fails the same way on every path.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

public final class DlgDownloadPromptBinding implements ViewBinding {
  /**
   * Private; getRoot is the only way out. bind requires the layout's top element to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final TextView dialogNegative;

  @NonNull
  public final TextView dialogPositive;

  /**
   * Holds the view found under R.id.tv_title.
   */
  @NonNull
  public final TextView title;

  /**
   * The four TextView parameters follow bind's lookup order. Reordering them still compiles but
   * binds the wrong views.
   */
  private DlgDownloadPromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogContent, @NonNull TextView dialogNegative,
      @NonNull TextView dialogPositive, @NonNull TextView tvTitle) {
    this.root = rootView;
    this.dialogContent = dialogContent;
    this.dialogNegative = dialogNegative;
    this.dialogPositive = dialogPositive;
    this.title = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DlgDownloadPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes have no LayoutParams until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgDownloadPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the parent only supplies LayoutParams, and attaching, if asked
    // for, happens below.
    View root = inflater.inflate(R.layout.dlg_download_prompt, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgDownloadPromptBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; report the first missing one by its resource name.
    int id;
    // If several IDs are absent, only the first one in this order (dialog_content,
    // dialog_negative, dialog_positive, tv_title) is reported.
    missingId: {
      id = R.id.dialog_content;
      TextView dialogContent = rootView.findViewById(id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_negative;
      TextView dialogNegative = rootView.findViewById(id);
      if (dialogNegative == null) {
        break missingId;
      }

      id = R.id.dialog_positive;
      TextView dialogPositive = rootView.findViewById(id);
      if (dialogPositive == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new DlgDownloadPromptBinding((ConstraintLayout) rootView, dialogContent, dialogNegative,
          dialogPositive, title);
    }
    // getResourceName turns the failing id into a name of the form package:id/dialog_content for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
