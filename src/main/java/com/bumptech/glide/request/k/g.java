/*
 * Builds a transition for a load from its source and first-resource flag.
 */
package com.bumptech.glide.request.k;

import com.bumptech.glide.load.DataSource;

public interface g<R> {
  f_2<R> a(DataSource dataSource, boolean isFirstResource);
}
