/*
 * A RelativeLayout container that reads shadow colour and size attributes from XML. On every
 * layout pass it builds a ShadowDrawable attached to itself, but only if none exists yet. It also
 * resizes its first child so an edge-sized margin is left around it. setShadowColor replaces the
 * drawable with one built from the new colour and the stored radii, and later layouts keep using
 * that instance.
 */
package com.zentetro.unblockvpn.proxy.base.widget.shadowlib;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import com.zentetro.unblockvpn.proxy.base.widget.shadowlib.drawable.ShadowDrawable;
import com.zentetro.unblockvpn.proxy.R;

public class ShadowView extends RelativeLayout {
    private int mShadowOffsetX;
    private int mShadowOffsetY;
    private int mShadowViewRadius;
    private int mShadowEdgeRadius;
    private int mShadowEdgeColor;
    private ShadowDrawable shadowDrawable;
    private boolean mForceInvalidateShadow = true;

    public ShadowView(Context context) {
        this(context, null);
    }

    public ShadowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    /**
     * Defaults are raw pixels: both radii fall back to 5 px, the Y offset to 0, and the colour to
     * the shadow_color resource. The TypedArray is recycled at the end, so no attribute can be
     * read from it after that.
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ShadowView);
        mShadowEdgeRadius = a.getDimensionPixelSize(R.styleable.ShadowView_shadow_edge_radius, 5);
        mShadowViewRadius = a.getDimensionPixelSize(R.styleable.ShadowView_shadow_view_radius, 5);
        mShadowEdgeColor = a.getColor(R.styleable.ShadowView_shadow_color, getContext().getResources().getColor(R.color.shadow_color));
        mShadowOffsetY = a.getDimensionPixelOffset(R.styleable.ShadowView_shadow_offset_y, 0);
        mShadowOffsetX = a.getResourceId(R.styleable.ShadowView_shadow_offset_x, 0);
        a.recycle();
    }

    /**
     * Called after each layout with the view's own size. If building the drawable fails, the error
     * is printed and the child resizing below still runs.
     */
    private void initView(int width, int height) {

        try {
            if(shadowDrawable == null){
                shadowDrawable = new ShadowDrawable();
                shadowDrawable.setEdgeColor(mShadowEdgeColor)
                        .setViewRadius(mShadowViewRadius)
                        .setEdgeRadius(mShadowEdgeRadius)
                        .attachTo(this)
                        .build();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Shrink the first child by the shadow edge so the shadow stays visible around it
        if (getChildCount() > 0) {
            View contentView = getChildAt(0);
            // Example: a 300×200 view with edge radius 5 wants a 295×195 child. Returning when the
            // child already has that size matters because setLayoutParams requests a new layout,
            // and doing it unconditionally from onLayout would start layout again each time.
            if (contentView.getWidth() == width - mShadowEdgeRadius && contentView.getHeight() == height - mShadowEdgeRadius) {
                return;
            }
            contentView.setLayoutParams(new LayoutParams(width - mShadowEdgeRadius, height - mShadowEdgeRadius));
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            // The superclass positions the children first, so initView can compare the first
            // child's actual size with the target. Anything thrown by either step is printed, not
            // rethrown.
            super.onLayout(changed, l, t, r, b);
            initView(r - l, b - t);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setShadowColorRes(@ColorRes int colorRes) {
        setShadowColor(getResources().getColor(colorRes));
    }

    /**
     * An unchanged colour returns early so no drawable is rebuilt. If this runs before the first
     * layout, initView later finds the drawable already set and does not build another.
     */
    public void setShadowColor(int color) {
        if (mShadowEdgeColor == color) {
            return;
        }
        mShadowEdgeColor = color;

        try {
            shadowDrawable = new ShadowDrawable();
            shadowDrawable.setEdgeColor(mShadowEdgeColor)
                    .setViewRadius(mShadowViewRadius)
                    .setEdgeRadius(mShadowEdgeRadius)
                    .attachTo(this)
                    .build();

        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
