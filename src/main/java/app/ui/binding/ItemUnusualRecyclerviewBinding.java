/*
 * Binds the item_unusual_recyclerview layout, rooted at a RelativeLayout, and holds twelve of its
 * descendants in final fields so callers can update them directly. The inflate methods create the
 * tree and hand its root to bind. bind does one findViewById search per field, in a fixed order,
 * and builds the binding only when all twelve resolve. Because bind repeats those searches each
 * time it runs, binding one inflated root once and reusing the result avoids repeating the
 * lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

public final class ItemUnusualRecyclerviewBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llUnusualCredit;

  @NonNull
  public final LinearLayout llUnusualDoneStatus;

  @NonNull
  public final LinearLayout llUnusualLoadingStatus;

  @NonNull
  public final LinearLayout llUnusualRetryStatus;

  /**
   * The only ProgressBar among the fields; the rest are LinearLayout or TextView.
   */
  @NonNull
  public final ProgressBar prizeListProgress;

  @NonNull
  public final TextView tvUnusualDate;

  @NonNull
  public final TextView tvUnusualDesc;

  @NonNull
  public final TextView tvUnusualDone;

  @NonNull
  public final TextView tvUnusualDoneDesc;

  @NonNull
  public final TextView tvUnusualLoadingDesc;

  @NonNull
  public final TextView tvUnusualRetryBtn;

  @NonNull
  public final TextView tvUnusualVipTime;

  private ItemUnusualRecyclerviewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llUnusualCredit, @NonNull LinearLayout llUnusualDoneStatus,
      @NonNull LinearLayout llUnusualLoadingStatus, @NonNull LinearLayout llUnusualRetryStatus,
      @NonNull ProgressBar prizeListProgress, @NonNull TextView tvUnusualDate,
      @NonNull TextView tvUnusualDesc, @NonNull TextView tvUnusualDone,
      @NonNull TextView tvUnusualDoneDesc, @NonNull TextView tvUnusualLoadingDesc,
      @NonNull TextView tvUnusualRetryBtn, @NonNull TextView tvUnusualVipTime) {
    this.rootView = rootView;
    this.llUnusualCredit = llUnusualCredit;
    this.llUnusualDoneStatus = llUnusualDoneStatus;
    this.llUnusualLoadingStatus = llUnusualLoadingStatus;
    this.llUnusualRetryStatus = llUnusualRetryStatus;
    this.prizeListProgress = prizeListProgress;
    this.tvUnusualDate = tvUnusualDate;
    this.tvUnusualDesc = tvUnusualDesc;
    this.tvUnusualDone = tvUnusualDone;
    this.tvUnusualDoneDesc = tvUnusualDoneDesc;
    this.tvUnusualLoadingDesc = tvUnusualLoadingDesc;
    this.tvUnusualRetryBtn = tvUnusualRetryBtn;
    this.tvUnusualVipTime = tvUnusualVipTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached; a caller that adds it to a container
   * later supplies the layout params then.
   */
  @NonNull
  public static ItemUnusualRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false lets the parent's layout params apply to the root
   * without adding it. Passing true requires a non-null parent, since addView is called on it.
   */
  @NonNull
  public static ItemUnusualRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the inflater never attaches the root; attaching, when requested, happens on
    // the next lines.
    View root = inflater.inflate(R.layout.item_unusual_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The given root must already contain every id and must itself be a RelativeLayout; findViewById
   * searches the root and all its descendants.
   */
  @NonNull
  public static ItemUnusualRecyclerviewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in this order and stop at the first miss, so when several ids are missing only
    // the earliest is reported. If both ll_unusual_retry_status and tv_unusual_vip_time are
    // absent, the message names ll_unusual_retry_status.
    missingId: {
      id = R.id.ll_unusual_credit;
      LinearLayout llUnusualCredit = rootView.findViewById(id);
      if (llUnusualCredit == null) {
        break missingId;
      }

      id = R.id.ll_unusual_done_status;
      LinearLayout llUnusualDoneStatus = rootView.findViewById(id);
      if (llUnusualDoneStatus == null) {
        break missingId;
      }

      id = R.id.ll_unusual_loading_status;
      LinearLayout llUnusualLoadingStatus = rootView.findViewById(id);
      if (llUnusualLoadingStatus == null) {
        break missingId;
      }

      id = R.id.ll_unusual_retry_status;
      LinearLayout llUnusualRetryStatus = rootView.findViewById(id);
      if (llUnusualRetryStatus == null) {
        break missingId;
      }

      id = R.id.prize_list_progress;
      // The found view is cast to ProgressBar on assignment; a view of another class under this id
      // throws ClassCastException, not the missing-view error.
      ProgressBar prizeListProgress = rootView.findViewById(id);
      if (prizeListProgress == null) {
        break missingId;
      }

      id = R.id.tv_unusual_date;
      TextView tvUnusualDate = rootView.findViewById(id);
      if (tvUnusualDate == null) {
        break missingId;
      }

      id = R.id.tv_unusual_desc;
      TextView tvUnusualDesc = rootView.findViewById(id);
      if (tvUnusualDesc == null) {
        break missingId;
      }

      id = R.id.tv_unusual_done;
      TextView tvUnusualDone = rootView.findViewById(id);
      if (tvUnusualDone == null) {
        break missingId;
      }

      id = R.id.tv_unusual_done_desc;
      TextView tvUnusualDoneDesc = rootView.findViewById(id);
      if (tvUnusualDoneDesc == null) {
        break missingId;
      }

      id = R.id.tv_unusual_loading_desc;
      TextView tvUnusualLoadingDesc = rootView.findViewById(id);
      if (tvUnusualLoadingDesc == null) {
        break missingId;
      }

      id = R.id.tv_unusual_retry_btn;
      TextView tvUnusualRetryBtn = rootView.findViewById(id);
      if (tvUnusualRetryBtn == null) {
        break missingId;
      }

      id = R.id.tv_unusual_vip_time;
      TextView tvUnusualVipTime = rootView.findViewById(id);
      if (tvUnusualVipTime == null) {
        break missingId;
      }

      // Every lookup has succeeded here; the root cast is the last step that can still fail.
      return new ItemUnusualRecyclerviewBinding((RelativeLayout) rootView, llUnusualCredit,
          llUnusualDoneStatus, llUnusualLoadingStatus, llUnusualRetryStatus, prizeListProgress,
          tvUnusualDate, tvUnusualDesc, tvUnusualDone, tvUnusualDoneDesc, tvUnusualLoadingDesc,
          tvUnusualRetryBtn, tvUnusualVipTime);
    }
    // id still holds the failed lookup's value, and getResourceName makes it readable for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
