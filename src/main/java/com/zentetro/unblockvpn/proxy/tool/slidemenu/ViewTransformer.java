/*
 * Static setters for alpha, pivot, scale and translation on a ViewGroup; each returns without
 * effect when the view is null.
 */
package com.zentetro.unblockvpn.proxy.tool.slidemenu;

import android.view.ViewGroup;

public class ViewTransformer {


    public static void setViewAlpha(ViewGroup view, float value) {
        if (view == null)
            return;
        view.setAlpha(value);
    }

    /**
     * Pivot values are pixels relative to the view's own left and top edges.
     */
    public static void setViewPivotX(ViewGroup view,int value) {
        if (view == null)
            return;
        view.setPivotX(value);
    }

    public static void setViewPivotY(ViewGroup view,int value) {
        if (view == null)
            return;
        view.setPivotY(value);
    }

    public static void setViewScaleX(ViewGroup view,float value) {
        if (view == null)
            return;
        view.setScaleX(value);
    }

    public static void setViewScaleY(ViewGroup view,float value) {
        if (view == null)
            return;
        view.setScaleY(value);
    }

    public static void setViewTranslationX(ViewGroup view, float value) {
        if (view == null)
            return;
        view.setTranslationX(value);
    }


}
