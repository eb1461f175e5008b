/*
 * Binds the VIP video result dialog layout, resolving eight child views under a ConstraintLayout
 * root: a Guideline, two LinearLayout containers, a close icon and four text views. Both inflate
 * overloads lead to bind, which runs every lookup in a fixed order and constructs the binding only
 * once each lookup has returned a view. Failure is reported as a NullPointerException carrying the
 * resource name of the first view not found. A layout edit that drops an id therefore surfaces at
 * bind time rather than when the field is first used.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

public final class DialogVipVideoResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogConnectNowDesc;

  @NonNull
  public final LinearLayout dialogResult;

  @NonNull
  public final ImageView dialogResultCloseBtn;

  /**
   * A Guideline only positions constraints, yet it is required like the other views: removing it
   * from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final LinearLayout rlDialogConnectNow;

  @NonNull
  public final TextView tvVipRewardTime;

  @NonNull
  public final TextView tvVipTime;

  @NonNull
  public final TextView tvVipTimeType;

  /**
   * Private; bind is the only caller and passes only views it has confirmed are non-null.
   */
  private DialogVipVideoResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogConnectNowDesc, @NonNull LinearLayout dialogResult,
      @NonNull ImageView dialogResultCloseBtn, @NonNull Guideline guideLine,
      @NonNull LinearLayout rlDialogConnectNow, @NonNull TextView tvVipRewardTime,
      @NonNull TextView tvVipTime, @NonNull TextView tvVipTimeType) {
    this.rootView = rootView;
    this.dialogConnectNowDesc = dialogConnectNowDesc;
    this.dialogResult = dialogResult;
    this.dialogResultCloseBtn = dialogResultCloseBtn;
    this.guideLine = guideLine;
    this.rlDialogConnectNow = rlDialogConnectNow;
    this.tvVipRewardTime = tvVipRewardTime;
    this.tvVipTime = tvVipTime;
    this.tvVipTimeType = tvVipTimeType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipVideoResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the root detached and without
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipVideoResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never allowed to attach, so root is the dialog's own top view even when
    // parent is given.
    View root = inflater.inflate(R.layout.dialog_vip_video_result, parent, false);
    if (attachToParent) {
      // Only taken when attachToParent is true, and parent must then be non-null or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipVideoResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Eight checks follow in field order, and the first null stops the sequence with id left
      // pointing at that view.
      id = R.id.dialog_connect_now_desc;
      TextView dialogConnectNowDesc = (TextView) rootView.findViewById(id);
      if (dialogConnectNowDesc == null) {
        break missingId;
      }

      id = R.id.dialog_result;
      LinearLayout dialogResult = (LinearLayout) rootView.findViewById(id);
      if (dialogResult == null) {
        break missingId;
      }

      id = R.id.dialog_result_close_btn;
      ImageView dialogResultCloseBtn = (ImageView) rootView.findViewById(id);
      if (dialogResultCloseBtn == null) {
        break missingId;
      }

      id = R.id.guide_line;
      // The cast requires the view with this id to be a Guideline; a different type throws
      // ClassCastException instead of the missing-view error.
      Guideline guideLine = (Guideline) rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.rl_dialog_connect_now;
      LinearLayout rlDialogConnectNow = (LinearLayout) rootView.findViewById(id);
      if (rlDialogConnectNow == null) {
        break missingId;
      }

      id = R.id.tv_vip_reward_time;
      TextView tvVipRewardTime = (TextView) rootView.findViewById(id);
      if (tvVipRewardTime == null) {
        break missingId;
      }

      id = R.id.tv_vip_time;
      TextView tvVipTime = (TextView) rootView.findViewById(id);
      if (tvVipTime == null) {
        break missingId;
      }

      id = R.id.tv_vip_time_type;
      TextView tvVipTimeType = (TextView) rootView.findViewById(id);
      if (tvVipTimeType == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root is cast to ConstraintLayout here.
      return new DialogVipVideoResultBinding((ConstraintLayout) rootView, dialogConnectNowDesc,
          dialogResult, dialogResultCloseBtn, guideLine, rlDialogConnectNow, tvVipRewardTime,
          tvVipTime, tvVipTimeType);
    }
    // For example, if tv_vip_time is absent, the seventh check breaks and id holds
    // R.id.tv_vip_time, whose resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
