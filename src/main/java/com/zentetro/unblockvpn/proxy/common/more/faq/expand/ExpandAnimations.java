/*
 * Builds animators that grow or shrink a view from its current measured height to the height it
 * would take if laid out again, for use on RecyclerView rows. Each method re-measures, hands both
 * heights to HeightAnimator, which writes a fixed pixel height on every frame, and attaches a
 * listener that restores flexible layout params when the run ends. The holder variant also blocks
 * recycling of the row while it runs. Neither method starts the animator.
 */
package com.zentetro.unblockvpn.proxy.common.more.faq.expand;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ExpandAnimations {

  public static Animator animateToMeasuredHeight(View view) {
    View parent = (View)view.getParent();
    if(parent == null) {
      throw new IllegalStateException("Cannot animate the activity_summary of a view that has no parent");
    }

    // The height from the last layout pass, read before measure() overwrites it.
    int fromHeight = view.getMeasuredHeight();
    // Width is capped at the parent's and height is unconstrained, so the result is the content's
    // natural height. For example, a row measured at 120 px whose hidden section was just made
    // visible might now measure 300 px, giving a 120 to 300 animation.
    view.measure(View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.AT_MOST),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    int toHeight = view.getMeasuredHeight();

    Animator heightAnimator = HeightAnimator.createHeightAnimator(view, fromHeight, toHeight);
    // After the run the view goes back to matching width and wrapping height, so later content
    // changes resize it instead of keeping the fixed pixel height left by the last frame.
    heightAnimator.addListener(new LayoutParamsListener(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return heightAnimator;
  }

  public static Animator createHolderAnimator(RecyclerView.ViewHolder holder) {
    View parent = (View)holder.itemView.getParent();
    if(parent == null) {
      throw new IllegalStateException("Cannot animate the activity_summary of a view that has no parent");
    }

    int fromHeight = holder.itemView.getMeasuredHeight();
    holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.AT_MOST),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    int toHeight = holder.itemView.getMeasuredHeight();

    Animator heightAnimator = HeightAnimator.createHeightAnimator(holder.itemView, fromHeight, toHeight);
    heightAnimator.addListener(new HolderStateListener(holder));
    heightAnimator.addListener(new LayoutParamsListener(holder.itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return heightAnimator;
  }

  public static class LayoutParamsListener extends AnimatorListenerAdapter {

    private final View view;
    private final int targetWidth, targetHeight;

    public LayoutParamsListener(View view, int w, int h) {
      this.view = view;
      this.targetWidth = w;
      this.targetHeight = h;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      layoutParams.width = targetWidth;
      layoutParams.height = targetHeight;
      view.setLayoutParams(layoutParams);
    }
  }

  /**
   * Stops RecyclerView from recycling the holder while its height is mid-animation; end or cancel
   * lets it be recycled again.
   */
  public static class HolderStateListener extends AnimatorListenerAdapter {
    private final RecyclerView.ViewHolder holder;

    public HolderStateListener(RecyclerView.ViewHolder holder) {
      this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animator animation) {
      holder.setIsRecyclable(false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
      holder.setIsRecyclable(true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
      holder.setIsRecyclable(true);
    }
  }
}
