/*
 * Binds the layout dlg_hot_reward, whose root is a CardView, to seven typed child views: a dismiss
 * ImageView, a trial detail RelativeLayout and five TextViews. Both inflate overloads load the
 * layout and pass its root to bind, and bind can also be called alone on a view inflated
 * elsewhere. Each field is assigned only after its lookup has returned non-null, so a returned
 * binding is complete or none is made at all.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.zentetro.unblockvpn.proxy.R;

public final class HotRewardDialogBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final CardView rootView;

  @androidx.annotation.NonNull
  public final ImageView dismissIcon;

  @androidx.annotation.NonNull
  public final RelativeLayout trialDetailLayout;

  @androidx.annotation.NonNull
  public final TextView getButton;

  @androidx.annotation.NonNull
  public final TextView guideVipText;

  @androidx.annotation.NonNull
  public final TextView modeText;

  @androidx.annotation.NonNull
  public final TextView timeText;

  @androidx.annotation.NonNull
  public final TextView titleText;

  /**
   * Reached only from bind, after all seven lookups have succeeded.
   */
  private HotRewardDialogBinding(@androidx.annotation.NonNull CardView rootView,
      @androidx.annotation.NonNull ImageView dismissIcon,
      @androidx.annotation.NonNull RelativeLayout trialDetailLayout, @androidx.annotation.NonNull TextView getButton,
      @androidx.annotation.NonNull TextView guideVipText, @androidx.annotation.NonNull TextView modeText,
      @androidx.annotation.NonNull TextView timeText, @androidx.annotation.NonNull TextView titleText) {
    this.rootView = rootView;
    this.dismissIcon = dismissIcon;
    this.trialDetailLayout = trialDetailLayout;
    this.getButton = getButton;
    this.guideVipText = guideVipText;
    this.modeText = modeText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  @androidx.annotation.NonNull
  public CardView getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static HotRewardDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root CardView gets no parent-based layout params and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static HotRewardDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root for that parent
    // while keeping the layout root as the returned view. That root is what bind needs, whereas
    // inflating with attach set to true would return the parent. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.dlg_hot_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static HotRewardDialogBinding bind(@androidx.annotation.NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_dismiss;
      // findViewById takes its type from the assignment, so a view with this ID but of another
      // class throws ClassCastException here rather than yielding null.
      ImageView dismissIcon = rootView.findViewById(id);
      if (dismissIcon == null) {
        break missingId;
      }

      id = R.id.rl_trial_detail;
      RelativeLayout trialDetailLayout = rootView.findViewById(id);
      if (trialDetailLayout == null) {
        break missingId;
      }

      id = R.id.tv_get;
      TextView getButton = rootView.findViewById(id);
      if (getButton == null) {
        break missingId;
      }

      id = R.id.tv_guide_vip;
      TextView guideVipText = rootView.findViewById(id);
      if (guideVipText == null) {
        break missingId;
      }

      id = R.id.tv_mode;
      TextView modeText = rootView.findViewById(id);
      if (modeText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // This cast assumes the root is a CardView. Any other root class fails here, even after
      // every child was found.
      return new HotRewardDialogBinding((CardView) rootView, dismissIcon, trialDetailLayout,
          getButton, guideVipText, modeText, timeText, titleText);
    }
    // id is whatever ID was set just before the failing lookup. If tv_get is missing, for example,
    // the message names tv_get, and the later IDs are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
