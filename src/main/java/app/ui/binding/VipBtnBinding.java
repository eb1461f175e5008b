/*
 * Binds the VIP button layout: inflate builds view_vip_btn and passes its root to bind. bind finds
 * the video, loading and retry containers and the reward text by id. It uses the root itself as
 * rlVipBtnRoot instead of searching for it, then builds the binding or throws for the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

public final class VipBtnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final LinearLayout llGetVipVideo;

  /**
   * Held as a separate container from llGetVipVideo and llGetVipVideoRetry; bind requires all
   * three to be present.
   */
  @NonNull
  public final LinearLayout llGetVipVideoLoading;

  @NonNull
  public final LinearLayout llGetVipVideoRetry;

  @NonNull
  public final RelativeLayout rlVipBtnRoot;

  @NonNull
  public final TextView tvGetVipVideoReward;

  private VipBtnBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llGetVipVideo,
      @NonNull LinearLayout llGetVipVideoLoading, @NonNull LinearLayout llGetVipVideoRetry,
      @NonNull RelativeLayout rlVipBtnRoot, @NonNull TextView tvGetVipVideoReward) {
    this.root = rootView;
    this.llGetVipVideo = llGetVipVideo;
    this.llGetVipVideoLoading = llGetVipVideoLoading;
    this.llGetVipVideoRetry = llGetVipVideoRetry;
    this.rlVipBtnRoot = rlVipBtnRoot;
    this.tvGetVipVideoReward = tvGetVipVideoReward;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static VipBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipBtnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached and attaches with addView only when asked; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_vip_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipBtnBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a break jumps to the throw with id naming the view that was not found.
    missingId: {
      id = R.id.ll_get_vip_video;
      LinearLayout llGetVipVideo = (LinearLayout) rootView.findViewById(id);
      if (llGetVipVideo == null) {
        break missingId;
      }

      id = R.id.ll_get_vip_video_loading;
      LinearLayout llGetVipVideoLoading = (LinearLayout) rootView.findViewById(id);
      if (llGetVipVideoLoading == null) {
        break missingId;
      }

      id = R.id.ll_get_vip_video_retry;
      LinearLayout llGetVipVideoRetry = (LinearLayout) rootView.findViewById(id);
      if (llGetVipVideoRetry == null) {
        break missingId;
      }

      // The root view itself is the rl_vip_btn_root layout.
      RelativeLayout rlVipBtnRoot = (RelativeLayout) rootView;

      // id is reassigned after the root step, so rlVipBtnRoot never appears in an error; only the
      // four looked-up ids can.
      id = R.id.tv_get_vip_video_reward;
      TextView tvGetVipVideoReward = (TextView) rootView.findViewById(id);
      if (tvGetVipVideoReward == null) {
        break missingId;
      }

      // root and rlVipBtnRoot receive the same object, so both fields reach the one top
      // RelativeLayout; a root of another type fails its cast with ClassCastException.
      return new VipBtnBinding((RelativeLayout) rootView, llGetVipVideo, llGetVipVideoLoading,
          llGetVipVideoRetry, rlVipBtnRoot, tvGetVipVideoReward);
    }
    // For example, if ll_get_vip_video_retry is absent, the message ends with
    // <package>:id/ll_get_vip_video_retry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
