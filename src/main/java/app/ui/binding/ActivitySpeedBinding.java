/*
 * Wraps a view tree whose root is a LinearLayout and holds five of its child views in final
 * fields, so callers reach them without repeated lookups. Both inflate methods build the tree from
 * the activity_speed layout and pass its root to bind. bind looks up each required child by id and
 * creates the binding only if every child is found. After that, the binding keeps the same view
 * references for its lifetime.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

public final class ActivitySpeedBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot, typed as the layout's actual root class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivToolbarBack;

  @NonNull
  public final LinearLayout llVipItemView;

  @NonNull
  public final RecyclerView regionServerList;

  @NonNull
  public final TextView regionsSpeed;

  @NonNull
  public final Toolbar regionsToolbarView;

  /**
   * Private, so instances only come from bind, and bind reaches this constructor only after every
   * lookup has returned a non-null view.
   */
  private ActivitySpeedBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivToolbarBack,
      @NonNull LinearLayout llVipItemView, @NonNull RecyclerView regionServerList,
      @NonNull TextView regionsSpeed, @NonNull Toolbar regionsToolbarView) {
    this.rootView = rootView;
    this.ivToolbarBack = ivToolbarBack;
    this.llVipItemView = llVipItemView;
    this.regionServerList = regionServerList;
    this.regionsSpeed = regionsSpeed;
    this.regionsToolbarView = regionsToolbarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root gets no layout params from a container and stays detached.
   */
  @NonNull
  public static ActivitySpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root; a non-null parent only supplies
    // layout params. The root is added below only when attachToParent is true, so calling with
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpeedBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Any failed lookup breaks out with id still holding that view's id and skips the rest. For
    // example, if iv_toolbar_back is found but ll_vip_item_view is not, the break leaves id =
    // R.id.ll_vip_item_view and that name goes into the exception.
    missingId: {
      id = R.id.iv_toolbar_back;
      ImageView ivToolbarBack = rootView.findViewById(id);
      if (ivToolbarBack == null) {
        break missingId;
      }

      id = R.id.ll_vip_item_view;
      LinearLayout llVipItemView = rootView.findViewById(id);
      if (llVipItemView == null) {
        break missingId;
      }

      id = R.id.region_server_list;
      RecyclerView regionServerList = rootView.findViewById(id);
      if (regionServerList == null) {
        break missingId;
      }

      id = R.id.regions_speed;
      TextView regionsSpeed = rootView.findViewById(id);
      if (regionsSpeed == null) {
        break missingId;
      }

      id = R.id.regions_toolbar_view;
      Toolbar regionsToolbarView = rootView.findViewById(id);
      if (regionsToolbarView == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root class throws
      // ClassCastException here, even after all lookups pass.
      return new ActivitySpeedBinding((LinearLayout) rootView, ivToolbarBack, llVipItemView,
          regionServerList, regionsSpeed, regionsToolbarView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
