/*
 * Binds the activity_summary layout, whose root is a ConstraintLayout, holding six of its
 * descendants as final fields. The inflate methods build the tree and hand the root to bind. bind
 * resolves each child by id and either returns a complete binding or throws, naming the first id
 * it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

public final class ActivitySummaryBinding implements ViewBinding {
  /**
   * Exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cardTvRegion;

  @NonNull
  public final TextView cardTvTime;

  @NonNull
  public final ConstraintLayout flCard;

  @NonNull
  public final FrameLayout flNativeAdContainer;

  @NonNull
  public final ImageView ivConnect;

  /**
   * Declared as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View viewDividing;

  /**
   * Only bind calls this, after confirming every argument is non-null.
   */
  private ActivitySummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cardTvRegion, @NonNull TextView cardTvTime,
      @NonNull ConstraintLayout flCard, @NonNull FrameLayout flNativeAdContainer,
      @NonNull ImageView ivConnect, @NonNull View viewDividing) {
    this.rootView = rootView;
    this.cardTvRegion = cardTvRegion;
    this.cardTvTime = cardTvTime;
    this.flCard = flCard;
    this.flNativeAdContainer = flNativeAdContainer;
    this.ivConnect = ivConnect;
    this.viewDividing = viewDividing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached and attached by hand only when asked. A parent is needed when
   * attachToParent is true, and a non-null parent still supplies layout params when it is false.
   */
  @NonNull
  public static ActivitySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves children from the given root, which must already contain them; nothing is inflated
   * here.
   */
  @NonNull
  public static ActivitySummaryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in this order and stop at the first null. For example, if card_tv_region and
    // card_tv_time resolve but fl_card does not, id is left as R.id.fl_card and the checks after
    // it never run.
    missingId: {
      id = R.id.card_tv_region;
      TextView cardTvRegion = rootView.findViewById(id);
      if (cardTvRegion == null) {
        break missingId;
      }

      id = R.id.card_tv_time;
      TextView cardTvTime = rootView.findViewById(id);
      if (cardTvTime == null) {
        break missingId;
      }

      id = R.id.fl_card;
      // A view found under this id is cast to ConstraintLayout on assignment, so a view of another
      // class fails here with ClassCastException instead of the missing-view error.
      ConstraintLayout flCard = rootView.findViewById(id);
      if (flCard == null) {
        break missingId;
      }

      id = R.id.fl_native_ad_container;
      FrameLayout flNativeAdContainer = rootView.findViewById(id);
      if (flNativeAdContainer == null) {
        break missingId;
      }

      id = R.id.iv_connect;
      ImageView ivConnect = rootView.findViewById(id);
      if (ivConnect == null) {
        break missingId;
      }

      id = R.id.view_dividing;
      View viewDividing = rootView.findViewById(id);
      if (viewDividing == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout for this cast to succeed.
      return new ActivitySummaryBinding((ConstraintLayout) rootView, cardTvRegion, cardTvTime,
          flCard, flNativeAdContainer, ivConnect, viewDividing);
    }
    // id keeps the value of the failed lookup, and getResourceName turns it into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
