package com.bumptech.glide.request.k;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

/**
 * A transition that starts a view animation on the target view.
 *
 * @param <R> The type of resource that may be animated.
 */
public class k<R> implements f_2<R> {
  private final k.a_2 a;

  k(k.a_2 animationFactory) {
    this.a = animationFactory;
  }

  /**
   * Clears any running animation before starting a new one. Returns false so the caller sets the
   * resource itself.
   */
  @Override
  public boolean a(R current, f_2.a_2 adapter) {
    View view = adapter.getView();
    if (view != null) {
      view.clearAnimation();
      view.startAnimation(a.a(view.getContext()));
    }
    return false;
  }

  interface a_2 {
    /**
     * Creates an animation instance.
     * @param context Context.
     */
    Animation a(Context context);
  }
}
