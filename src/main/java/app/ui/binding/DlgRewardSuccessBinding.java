/*
 * Wraps the dlg_reward_success layout, whose root is a CardView, and exposes its image and two
 * text views as final fields. The two inflate methods lead into bind, which returns a binding only
 * when all three views exist and otherwise throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

public final class DlgRewardSuccessBinding implements ViewBinding {

  /**
   * Typed as CardView because bind casts the root to it; getRoot returns it with that type.
   */
  @androidx.annotation.NonNull
  private final CardView rootView;

  @androidx.annotation.NonNull
  public final ImageView ivImg;

  @androidx.annotation.NonNull
  public final TextView tvContent;

  @androidx.annotation.NonNull
  public final TextView tvPositive;

  private DlgRewardSuccessBinding(@androidx.annotation.NonNull CardView rootView,
      @androidx.annotation.NonNull ImageView ivImg, @androidx.annotation.NonNull TextView tvContent,
      @androidx.annotation.NonNull TextView tvPositive) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.tvContent = tvContent;
    this.tvPositive = tvPositive;
  }

  @Override
  @androidx.annotation.NonNull
  public CardView getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static DlgRewardSuccessBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static DlgRewardSuccessBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps root as the inflated card rather
    // than the parent; attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dlg_reward_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static DlgRewardSuccessBinding bind(@androidx.annotation.NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks iv_img, tv_content and tv_positive in that order; the first null one is named in the
    // exception.
    missingId: {
      id = R.id.iv_img;
      ImageView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_positive;
      TextView tvPositive = rootView.findViewById(id);
      if (tvPositive == null) {
        break missingId;
      }

      // All three children were found by now, and only at this point is the root checked by the
      // CardView cast.
      return new DlgRewardSuccessBinding((CardView) rootView, ivImg, tvContent, tvPositive);
    }
    // Runs only after a break, when id still holds the resource of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
