/*
 * Wraps the activity_web layout by looking up each required child view once and keeping it in a
 * public final field, so callers reach the web view, toolbar, error panel and home panel views
 * without repeated lookups. Calls run from inflate(inflater) into the three-argument inflate, then
 * into bind, which ends in the private constructor. bind is also the entry point when the view
 * tree already exists. bind either returns a binding with every field set or throws, so no
 * instance holds a null field. The layout's root view must be a ConstraintLayout, because bind
 * casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.web.NestedWebView;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds only view references and keeps no listeners or other state, so its fields live as long as
 * the tree they were found in.
 */
public final class ActivityWebBinding implements ViewBinding {

  /**
   * Kept private and exposed through getRoot; it is the same view that bind received, cast to
   * ConstraintLayout.
   */
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final TextView errorContentText;

  @androidx.annotation.NonNull
  public final TextView errorFixText;

  @androidx.annotation.NonNull
  public final ConstraintLayout errorToolbar;

  @androidx.annotation.NonNull
  public final LinearLayout lyOperation;

  @androidx.annotation.NonNull
  public final ConstraintLayout netErrorPanel;

  @androidx.annotation.NonNull
  public final ImageButton tvHome;

  @androidx.annotation.NonNull
  public final ImageButton tvNext;

  @androidx.annotation.NonNull
  public final ImageButton tvOpenCurrent;

  @androidx.annotation.NonNull
  public final ImageButton tvPreview;

  @androidx.annotation.NonNull
  public final ImageButton tvVpn;

  /**
   * NestedWebView is a project class; bind assigns the found view to it, so the view under
   * view_web must be of that type or the assignment throws ClassCastException.
   */
  @androidx.annotation.NonNull
  public final NestedWebView viewWeb;

  @androidx.annotation.NonNull
  public final ImageButton webErrorPageAdd;

  @androidx.annotation.NonNull
  public final ImageButton webErrorPageRefresh;

  @androidx.annotation.NonNull
  public final TextView webErrorPageUrl;

  @androidx.annotation.NonNull
  public final ImageButton webHomeAllClose;

  @androidx.annotation.NonNull
  public final TextView webHomeAllTitle;

  /**
   * A ConstraintLayout Group is a helper that applies its visibility to all of the views it
   * references, so setting visibility on this one field shows or hides a whole set of views at
   * once.
   */
  @androidx.annotation.NonNull
  public final Group webHomeBottomLayer;

  @androidx.annotation.NonNull
  public final TextView webHomeHomeTitle;

  @androidx.annotation.NonNull
  public final ConstraintLayout webHomePanel;

  @androidx.annotation.NonNull
  public final RecyclerView webHomeRv;

  @androidx.annotation.NonNull
  public final TextView webHomeSearch;

  /**
   * Same kind of helper as webHomeBottomLayer, covering its own set of referenced views.
   */
  @androidx.annotation.NonNull
  public final Group webHomeTopLayer;

  @androidx.annotation.NonNull
  public final TextView webHomeTvPrivacy;

  @androidx.annotation.NonNull
  public final TabLayout webHomeTypeTab;

  @androidx.annotation.NonNull
  public final ViewPager webHomeTypeVp;

  @androidx.annotation.NonNull
  public final ProgressBar webProgress;

  @androidx.annotation.NonNull
  public final ImageButton webToolbarPageAdd;

  @androidx.annotation.NonNull
  public final ImageButton webToolbarPageRefresh;

  @androidx.annotation.NonNull
  public final TextView webToolbarPageUrl;

  /**
   * Private, so bind is the only way to get an instance; it copies references without checks and
   * relies on bind having already rejected every null.
   */
  private ActivityWebBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull TextView errorContentText,
      @androidx.annotation.NonNull TextView errorFixText,
      @androidx.annotation.NonNull ConstraintLayout errorToolbar,
      @androidx.annotation.NonNull LinearLayout lyOperation,
      @androidx.annotation.NonNull ConstraintLayout netErrorPanel,
      @androidx.annotation.NonNull ImageButton tvHome, @androidx.annotation.NonNull ImageButton tvNext,
      @androidx.annotation.NonNull ImageButton tvOpenCurrent,
      @androidx.annotation.NonNull ImageButton tvPreview, @androidx.annotation.NonNull ImageButton tvVpn,
      @androidx.annotation.NonNull NestedWebView viewWeb,
      @androidx.annotation.NonNull ImageButton webErrorPageAdd,
      @androidx.annotation.NonNull ImageButton webErrorPageRefresh,
      @androidx.annotation.NonNull TextView webErrorPageUrl,
      @androidx.annotation.NonNull ImageButton webHomeAllClose,
      @androidx.annotation.NonNull TextView webHomeAllTitle,
      @androidx.annotation.NonNull Group webHomeBottomLayer,
      @androidx.annotation.NonNull TextView webHomeHomeTitle,
      @androidx.annotation.NonNull ConstraintLayout webHomePanel,
      @androidx.annotation.NonNull RecyclerView webHomeRv,
      @androidx.annotation.NonNull TextView webHomeSearch,
      @androidx.annotation.NonNull Group webHomeTopLayer,
      @androidx.annotation.NonNull TextView webHomeTvPrivacy,
      @androidx.annotation.NonNull TabLayout webHomeTypeTab,
      @androidx.annotation.NonNull ViewPager webHomeTypeVp,
      @androidx.annotation.NonNull ProgressBar webProgress,
      @androidx.annotation.NonNull ImageButton webToolbarPageAdd,
      @androidx.annotation.NonNull ImageButton webToolbarPageRefresh,
      @androidx.annotation.NonNull TextView webToolbarPageUrl) {
    this.rootView = rootView;
    this.errorContentText = errorContentText;
    this.errorFixText = errorFixText;
    this.errorToolbar = errorToolbar;
    this.lyOperation = lyOperation;
    this.netErrorPanel = netErrorPanel;
    this.tvHome = tvHome;
    this.tvNext = tvNext;
    this.tvOpenCurrent = tvOpenCurrent;
    this.tvPreview = tvPreview;
    this.tvVpn = tvVpn;
    this.viewWeb = viewWeb;
    this.webErrorPageAdd = webErrorPageAdd;
    this.webErrorPageRefresh = webErrorPageRefresh;
    this.webErrorPageUrl = webErrorPageUrl;
    this.webHomeAllClose = webHomeAllClose;
    this.webHomeAllTitle = webHomeAllTitle;
    this.webHomeBottomLayer = webHomeBottomLayer;
    this.webHomeHomeTitle = webHomeHomeTitle;
    this.webHomePanel = webHomePanel;
    this.webHomeRv = webHomeRv;
    this.webHomeSearch = webHomeSearch;
    this.webHomeTopLayer = webHomeTopLayer;
    this.webHomeTvPrivacy = webHomeTvPrivacy;
    this.webHomeTypeTab = webHomeTypeTab;
    this.webHomeTypeVp = webHomeTypeVp;
    this.webProgress = webProgress;
    this.webToolbarPageAdd = webToolbarPageAdd;
    this.webToolbarPageRefresh = webToolbarPageRefresh;
    this.webToolbarPageUrl = webToolbarPageUrl;
  }

  /**
   * Returns the view passed to bind, or the freshly inflated root, which is the view to place on
   * screen, for example with setContentView.
   */
  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the result is detached and any layout_
   * attributes on the layout's root are not resolved against a parent.
   */
  @androidx.annotation.NonNull
  public static ActivityWebBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the root is then added with
   * parent.addView; a null parent with true throws NullPointerException.
   */
  @androidx.annotation.NonNull
  public static ActivityWebBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attach set to false and adds the view separately below, so root is the
    // inflated layout and not the parent. LayoutInflater returns the parent when it attaches, and
    // bind could not use that. Passing parent still lets the root get layout params suited to that
    // parent's type.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs the same lookups whether the view was just inflated or came from elsewhere.
    return bind(root);
  }

  /**
   * Searches the tree under rootView for each required id in a fixed order and stops at the first
   * one that is absent. If a view exists but has a type other than its field's, the lookup fails
   * with ClassCastException instead of the missing-view message.
   */
  @androidx.annotation.NonNull
  public static ActivityWebBinding bind(@androidx.annotation.NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every successful path returns from inside this block, so the statements after it run only
    // when a lookup came back null.
    missingId: {
      // The order of these lookups decides which id is reported: if both error_content_text and
      // web_progress were absent, the message would name error_content_text, since it is checked
      // first.
      id = R.id.error_content_text;
      TextView errorContentText = rootView.findViewById(id);
      if (errorContentText == null) {
        break missingId;
      }

      id = R.id.error_fix_text;
      TextView errorFixText = rootView.findViewById(id);
      if (errorFixText == null) {
        break missingId;
      }

      id = R.id.error_toolbar;
      ConstraintLayout errorToolbar = rootView.findViewById(id);
      if (errorToolbar == null) {
        break missingId;
      }

      id = R.id.ly_operation;
      LinearLayout lyOperation = rootView.findViewById(id);
      if (lyOperation == null) {
        break missingId;
      }

      id = R.id.net_error_panel;
      ConstraintLayout netErrorPanel = rootView.findViewById(id);
      if (netErrorPanel == null) {
        break missingId;
      }

      id = R.id.tv_home;
      ImageButton tvHome = rootView.findViewById(id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.tv_next;
      ImageButton tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_open_current;
      ImageButton tvOpenCurrent = rootView.findViewById(id);
      if (tvOpenCurrent == null) {
        break missingId;
      }

      id = R.id.tv_preview;
      ImageButton tvPreview = rootView.findViewById(id);
      if (tvPreview == null) {
        break missingId;
      }

      id = R.id.tv_vpn;
      ImageButton tvVpn = rootView.findViewById(id);
      if (tvVpn == null) {
        break missingId;
      }

      id = R.id.view_web;
      NestedWebView viewWeb = rootView.findViewById(id);
      if (viewWeb == null) {
        break missingId;
      }

      id = R.id.web_error_page_add;
      ImageButton webErrorPageAdd = rootView.findViewById(id);
      if (webErrorPageAdd == null) {
        break missingId;
      }

      id = R.id.web_error_page_refresh;
      ImageButton webErrorPageRefresh = rootView.findViewById(id);
      if (webErrorPageRefresh == null) {
        break missingId;
      }

      id = R.id.web_error_page_url;
      TextView webErrorPageUrl = rootView.findViewById(id);
      if (webErrorPageUrl == null) {
        break missingId;
      }

      id = R.id.web_home_all_close;
      ImageButton webHomeAllClose = rootView.findViewById(id);
      if (webHomeAllClose == null) {
        break missingId;
      }

      id = R.id.web_home_all_title;
      TextView webHomeAllTitle = rootView.findViewById(id);
      if (webHomeAllTitle == null) {
        break missingId;
      }

      id = R.id.web_home_bottom_layer;
      Group webHomeBottomLayer = rootView.findViewById(id);
      if (webHomeBottomLayer == null) {
        break missingId;
      }

      id = R.id.web_home_home_title;
      TextView webHomeHomeTitle = rootView.findViewById(id);
      if (webHomeHomeTitle == null) {
        break missingId;
      }

      id = R.id.web_home_panel;
      ConstraintLayout webHomePanel = rootView.findViewById(id);
      if (webHomePanel == null) {
        break missingId;
      }

      id = R.id.web_home_rv;
      RecyclerView webHomeRv = rootView.findViewById(id);
      if (webHomeRv == null) {
        break missingId;
      }

      id = R.id.web_home_search;
      TextView webHomeSearch = rootView.findViewById(id);
      if (webHomeSearch == null) {
        break missingId;
      }

      id = R.id.web_home_top_layer;
      Group webHomeTopLayer = rootView.findViewById(id);
      if (webHomeTopLayer == null) {
        break missingId;
      }

      id = R.id.web_home_tv_privacy;
      TextView webHomeTvPrivacy = rootView.findViewById(id);
      if (webHomeTvPrivacy == null) {
        break missingId;
      }

      id = R.id.web_home_type_tab;
      TabLayout webHomeTypeTab = rootView.findViewById(id);
      if (webHomeTypeTab == null) {
        break missingId;
      }

      id = R.id.web_home_type_vp;
      ViewPager webHomeTypeVp = rootView.findViewById(id);
      if (webHomeTypeVp == null) {
        break missingId;
      }

      id = R.id.web_progress;
      ProgressBar webProgress = rootView.findViewById(id);
      if (webProgress == null) {
        break missingId;
      }

      id = R.id.web_toolbar_page_add;
      ImageButton webToolbarPageAdd = rootView.findViewById(id);
      if (webToolbarPageAdd == null) {
        break missingId;
      }

      id = R.id.web_toolbar_page_refresh;
      ImageButton webToolbarPageRefresh = rootView.findViewById(id);
      if (webToolbarPageRefresh == null) {
        break missingId;
      }

      id = R.id.web_toolbar_page_url;
      TextView webToolbarPageUrl = rootView.findViewById(id);
      if (webToolbarPageUrl == null) {
        break missingId;
      }

      // The cast comes only after all children are found, so a root of another type passes every
      // lookup and then fails here with ClassCastException.
      return new ActivityWebBinding((ConstraintLayout) rootView, errorContentText, errorFixText,
          errorToolbar, lyOperation, netErrorPanel, tvHome, tvNext, tvOpenCurrent, tvPreview, tvVpn,
          viewWeb, webErrorPageAdd, webErrorPageRefresh, webErrorPageUrl, webHomeAllClose,
          webHomeAllTitle, webHomeBottomLayer, webHomeHomeTitle, webHomePanel, webHomeRv,
          webHomeSearch, webHomeTopLayer, webHomeTvPrivacy, webHomeTypeTab, webHomeTypeVp,
          webProgress, webToolbarPageAdd, webToolbarPageRefresh, webToolbarPageUrl);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, so a
    // missing tv_next is reported as a name ending in id/tv_next rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partly filled binding; the message carries the full resource
    // name built above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
