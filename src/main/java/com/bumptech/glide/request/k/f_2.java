package com.bumptech.glide.request.k;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Animates the change from whatever a view currently shows to a newly loaded resource.
 *
 * @param <R> The type of resource this transition will animate.
 */
public interface f_2<R> {
  /**
   * Gives a transition access to the target: e() returns the current drawable or null, and
   * a(drawable) replaces it.
   */
  interface a_2 {
    @Nullable
    Drawable e();

    void a(Drawable drawable);

    View getView();
  }

  /**
   * Transitions from whatever is currently displayed in or on the {@link View} to the resource
   * stored in current.
   *
   * @param adapter The adapter used to interact with the view.
   * @return True if the transition has set the drawable itself, false otherwise.
   */
  boolean a(R current, a_2 adapter);
}
