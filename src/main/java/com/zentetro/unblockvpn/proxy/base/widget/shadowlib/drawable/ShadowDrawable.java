/*
 * Draws a view background as a white rounded rectangle with a soft shadow of the edge colour
 * around it. The setters only store values and return this for chaining. build() must come last:
 * it copies edgeRadius and edgeColor into the paint's shadow layer and needs attachTo to have set
 * the view, which it then gives this background. Each bounds change shrinks the drawn rectangle by
 * edgeRadius on every side, which leaves room for the blur.
 */
package com.zentetro.unblockvpn.proxy.base.widget.shadowlib.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Background of a ShadowView: a white rounded rectangle (viewRadius) inset by edgeRadius, with a
 * blurred shadow of edgeColor spreading over that edge.
 */
public class ShadowDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int edgeColor;
    private int viewRadius;
    private int edgeRadius;
    private View view;

    public ShadowDrawable setEdgeColor(int color) {
        edgeColor = color;
        return this;
    }

    public ShadowDrawable setViewRadius(int radius) {
        viewRadius = radius;
        return this;
    }

    public ShadowDrawable setEdgeRadius(int radius) {
        edgeRadius = radius;
        return this;
    }

    public ShadowDrawable attachTo(View target) {
        view = target;
        return this;
    }

    /** Sets this drawable as the attached view's background (drawn in software for the blur). */
    public ShadowDrawable build() {
        paint.setColor(Color.WHITE);
        // The shadow layer reads edgeRadius and edgeColor only here, so calling those setters
        // after build() does not change the shadow.
        paint.setShadowLayer(edgeRadius, 0, 0, edgeColor);
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackground(this);
        return this;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // For example, bounds 0,0,200,100 with edgeRadius 10 give the rectangle 10,10,190,90. The
        // inset is fixed now, so a changed edgeRadius takes effect only on the next bounds change.
        rect.set(bounds.left + edgeRadius, bounds.top + edgeRadius, bounds.right - edgeRadius, bounds.bottom - edgeRadius);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // viewRadius is used for both the x and the y corner radius.
        canvas.drawRoundRect(rect, viewRadius, viewRadius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the rounded corners and the shadow leave see-through
        // pixels.
        return PixelFormat.TRANSLUCENT;
    }
}
