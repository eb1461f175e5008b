/*
 * Keeps at most one row of a RecyclerView expanded and shows or hides each row's expandable
 * section. ExpandTracker stores the selected adapter position. Binding code calls updateItem to
 * apply that state without animation, and taps call toggle, which animates the tapped row and
 * collapses the previously selected one. collapse and expand change visibility first and then
 * animate the row height.
 */
package com.zentetro.unblockvpn.proxy.common.more.faq.expand;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemExpander {

  public static class ExpandTracker<VH extends RecyclerView.ViewHolder & ExpandableHolder> {

    /**
     * Adapter position of the expanded row; -1 means no row is expanded.
     */
    private int selectedPosition = -1;

    /**
     * Applies the stored state instantly, so a recycled holder bound to a new position never keeps
     * the previous row's look.
     */
    public void updateItem(VH item, int position) {
      if(position == selectedPosition) {
        expand(item, item.getExpandView(), false, null);
      } else {
        collapse(item, item.getExpandView(), false, null);
      }
    }

    public boolean isExpanded(VH item) {
      return selectedPosition == item.getAdapterPosition();
    }

    public void toggle(VH item, ExpandListener listener) {
      if (selectedPosition == item.getAdapterPosition()) {
        selectedPosition = -1;
        collapse(item, item.getExpandView(), true, listener);
      } else {
        int prevSelected = selectedPosition;
        selectedPosition = item.getAdapterPosition();
        expand(item, item.getExpandView(), true, listener);
        // The parent cast requires the holder to be attached to a RecyclerView. The lookup returns
        // null when the old row has no attached holder, for example when it is scrolled off, and
        // that row is then collapsed by updateItem when bound again. With row 2 expanded, tapping
        // row 5 selects 5, expands it and collapses 2 if visible.
        RecyclerView.ViewHolder previous = ((RecyclerView)item.itemView.getParent()).findViewHolderForAdapterPosition(prevSelected);
        if (previous != null) {
          collapse(previous, ((ExpandableHolder)previous).getExpandView(), true, listener);
        }
      }

    }
  }

  public interface ExpandListener<VH extends RecyclerView.ViewHolder & ExpandableHolder> {

    void onExpandStateChanged(VH holder, boolean expanded);
  }

  public interface ExpandableHolder {

    View getExpandView();
  }

  public static void collapse(final RecyclerView.ViewHolder holder, final View view, boolean animate, final ExpandListener listener) {
    if(animate) {

      // Hiding before the animator is built makes its re-measure return the collapsed height.
      view.setVisibility(View.GONE);
      Animator anim = ExpandAnimations.createHolderAnimator(holder);

      anim.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          view.setVisibility(View.GONE);
          view.setAlpha(0.0f);
          if (listener != null) {
            listener.onExpandStateChanged(holder, false);
          }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
          view.setVisibility(View.GONE);
          view.setAlpha(0.0f);
          if (listener != null) {
            listener.onExpandStateChanged(holder, false);
          }
        }
      });



      anim.setDuration(300);
      anim.start();
    } else {
      view.setVisibility(View.GONE);
      view.setAlpha(0.0f);
    }
  }

  public static void expand(final RecyclerView.ViewHolder holder, final View view, boolean animate, final ExpandListener listener) {
    if(view == null) return;
    if(animate) {
      // Shown before measuring so the target height includes the section. Alpha stays as it was, 0
      // after a collapse, until the fade-in.
      view.setVisibility(View.VISIBLE);

      Animator anim = ExpandAnimations.createHolderAnimator(holder);

      anim.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          // The fade to full opacity starts only once the height has settled, and the holder stays
          // non-recyclable until the fade ends.
          ObjectAnimator ofAlpha = ObjectAnimator.ofFloat(view, View.ALPHA, 1.0f);
          ofAlpha.addListener(new ExpandAnimations.HolderStateListener(holder));
          ofAlpha.start();
          if (listener != null) {
            listener.onExpandStateChanged(holder, true);
          }
        }
      });

      anim.setDuration(300);
      anim.start();
    } else {
      view.setVisibility(View.VISIBLE);
      view.setAlpha(1.0f);
    }
  }
}
