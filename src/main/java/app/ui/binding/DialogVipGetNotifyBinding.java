/*
 * Binds the VIP notification dialog layout: a result container, a close icon and two text views
 * under a ConstraintLayout root. inflate creates the layout and hands its root to bind, which
 * resolves each child by id and either returns a fully populated binding or throws, naming the
 * first view it could not find.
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

public final class DialogVipGetNotifyBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to ConstraintLayout, so binding a view of
   * another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout dialogResult;

  @NonNull
  public final ImageView dialogVipCloseBtn;

  @NonNull
  public final TextView tvVipWatchNow;

  @NonNull
  public final TextView tvVipWatchRewardDesc;

  private DialogVipGetNotifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout dialogResult, @NonNull ImageView dialogVipCloseBtn,
      @NonNull TextView tvVipWatchNow, @NonNull TextView tvVipWatchRewardDesc) {
    this.rootView = rootView;
    this.dialogResult = dialogResult;
    this.dialogVipCloseBtn = dialogVipCloseBtn;
    this.tvVipWatchNow = tvVipWatchNow;
    this.tvVipWatchRewardDesc = tvVipWatchRewardDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipGetNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the dialog without a parent, so its root carries no container layout parameters
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipGetNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the dialog's own root. parent is
    // used only to create layout parameters.
    View root = inflater.inflate(R.layout.dialog_vip_get_notify, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipGetNotifyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Checked first, so a layout missing both this container and a later view reports this id.
      id = R.id.dialog_result;
      LinearLayout dialogResult = (LinearLayout) rootView.findViewById(id);
      if (dialogResult == null) {
        break missingId;
      }

      id = R.id.dialog_vip_close_btn;
      ImageView dialogVipCloseBtn = (ImageView) rootView.findViewById(id);
      if (dialogVipCloseBtn == null) {
        break missingId;
      }

      id = R.id.tv_vip_watch_now;
      TextView tvVipWatchNow = (TextView) rootView.findViewById(id);
      if (tvVipWatchNow == null) {
        break missingId;
      }

      id = R.id.tv_vip_watch_reward_desc;
      TextView tvVipWatchRewardDesc = (TextView) rootView.findViewById(id);
      if (tvVipWatchRewardDesc == null) {
        break missingId;
      }

      // All four lookups returned views, so the constructor receives no nulls.
      return new DialogVipGetNotifyBinding((ConstraintLayout) rootView, dialogResult,
          dialogVipCloseBtn, tvVipWatchNow, tvVipWatchRewardDesc);
    }
    // Converts the numeric id of the failing lookup into its readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
