package com.bumptech.glide.request.k;

import com.bumptech.glide.load.DataSource;

/**
 * A transition that does nothing and always returns false.
 *
 * @param <R> The type of resource that will be transitioned to.
 */
public class e_2<R> implements f_2<R> {
  /**
   * Holds no state, so one instance serves every resource type.
   */
  static final e_2<?> a = new e_2<>();

  private static final g<?> b = new e_2.a_2<>();

  /**
   * The unchecked cast holds because a() never reads the resource.
   */
  public static <R> f_2<R> b() {
    @SuppressWarnings("unchecked")
    f_2<R> result = (f_2<R>) a;
    return result;
  }

  public static <R> g<R> c() {
    @SuppressWarnings("unchecked")
    g<R> noTransitionFactory = (g<R>) b;
    return noTransitionFactory;
  }

  /**
   * Returns false so the caller sets the resource on the view itself.
   */
  @Override
  public boolean a(Object current, f_2.a_2 adapter) {
    return false;
  }

  /**
   * A factory that always produces the shared no-op transition.
   *
   * @param <R> The type of resource that will be displayed.
   */
  public static class a_2<R> implements g<R> {
    @Override
    public f_2<R> a(DataSource dataSource, boolean isFirstResource) {
      @SuppressWarnings("unchecked")
      f_2<R> transition = (f_2<R>) e_2.a;
      return transition;
    }
  }
}
