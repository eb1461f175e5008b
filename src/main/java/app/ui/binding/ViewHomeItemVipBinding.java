/*
 * Binds the view_home_item_vip layout, rooted at a RelativeLayout, and keeps three of its children
 * in final fields. The inflate methods build the tree and pass the root to bind. bind looks up
 * each child in order and either returns a complete binding or throws, naming the first id it
 * could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

public final class ViewHomeItemVipBinding implements ViewBinding {
  /**
   * Exposed through getRoot, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llHomeVipInfo;

  @NonNull
  public final ProgressBar pbVipRewardGetLoading;

  @NonNull
  public final TextView tvVipRemainTime;

  /**
   * Private so instances only come from bind, with all three views already confirmed non-null.
   */
  private ViewHomeItemVipBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llHomeVipInfo, @NonNull ProgressBar pbVipRewardGetLoading,
      @NonNull TextView tvVipRemainTime) {
    this.rootView = rootView;
    this.llHomeVipInfo = llHomeVipInfo;
    this.pbVipRewardGetLoading = pbVipRewardGetLoading;
    this.tvVipRemainTime = tvVipRemainTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent; the returned root is not attached to anything.
   */
  @NonNull
  public static ViewHomeItemVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeItemVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, and only when requested. In
    // that case the parent must be non-null.
    View root = inflater.inflate(R.layout.view_home_item_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeItemVipBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The first null lookup breaks out, leaving id set to that view. If ll_home_vip_info resolves
    // but pb_vip_reward_get_loading does not, the message names pb_vip_reward_get_loading and
    // tv_vip_remain_time is never looked up.
    missingId: {
      id = R.id.ll_home_vip_info;
      LinearLayout llHomeVipInfo = rootView.findViewById(id);
      if (llHomeVipInfo == null) {
        break missingId;
      }

      id = R.id.pb_vip_reward_get_loading;
      ProgressBar pbVipRewardGetLoading = rootView.findViewById(id);
      if (pbVipRewardGetLoading == null) {
        break missingId;
      }

      id = R.id.tv_vip_remain_time;
      TextView tvVipRemainTime = rootView.findViewById(id);
      if (tvVipRemainTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a RelativeLayout.
      return new ViewHomeItemVipBinding((RelativeLayout) rootView, llHomeVipInfo,
          pbVipRewardGetLoading, tvVipRemainTime);
    }
    // Only reachable through a break; getResourceName turns the stored id into its resource name
    // for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
