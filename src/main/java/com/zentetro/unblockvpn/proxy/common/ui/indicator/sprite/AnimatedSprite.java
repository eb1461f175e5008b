package com.zentetro.unblockvpn.proxy.common.ui.indicator.sprite;

/**
 * A single sprite (not a group) that runs its own animator.
 */
public abstract class AnimatedSprite extends Sprite {
}
