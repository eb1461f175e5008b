/*
 * Cross-fades from the drawable the adapter shows now to the new one, using a TransitionDrawable.
 * It sets that drawable through the adapter and returns true, so the caller skips setting the
 * resource.
 */
package com.bumptech.glide.request.k;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class d_2 implements f_2<Drawable> {
  private final int a;
  private final boolean b;

  public d_2(int durationMs, boolean isCrossFadeEnabled) {
    this.a = durationMs;
    this.b = isCrossFadeEnabled;
  }

  // 过度动画
  @Override
  public boolean a(Drawable current, f_2.a_2 adapter) {
    Drawable previous = adapter.e();

    // When nothing is shown yet, the fade starts from a transparent color.
    previous = previous != null ? previous : new ColorDrawable(0);

    TransitionDrawable result = new TransitionDrawable(new Drawable[] {previous, current });
    result.setCrossFadeEnabled(b);
    result.startTransition(a);

    adapter.a(result);

    return true;
  }
}
