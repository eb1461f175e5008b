/*
 * Binds the dialog_vip_video_un_finish layout, rooted at a ConstraintLayout, and keeps three of
 * its children in final fields. The inflate methods create the tree and pass it to bind. bind
 * looks up each child in a fixed order and either builds the binding or throws, naming the first
 * id that was missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

public final class DialogVipVideoUnFinishBinding implements ViewBinding {
  /**
   * Returned by getRoot; not otherwise reachable.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogConnectAgainDesc;

  @NonNull
  public final LinearLayout dialogResult;

  @NonNull
  public final ImageView ivClose;

  /**
   * Reachable only from bind, which passes only views it has already found.
   */
  private DialogVipVideoUnFinishBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogConnectAgainDesc, @NonNull LinearLayout dialogResult,
      @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.dialogConnectAgainDesc = dialogConnectAgainDesc;
    this.dialogResult = dialogResult;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached and has no parent-derived layout
   * params.
   */
  @NonNull
  public static DialogVipVideoUnFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipVideoUnFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; addView below does that only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_vip_video_un_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipVideoUnFinishBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The first null lookup breaks out with id still set to that view's id. If iv_close alone is
    // absent, the first two checks pass and the message names iv_close.
    missingId: {
      id = R.id.dialog_connect_again_desc;
      TextView dialogConnectAgainDesc = rootView.findViewById(id);
      if (dialogConnectAgainDesc == null) {
        break missingId;
      }

      id = R.id.dialog_result;
      LinearLayout dialogResult = rootView.findViewById(id);
      if (dialogResult == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new DialogVipVideoUnFinishBinding((ConstraintLayout) rootView, dialogConnectAgainDesc,
          dialogResult, ivClose);
    }
    // Only reachable through a break, so id always names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
