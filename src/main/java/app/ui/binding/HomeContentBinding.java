/*
 * Binds the home-content layout to typed, final view fields so callers read views from fields
 * instead of repeating lookups. inflate builds the tree from layout_home_content and hands its
 * root to bind. bind finds seventeen required children by id and passes them with the root to the
 * private constructor. It either returns a fully populated binding or throws, so a binding never
 * has a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.zentetro.unblockvpn.proxy.R;

public final class HomeContentBinding implements ViewBinding {
  /**
   * The inflated layout's top view, exposed through getRoot; bind casts it to FrameLayout, so a
   * layout whose root is another type fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final FrameLayout flNativeAdContainer;

  @NonNull
  public final LinearLayout llAds;

  @NonNull
  public final LinearLayout llMainSelectSource;

  @NonNull
  public final LinearLayout llMainSpeed;

  /**
   * Typed as plain View, so bind stores whatever widget carries main_connect_btn without a
   * narrowing cast.
   */
  @NonNull
  public final View mainConnectBtn;

  @NonNull
  public final ConstraintLayout mainConnectContainer;

  @NonNull
  public final LottieAnimationView mainConnectLottieView;

  @NonNull
  public final Chronometer mainConnectedTime;

  @NonNull
  public final ImageView regionsCurrentRegionsIcon;

  @NonNull
  public final ImageView serverSignal;

  @NonNull
  public final TextView tvConnectState;

  @NonNull
  public final TextView tvInter;

  @NonNull
  public final TextView tvMainCurrentRegionsName;

  @NonNull
  public final TextView tvMainDownload;

  @NonNull
  public final TextView tvMainUpload;

  @NonNull
  public final TextView tvReward;

  /**
   * Private, so instances come only from bind; it stores the references without checking them,
   * relying on bind's null checks having run first.
   */
  private HomeContentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bannerContainer,
      @NonNull FrameLayout flNativeAdContainer, @NonNull LinearLayout llAds,
      @NonNull LinearLayout llMainSelectSource, @NonNull LinearLayout llMainSpeed,
      @NonNull View mainConnectBtn, @NonNull ConstraintLayout mainConnectContainer,
      @NonNull LottieAnimationView mainConnectLottieView, @NonNull Chronometer mainConnectedTime,
      @NonNull ImageView regionsCurrentRegionsIcon, @NonNull ImageView serverSignal,
      @NonNull TextView tvConnectState, @NonNull TextView tvInter,
      @NonNull TextView tvMainCurrentRegionsName, @NonNull TextView tvMainDownload,
      @NonNull TextView tvMainUpload, @NonNull TextView tvReward) {
    this.root = rootView;
    this.bannerContainer = bannerContainer;
    this.flNativeAdContainer = flNativeAdContainer;
    this.llAds = llAds;
    this.llMainSelectSource = llMainSelectSource;
    this.llMainSpeed = llMainSpeed;
    this.mainConnectBtn = mainConnectBtn;
    this.mainConnectContainer = mainConnectContainer;
    this.mainConnectLottieView = mainConnectLottieView;
    this.mainConnectedTime = mainConnectedTime;
    this.regionsCurrentRegionsIcon = regionsCurrentRegionsIcon;
    this.serverSignal = serverSignal;
    this.tvConnectState = tvConnectState;
    this.tvInter = tvInter;
    this.tvMainCurrentRegionsName = tvMainCurrentRegionsName;
    this.tvMainDownload = tvMainDownload;
    this.tvMainUpload = tvMainUpload;
    this.tvReward = tvReward;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static HomeContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches below with addView instead; a given parent
    // is still used to build the root's layout params. An attachToParent of true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_home_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child of rootView in a fixed order and stops at the first one that is
   * absent, so only that first missing id is reported.
   */
  @NonNull
  public static HomeContentBinding bind(@NonNull View rootView) {
    // Set before every lookup so that after a break it still holds the id that failed, which the
    // code after the block reports.
    int id;
    // Labeled block: any break skips the return and falls through to the throw, and only passing
    // every check reaches the constructor.
    missingId: {
      id = R.id.banner_container;
      FrameLayout bannerContainer = (FrameLayout) rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.fl_native_ad_container;
      FrameLayout flNativeAdContainer = (FrameLayout) rootView.findViewById(id);
      if (flNativeAdContainer == null) {
        break missingId;
      }

      id = R.id.ll_ads;
      LinearLayout llAds = (LinearLayout) rootView.findViewById(id);
      if (llAds == null) {
        break missingId;
      }

      id = R.id.ll_main_select_source;
      LinearLayout llMainSelectSource = (LinearLayout) rootView.findViewById(id);
      if (llMainSelectSource == null) {
        break missingId;
      }

      id = R.id.ll_main_speed;
      LinearLayout llMainSpeed = (LinearLayout) rootView.findViewById(id);
      if (llMainSpeed == null) {
        break missingId;
      }

      id = R.id.main_connect_btn;
      View mainConnectBtn = rootView.findViewById(id);
      if (mainConnectBtn == null) {
        break missingId;
      }

      id = R.id.main_connect_container;
      ConstraintLayout mainConnectContainer = (ConstraintLayout) rootView.findViewById(id);
      if (mainConnectContainer == null) {
        break missingId;
      }

      id = R.id.main_connect_lottie_view;
      LottieAnimationView mainConnectLottieView = (LottieAnimationView) rootView.findViewById(id);
      if (mainConnectLottieView == null) {
        break missingId;
      }

      id = R.id.main_connected_time;
      Chronometer mainConnectedTime = (Chronometer) rootView.findViewById(id);
      if (mainConnectedTime == null) {
        break missingId;
      }

      id = R.id.regions_current_regions_icon;
      ImageView regionsCurrentRegionsIcon = (ImageView) rootView.findViewById(id);
      if (regionsCurrentRegionsIcon == null) {
        break missingId;
      }

      id = R.id.server_signal;
      ImageView serverSignal = (ImageView) rootView.findViewById(id);
      if (serverSignal == null) {
        break missingId;
      }

      id = R.id.tv_connect_state;
      TextView tvConnectState = (TextView) rootView.findViewById(id);
      if (tvConnectState == null) {
        break missingId;
      }

      id = R.id.tv_inter;
      TextView tvInter = (TextView) rootView.findViewById(id);
      if (tvInter == null) {
        break missingId;
      }

      id = R.id.tv_main_current_regions_name;
      TextView tvMainCurrentRegionsName = (TextView) rootView.findViewById(id);
      if (tvMainCurrentRegionsName == null) {
        break missingId;
      }

      id = R.id.tv_main_download;
      TextView tvMainDownload = (TextView) rootView.findViewById(id);
      if (tvMainDownload == null) {
        break missingId;
      }

      id = R.id.tv_main_upload;
      TextView tvMainUpload = (TextView) rootView.findViewById(id);
      if (tvMainUpload == null) {
        break missingId;
      }

      id = R.id.tv_reward;
      TextView tvReward = (TextView) rootView.findViewById(id);
      if (tvReward == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view; the root is cast to FrameLayout to
      // match getRoot's type.
      return new HomeContentBinding((FrameLayout) rootView, bannerContainer, flNativeAdContainer,
          llAds, llMainSelectSource, llMainSpeed, mainConnectBtn,
          mainConnectContainer, mainConnectLottieView, mainConnectedTime, regionsCurrentRegionsIcon,
          serverSignal, tvConnectState, tvInter, tvMainCurrentRegionsName, tvMainDownload,
          tvMainUpload, tvReward);
    }
    // Turns the numeric id into its full resource name; for example, if tv_inter is absent, id
    // still holds R.id.tv_inter and the message ends with <package>:id/tv_inter.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends binding with NullPointerException rather than a binding holding null,
    // which keeps every @NonNull field true to its annotation.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
