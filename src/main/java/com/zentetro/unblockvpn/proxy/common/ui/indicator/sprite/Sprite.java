package com.zentetro.unblockvpn.proxy.common.ui.indicator.sprite;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * One animated part of a loading indicator: a filled circle in its bounds, drawn at its scale
 * and alpha, which its animator changes.
 */
public abstract class Sprite extends Drawable implements Animatable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float scale = 1f;
    private int alpha = 255;
    private int animationDelay = 0;
    private ValueAnimator animator;

    public Sprite() {
        paint.setColor(Color.WHITE);
    }

    public abstract ValueAnimator createAnimator();

    public void setColor(int color) {
        paint.setColor(color);
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    public void setAnimationDelay(int delay) {
        animationDelay = delay;
    }

    @Override
    public void start() {
        if (animator == null) {
            animator = createAnimator();
        }
        if (animator != null && !animator.isStarted()) {
            animator.setStartDelay(animationDelay);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator != null) {
            animator.end();
        }
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect b = getBounds();
        paint.setAlpha(alpha);
        float radius = Math.min(b.width(), b.height()) / 2f * scale;
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, paint);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
