package com.bumptech.glide.request.k;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * Wraps {@link android.graphics.Bitmap}s in {@link android.graphics.drawable.BitmapDrawable}s and displays them
 * with the given drawable transition factory.
 */
public class b_2 extends a_2<Bitmap> {
  public b_2(@NonNull g<Drawable> drawableCrossFadeFactory) {
    super(drawableCrossFadeFactory);
  }

  /**
   * The resource is already a bitmap, so it is returned unchanged.
   */
  @Override
  @NonNull
  protected Bitmap b(@NonNull Bitmap bitmap) {
    return bitmap;
  }
}
