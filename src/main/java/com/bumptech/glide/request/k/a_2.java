package com.bumptech.glide.request.k;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

/**
 * A base transition factory that wraps the {@link Bitmap} of a resource in a {@link BitmapDrawable}
 * before passing it to the given drawable transition.
 *
 * @param <R> The type of resource for which this transition transcodes.
 */
public abstract class a_2<R> implements g<R> {
  /**
   * Factory whose drawable transitions receive the wrapped bitmap; it is fixed at construction.
   */
  private final g<Drawable> a;

  public a_2(g<Drawable> drawableFactory) {
    a = drawableFactory;
  }

  /**
   * Returns a Bitmap representation of the given resource.
   */
  protected abstract Bitmap b(R data);

  /**
   * Passes the same data source and first-resource flag to the wrapped factory, then adapts its
   * transition to R.
   */
  @Override
  public f_2<R> a(DataSource dataSource, boolean isFirstResource) {
    f_2<Drawable> drawableTransition = a.a(dataSource, isFirstResource);
    return new a_3(drawableTransition);
  }

  private final class a_3 implements f_2<R> {

    private final f_2<Drawable> a;

    a_3(f_2<Drawable> drawableTransition) {
      a = drawableTransition;
    }

    /**
     * Wraps the bitmap using the view's resources so the drawable gets that screen's density. The
     * drawable transition decides the return value.
     */
    @Override
    public boolean a(R data, f_2.a_2 adapter) {
      Resources resources = adapter.getView().getResources();
      BitmapDrawable drawable = new BitmapDrawable(resources, b(data));
      return a.a(drawable, adapter);
    }
  }
}
