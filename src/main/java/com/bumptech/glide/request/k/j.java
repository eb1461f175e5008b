package com.bumptech.glide.request.k;

import android.view.View;

/**
 * Runs the given animator on the target view; the resource itself is set by the caller.
 *
 * @param <R> The type of resource that will be set into the view.
 */
public class j<R> implements f_2<R> {
  private final j.a_2 a;

  public j(j.a_2 animator) {
    this.a = animator;
  }

  /**
   * The animator runs only when a view exists. Returns false so the caller still sets the
   * resource.
   */
  @Override
  public boolean a(R current, f_2.a_2 adapter) {
    View view = adapter.getView();
    if (view != null) {
      a.a(adapter.getView());
    }

    return false;
  }

  public interface a_2 {
    void a(View view);
  }
}
