/*
 * Builds a two-sprite pulsing indicator. createSprites makes two PulseSprite instances that share
 * a 3000 ms cycle but peak at different scales, 1.0 for the first and 0.8 for the second.
 * setSprites hands them to the parent group and, on API 24 and up, delays the second by 100 so the
 * two pulses are staggered. Each PulseSprite starts at scale 0.2 and gets its animator from a
 * ValueAnimatorBuilder.
 */
package com.zentetro.unblockvpn.proxy.common.ui.indicator.style;

import android.animation.ValueAnimator;
import android.os.Build;

import com.zentetro.unblockvpn.proxy.common.ui.indicator.animation.ValueAnimatorBuilder;
import com.zentetro.unblockvpn.proxy.common.ui.indicator.sprite.AnimatedSprite;
import com.zentetro.unblockvpn.proxy.common.ui.indicator.sprite.Sprite;
import com.zentetro.unblockvpn.proxy.common.ui.indicator.sprite.SpriteGroup;

public class PulseSpriteGroup extends SpriteGroup {

    @Override
    public void setSprites(Sprite... sprites) {
        super.setSprites(sprites);
        // 给部分动画添加延迟
        if (Build.VERSION.SDK_INT >= 24) {
            // When the array comes from createSprites, index 1 is the smaller sprite that peaks at
            // 0.8; below API 24 no delay is set here, so both pulse in step.
            sprites[1].setAnimationDelay(100);
        }
    }

    @Override
    public Sprite[] createSprites() {
        Sprite[] sprites = new Sprite[2];
        for (int i = 0; i < sprites.length; i++) {
            if (i == 0) {
                sprites[i] = new PulseSprite(3000, 0.6f, 1.0f, 0.6f);
            } else {
                sprites[i] = new PulseSprite(3000, 0.6f, 0.8f, 0.6f);
            }
        }
        return sprites;
    }

    private class PulseSprite extends AnimatedSprite {
        ValueAnimatorBuilder animatorBuilder;
        /**
         * This three-entry array is passed to the alpha, scale and fraction builder calls, each
         * paired with three values.
         */
        float[] scales = new float[]{0, 0.5f, 1};

        PulseSprite() {
            this.setAlpha(200);
            this.setScale(0.2f);
        }

        PulseSprite(int dur, Float... scaleFloats) {
            this.setScale(0.2f);
            this.animatorBuilder = new ValueAnimatorBuilder(this)
                    .setAlphas(scales, 64, 20, 64)
                    .setScaleValues(scales, scaleFloats)
                    .setDuration(dur)
                    .setFractions(scales);
        }

        @Override
        public ValueAnimator createAnimator() {
            // Sprites made with the duration constructor always have a builder; the no-argument
            // constructor leaves it null, which falls back to a 2000 ms pulse from 0.2 to 1.0 and
            // back.
            if (animatorBuilder != null) {
                return animatorBuilder.build();
            } else {
                return new ValueAnimatorBuilder(this)
                        .setScaleValues(scales, 0.2f, 1.0f, 0.2f)
                        .setDuration(2000)
                        .setFractions(scales)
                        .build();
            }
        }
    }
}
