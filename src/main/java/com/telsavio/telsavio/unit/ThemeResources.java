/*
 * Returns color resource ids, not colour values; callers resolve them against a context.
 */
package com.telsavio.telsavio.unit;

import com.zentetro.unblockvpn.proxy.R;

/** The toolbar screens' theme resources. */
public class ThemeResources {

    public static int rippleColorRes() {
        return R.color.color_D8D8D8;
    }

    public static int rootBackgroundRes() {
        return R.color.white;
    }
}
