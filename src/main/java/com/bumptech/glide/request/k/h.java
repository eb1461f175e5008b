package com.bumptech.glide.request.k;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bumptech.glide.load.DataSource;

/**
 * Starts a view animation on the target view when a resource is loaded for the first time and not
 * from the memory cache.
 *
 * @param <R> The type of the resource that will be animated.
 */
public class h<R> implements g<R> {
  /**
   * Supplies the animation for each transition, either from a resource id or as a fixed instance.
   */
  private final k.a_2 a;
  private f_2<R> b;

  /**
   * Creates a factory that loads the animation with the given resource id for each transition.
   *
   * @param animationId The animation id to be used to create an animation.
   */
  public h(int animationId) {
    this(new b_2(animationId));
  }

  /**
   * Creates a factory that reuses the given animation instance for every transition.
   *
   * @param animation The animation.
   */
  public h(Animation animation) {
    this(new a_2(animation));
  }

  h(k.a_2 animationFactory) {
    this.a = animationFactory;
  }

  /**
   * Only a first resource that did not come from the memory cache is animated. The k is created
   * once and reused.
   */
  @Override
  public f_2<R> a(DataSource dataSource, boolean isFirstResource) {
    if (dataSource == DataSource.MEMORY_CACHE || !isFirstResource) {
      return e_2.b();
    }

    if (b == null) {
      b = new k<R>(a);
    }
    return b;
  }

  private static class b_2 implements k.a_2 {
    private final int a;

    b_2(int animationId) {
      this.a = animationId;
    }

    @Override
    public Animation a(Context context) {
      // Inflates a new Animation on every call, so each view gets its own instance.
      return AnimationUtils.loadAnimation(context, a);
    }
  }

  private static class a_2 implements k.a_2 {
    private final Animation a;

    a_2(Animation animation) {
      this.a = animation;
    }

    /**
     * Returns the same instance every time, so views animated at once share its state.
     */
    @Override
    public Animation a(Context context) {
      return a;
    }
  }
}
