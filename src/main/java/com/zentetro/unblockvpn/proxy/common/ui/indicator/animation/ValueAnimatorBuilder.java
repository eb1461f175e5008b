package com.zentetro.unblockvpn.proxy.common.ui.indicator.animation;

import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;

import com.zentetro.unblockvpn.proxy.common.ui.indicator.sprite.Sprite;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a repeating animator that moves a sprite's scale and alpha through key values at the
 * given fractions of its duration.
 */
public class ValueAnimatorBuilder {

    private static final String SCALE = "scale";
    private static final String ALPHA = "alpha";

    private final Sprite sprite;
    private final List<PropertyValuesHolder> holders = new ArrayList<>();
    private long duration = 2000;
    private float[] fractions;

    public ValueAnimatorBuilder(Sprite sprite) {
        this.sprite = sprite;
    }

    public ValueAnimatorBuilder setScaleValues(float[] keyFractions, Float... values) {
        Keyframe[] frames = new Keyframe[values.length];
        for (int i = 0; i < values.length; i++) {
            frames[i] = Keyframe.ofFloat(keyFractions[i], values[i]);
        }
        holders.add(PropertyValuesHolder.ofKeyframe(SCALE, frames));
        return this;
    }

    public ValueAnimatorBuilder setAlphas(float[] keyFractions, Integer... values) {
        Keyframe[] frames = new Keyframe[values.length];
        for (int i = 0; i < values.length; i++) {
            frames[i] = Keyframe.ofInt(keyFractions[i], values[i]);
        }
        holders.add(PropertyValuesHolder.ofKeyframe(ALPHA, frames));
        return this;
    }

    public ValueAnimatorBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /** The key fractions; they must match the ones given with the values. */
    public ValueAnimatorBuilder setFractions(float[] fractions) {
        this.fractions = fractions;
        return this;
    }

    public ValueAnimator build() {
        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(holders.toArray(new PropertyValuesHolder[0]));
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            Object scale = a.getAnimatedValue(SCALE);
            Object alpha = a.getAnimatedValue(ALPHA);
            if (scale != null) {
                sprite.setScale((Float) scale);
            }
            if (alpha != null) {
                sprite.setAlpha((Integer) alpha);
            }
        });
        return animator;
    }
}
