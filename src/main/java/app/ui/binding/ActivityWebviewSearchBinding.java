/*
 * Wraps the activity_webview_search layout, whose root must be a ConstraintLayout, and exposes its
 * text field and search button as final fields. inflate leads into bind, which either returns a
 * binding with both fields set or throws, naming the first missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

public final class ActivityWebviewSearchBinding implements ViewBinding {

  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final EditText webSearchEdit;

  @androidx.annotation.NonNull
  public final ImageButton webSearchSearch;

  private ActivityWebviewSearchBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull EditText webSearchEdit,
      @androidx.annotation.NonNull ImageButton webSearchSearch) {
    this.rootView = rootView;
    this.webSearchEdit = webSearchEdit;
    this.webSearchSearch = webSearchSearch;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ActivityWebviewSearchBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ActivityWebviewSearchBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and added only if attachToParent is true, so root stays the inflated
    // layout; with true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_webview_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ActivityWebviewSearchBinding bind(@androidx.annotation.NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Looks up web_search_edit before web_search_search, so when both are missing only
    // web_search_edit is reported.
    missingId: {
      id = R.id.web_search_edit;
      EditText webSearchEdit = rootView.findViewById(id);
      if (webSearchEdit == null) {
        break missingId;
      }

      id = R.id.web_search_search;
      ImageButton webSearchSearch = rootView.findViewById(id);
      if (webSearchSearch == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; a root that is not a ConstraintLayout fails here
      // with ClassCastException.
      return new ActivityWebviewSearchBinding((ConstraintLayout) rootView, webSearchEdit,
          webSearchSearch);
    }
    // Turns the failing numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
