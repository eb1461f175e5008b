package com.bumptech.glide.request.k;

import com.bumptech.glide.load.DataSource;

/**
 * Runs the given view animator when a resource is loaded for the first time and not from the
 * memory cache.
 *
 * @param <R> The type of resource that will be set into the view.
 * @see j
 */
public class i<R> implements g<R> {
  private final j.a_2 a;
  private j<R> b;

  public i(j.a_2 animator) {
    this.a = animator;
  }

  /**
   * Same rule as h: only a first resource not from the memory cache runs the animator. The j is
   * built lazily and reused.
   */
  @Override
  public f_2<R> a(DataSource dataSource, boolean isFirstResource) {
    if (dataSource == DataSource.MEMORY_CACHE || !isFirstResource) {
      return e_2.b();
    }

    if (b == null) {
      b = new j<R>(a);
    }
    return b;
  }
}
