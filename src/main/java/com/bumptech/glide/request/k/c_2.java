/*
 * Picks a Drawable transition for each load. Loads from the memory cache get the shared no-op
 * transition from e_2. Any other source gets one d_2 cross-fade, built on first use and reused
 * after that.
 */
package com.bumptech.glide.request.k;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

public class c_2 implements g<Drawable> {
  private final int a;
  private final boolean b;
  private d_2 c;

  protected c_2(int durationMs, boolean isCrossFadeEnabled) {
    this.a = durationMs;
    this.b = isCrossFadeEnabled;
  }

  @Override
  public f_2<Drawable> a(DataSource dataSource, boolean isFirstResource) {
    return dataSource == DataSource.MEMORY_CACHE ? e_2.<Drawable>b()
        : b();
  }

  private f_2<Drawable> b() {
    if (c == null) {
      c = new d_2(a, b);
    }
    return c;
  }

  public static class a_2 {
    private static final int a = 300;
    private final int b;
    private boolean c;

    public a_2() {
      this(a);
    }

    public a_2(int durationMs) {
      this.b = durationMs;
    }

    public c_2 a() {
      return new c_2(b, c);
    }

    /**
     * Cross-fade stays off unless this is called with true before a() builds the factory.
     */
    public a_2 b(boolean isCrossFadeEnabled) {
      this.c = isCrossFadeEnabled;
      return this;
    }
  }
}
