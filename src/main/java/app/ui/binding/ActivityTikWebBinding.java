/*
 * Wraps the view tree of R.layout.activity_tik_web so callers reach its close button,
 * NestedWebView and ProgressBar through typed final fields instead of repeated lookups. Both
 * inflate overloads only create the tree and pass it to bind, which is the single place an
 * instance is built, and only after every required view has been found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.web.NestedWebView;

public final class ActivityTikWebBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; the cast in bind means the layout's top element must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * Holds the view found under R.id.ibClose; the field names differ from the resource IDs, so the
   * constructor is where the two are matched.
   */
  @NonNull
  public final ImageButton closeButton;

  /**
   * Holds the view found under R.id.tik_web_webView.
   */
  @NonNull
  public final NestedWebView webView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so instances come only from bind, after each view has been checked non-null.
   */
  private ActivityTikWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibClose, @NonNull NestedWebView tikWebWebView,
      @NonNull ProgressBar webProgress) {
    this.root = rootView;
    this.closeButton = ibClose;
    this.webView = tikWebWebView;
    this.progressBar = webProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityTikWebBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no LayoutParams for the root, so its layout_width and
    // layout_height take effect only once something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTikWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive the root's LayoutParams from
    // that parent without adding it; the add happens below, and only when requested.
    View root = inflater.inflate(R.layout.activity_tik_web, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires that a non-null parent was also
      // passed.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTikWebBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; report the first missing one by its resource name.
    int id;
    // id keeps the value of the last lookup tried, so after a break it names exactly the view that
    // came back null.
    missingId: {
      id = R.id.ibClose;
      ImageButton ibClose = rootView.findViewById(id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.tik_web_webView;
      NestedWebView tikWebWebView = rootView.findViewById(id);
      if (tikWebWebView == null) {
        break missingId;
      }

      id = R.id.web_progress;
      ProgressBar webProgress = rootView.findViewById(id);
      if (webProgress == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, for example when bind is
      // handed a child view rather than the layout's root.
      return new ActivityTikWebBinding((ConstraintLayout) rootView, ibClose, tikWebWebView,
          webProgress);
    }
    // With ibClose absent, this yields a name of the form package:id/ibClose, which is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
