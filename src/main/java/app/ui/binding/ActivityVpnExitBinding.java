/*
 * Holds typed references to the views of the activity_vpn_exit layout so callers can reach them
 * without repeated ID lookups. An instance comes from inflate, which builds the view tree and
 * hands it to bind, or from bind directly on an already inflated tree. bind resolves each required
 * child by ID, and the private constructor only stores the results. A binding is returned only
 * once all thirteen child views are found, and every field is final, so the references never
 * change after construction.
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

public final class ActivityVpnExitBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the concrete ConstraintLayout type
   * rather than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activityClose;

  @NonNull
  public final TextView button1;

  @NonNull
  public final TextView button2;

  @NonNull
  public final FrameLayout flNativeAdContainer;

  @NonNull
  public final ImageView regionsCurrentRegionsIcon;

  @NonNull
  public final TextView tvMainDownload;

  @NonNull
  public final TextView tvMainUpload;

  @NonNull
  public final TextView tvServerName;

  @NonNull
  public final ConstraintLayout vpnServerPanel;

  @NonNull
  public final TextView vpnServerTitle;

  @NonNull
  public final ImageView vpnSignalIv;

  @NonNull
  public final ImageView vpnStatusIv;

  @NonNull
  public final TextView vpnStatusTv;

  /**
   * Reachable only from bind, which has already confirmed that every argument is non-null before
   * calling it.
   */
  private ActivityVpnExitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView activityClose, @NonNull TextView button1, @NonNull TextView button2,
      @NonNull FrameLayout flNativeAdContainer, @NonNull ImageView regionsCurrentRegionsIcon,
      @NonNull TextView tvMainDownload, @NonNull TextView tvMainUpload,
      @NonNull TextView tvServerName, @NonNull ConstraintLayout vpnServerPanel,
      @NonNull TextView vpnServerTitle, @NonNull ImageView vpnSignalIv,
      @NonNull ImageView vpnStatusIv, @NonNull TextView vpnStatusTv) {
    this.rootView = rootView;
    this.activityClose = activityClose;
    this.button1 = button1;
    this.button2 = button2;
    this.flNativeAdContainer = flNativeAdContainer;
    this.regionsCurrentRegionsIcon = regionsCurrentRegionsIcon;
    this.tvMainDownload = tvMainDownload;
    this.tvMainUpload = tvMainUpload;
    this.tvServerName = tvServerName;
    this.vpnServerPanel = vpnServerPanel;
    this.vpnServerTitle = vpnServerTitle;
    this.vpnSignalIv = vpnSignalIv;
    this.vpnStatusIv = vpnStatusIv;
    this.vpnStatusTv = vpnStatusTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; this is the same
   * as calling inflate(inflater, null, false).
   */
  @NonNull
  public static ActivityVpnExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only so the root's layout params can be generated from it.
   * Attaching is done separately below.
   */
  @NonNull
  public static ActivityVpnExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, and attaching happens here instead, so both cases share one
    // path. When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_vpn_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order, and the first one not found ends the labeled
   * block. For example, if tv_main_download is absent, the five lookups before it succeed, id is
   * left at R.id.tv_main_download, and the exception names that resource even if later views are
   * also missing.
   */
  @NonNull
  public static ActivityVpnExitBinding bind(@NonNull View rootView) {
    // Declared outside the block so that, after a break, it still holds the ID of the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.activity_close;
      ImageView activityClose = rootView.findViewById(id);
      if (activityClose == null) {
        break missingId;
      }

      id = R.id.button_1;
      TextView button1 = rootView.findViewById(id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button_2;
      TextView button2 = rootView.findViewById(id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.fl_native_ad_container;
      FrameLayout flNativeAdContainer = rootView.findViewById(id);
      if (flNativeAdContainer == null) {
        break missingId;
      }

      id = R.id.regions_current_regions_icon;
      ImageView regionsCurrentRegionsIcon = rootView.findViewById(id);
      if (regionsCurrentRegionsIcon == null) {
        break missingId;
      }

      id = R.id.tv_main_download;
      TextView tvMainDownload = rootView.findViewById(id);
      if (tvMainDownload == null) {
        break missingId;
      }

      id = R.id.tv_main_upload;
      TextView tvMainUpload = rootView.findViewById(id);
      if (tvMainUpload == null) {
        break missingId;
      }

      id = R.id.tv_server_name;
      TextView tvServerName = rootView.findViewById(id);
      if (tvServerName == null) {
        break missingId;
      }

      id = R.id.vpn_server_panel;
      ConstraintLayout vpnServerPanel = rootView.findViewById(id);
      if (vpnServerPanel == null) {
        break missingId;
      }

      id = R.id.vpn_server_title;
      TextView vpnServerTitle = rootView.findViewById(id);
      if (vpnServerTitle == null) {
        break missingId;
      }

      id = R.id.vpn_signal_iv;
      ImageView vpnSignalIv = rootView.findViewById(id);
      if (vpnSignalIv == null) {
        break missingId;
      }

      id = R.id.vpn_status_iv;
      ImageView vpnStatusIv = rootView.findViewById(id);
      if (vpnStatusIv == null) {
        break missingId;
      }

      id = R.id.vpn_status_tv;
      TextView vpnStatusTv = rootView.findViewById(id);
      if (vpnStatusTv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type causes a
      // ClassCastException here, after all children were found.
      return new ActivityVpnExitBinding((ConstraintLayout) rootView, activityClose, button1,
          button2, flNativeAdContainer, regionsCurrentRegionsIcon, tvMainDownload, tvMainUpload,
          tvServerName, vpnServerPanel, vpnServerTitle, vpnSignalIv, vpnStatusIv, vpnStatusTv);
    }
    // Control reaches this point only through a break, because every successful path returns
    // inside the block. The numeric ID is turned into its resource name so the message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
