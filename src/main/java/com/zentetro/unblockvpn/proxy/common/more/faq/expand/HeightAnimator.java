/*
 * Produces an integer animator from a start height to an end height. On each frame it writes the
 * current value into the view's layout params, so the parent lays the view out at that height.
 * Duration and starting are left to the caller.
 */
package com.zentetro.unblockvpn.proxy.common.more.faq.expand;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class HeightAnimator {

  public static Animator createHeightAnimator(View view, int start, int end) {
    ValueAnimator animator = ValueAnimator.ofInt(start, end);
    animator.addUpdateListener(new HeightUpdateListener(view));
    return animator;
  }

  public static class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final View view;

    public HeightUpdateListener(View view) {
      this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      layoutParams.height = (Integer)animation.getAnimatedValue();
      view.setLayoutParams(layoutParams);
    }
  }
}
