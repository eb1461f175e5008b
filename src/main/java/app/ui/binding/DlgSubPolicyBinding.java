/*
 * Wraps the dlg_sub_policy layout, which has a ConstraintLayout root, and exposes its close image,
 * title and five description text views as final fields. inflate leads into bind, which checks all
 * seven views in order and either returns a full binding or throws, naming the first missing one.
 * Callers can therefore use every field without null checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

public final class DlgSubPolicyBinding implements ViewBinding {

  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView dialogClose;

  @androidx.annotation.NonNull
  public final TextView tvTitle;

  /**
   * The five description views are separate fields rather than a list, each bound to its own id,
   * vip_desc_1 through vip_desc_5.
   */
  @androidx.annotation.NonNull
  public final TextView vipDesc1;

  @androidx.annotation.NonNull
  public final TextView vipDesc2;

  @androidx.annotation.NonNull
  public final TextView vipDesc3;

  @androidx.annotation.NonNull
  public final TextView vipDesc4;

  @androidx.annotation.NonNull
  public final TextView vipDesc5;

  private DlgSubPolicyBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull ImageView dialogClose, @androidx.annotation.NonNull TextView tvTitle,
      @androidx.annotation.NonNull TextView vipDesc1, @androidx.annotation.NonNull TextView vipDesc2,
      @androidx.annotation.NonNull TextView vipDesc3, @androidx.annotation.NonNull TextView vipDesc4,
      @androidx.annotation.NonNull TextView vipDesc5) {
    this.rootView = rootView;
    this.dialogClose = dialogClose;
    this.tvTitle = tvTitle;
    this.vipDesc1 = vipDesc1;
    this.vipDesc2 = vipDesc2;
    this.vipDesc3 = vipDesc3;
    this.vipDesc4 = vipDesc4;
    this.vipDesc5 = vipDesc5;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static DlgSubPolicyBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static DlgSubPolicyBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached, then added only when attachToParent is true; parent may be null only when
    // that flag is false.
    View root = inflater.inflate(R.layout.dlg_sub_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static DlgSubPolicyBinding bind(@androidx.annotation.NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Seven lookups run in field order, from dialog_close to vip_desc_5; when several ids are
    // missing, only the earliest is reported.
    missingId: {
      id = R.id.dialog_close;
      ImageView dialogClose = rootView.findViewById(id);
      if (dialogClose == null) {
        break missingId;
      }

      // tv_title is also an id in other layouts, but findViewById searches only rootView and its
      // descendants, so it finds this layout's view.
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vip_desc_1;
      TextView vipDesc1 = rootView.findViewById(id);
      if (vipDesc1 == null) {
        break missingId;
      }

      id = R.id.vip_desc_2;
      TextView vipDesc2 = rootView.findViewById(id);
      if (vipDesc2 == null) {
        break missingId;
      }

      id = R.id.vip_desc_3;
      TextView vipDesc3 = rootView.findViewById(id);
      if (vipDesc3 == null) {
        break missingId;
      }

      id = R.id.vip_desc_4;
      TextView vipDesc4 = rootView.findViewById(id);
      if (vipDesc4 == null) {
        break missingId;
      }

      id = R.id.vip_desc_5;
      TextView vipDesc5 = rootView.findViewById(id);
      if (vipDesc5 == null) {
        break missingId;
      }

      // Built only after every lookup succeeded; the cast to ConstraintLayout throws
      // ClassCastException if the layout root has another type.
      return new DlgSubPolicyBinding((ConstraintLayout) rootView, dialogClose, tvTitle, vipDesc1,
          vipDesc2, vipDesc3, vipDesc4, vipDesc5);
    }
    // The message ends with the full resource name of the missing view, for example one ending in
    // id/vip_desc_3 when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
