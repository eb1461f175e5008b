/*
 * Draws a loading indicator of eight dots spaced evenly on a circle around the view's center. Each
 * dot's radius comes from triangleWave of one shared phase, offset by 2 for each dot, so a swell
 * in size moves around the ring. A linear ValueAnimator sweeps the phase from 0 to dotSpacing over
 * one second. While it runs, onDraw copies its value and invalidates, and a posted Runnable
 * restarts it after each duration. The first draw measures the geometry and starts this loop.
 * Detaching removes the pending restart and clears started, so the next draw measures again and
 * restarts.
 */
package com.zentetro.unblockvpn.proxy.common.more.faq;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.zentetro.unblockvpn.proxy.R;

public class CircleLoadingView extends View {
	private int centerX;
	private int centerY;
	private float angle;

	/**
	 * Used three ways: as the inset of the orbit from the view's edge, as the period of
	 * triangleWave, and as the end value of the animator.
	 */
	private final int dotSpacing = 22;
	private float orbitRadius;

	private Paint paint;
	private ValueAnimator animator;

	private boolean started = false;
	/**
	 * Phase used before the animator gives its first value.
	 */
	private float phase = 10.0f;

	public CircleLoadingView(Context context) {
		super(context);
		initPaint(context);
	}

	public CircleLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (!started) {
			// Initiate values
			started = true;
			startAnimation();

			centerX = getWidth() / 2;
			centerY = getHeight() / 2;
			// With angle at 2π, each angle/8 step is 45°, so dot k sits at k·π/4. Dot 0, with sin
			// 0 and cos 0, is directly below the center.
			angle = (float) Math.PI * 2; // full circle
			// Based on width only. For example, a width of 200 gives centerX 100 and an orbit of
			// 78, and with dot radii up to 11 the dots reach 89 from the center.
			orbitRadius = centerX - dotSpacing;
		}

		canvas.drawCircle((float) (centerX + orbitRadius * Math.sin(0.0f)),
				(float) (centerY + orbitRadius * Math.cos(0.0f)),
				triangleWave(phase + 0.0f), paint);

		canvas.drawCircle((float) (centerX + orbitRadius * Math.sin(angle / 8.0f)),
				(float) (centerY + orbitRadius * Math.cos(angle / 8.0f)),
				triangleWave(phase + 2.0f), paint);

		canvas.drawCircle((float) (centerX + orbitRadius * Math.sin(angle / 8.0f * 2.0f)),
				(float) (centerY + orbitRadius * Math.cos(angle / 8.0f * 2.0f)),
				triangleWave(phase + 4.0f), paint);

		canvas.drawCircle((float) (centerX + orbitRadius * Math.sin(angle / 8.0f * 3.0f)),
				(float) (centerY + orbitRadius * Math.cos(angle / 8.0f * 3.0f)),
				triangleWave(phase + 6.0f), paint);

		canvas.drawCircle((float) (centerX + orbitRadius * Math.sin(angle / 8.0f * 4.0f)),
				(float) (centerY + orbitRadius * Math.cos(angle / 8.0f * 4.0f)),
				triangleWave(phase + 8.0f), paint);

		canvas.drawCircle((float) (centerX + orbitRadius * Math.sin(angle / 8.0f * 5.0f)),
				(float) (centerY + orbitRadius * Math.cos(angle / 8.0f * 5.0f)),
				triangleWave(phase + 10.0f), paint);

		canvas.drawCircle((float) (centerX + orbitRadius * Math.sin(angle / 8.0f * 6.0f)),
				(float) (centerY + orbitRadius * Math.cos(angle / 8.0f * 6.0f)),
				triangleWave(phase + 12.0f), paint);

		canvas.drawCircle((float) (centerX + orbitRadius * Math.sin(angle / 8.0f * 7.0f)),
				(float) (centerY + orbitRadius * Math.cos(angle / 8.0f * 7.0f)),
				triangleWave(phase + 14.0f), paint);

		// While the animator runs, advance the wave position and redraw
		if (animator.isRunning()) {
			// ofFloat animators report Float values, hence the cast.
			phase = (Float) animator.getAnimatedValue();
			invalidate();
		}
	}

	/**
	 * Rises from 0 to 11 (dotSpacing / 2 in integer division), falls back to 0 at 22, and repeats
	 * up to 44. For example, x=15 gives 7, x=30 gives 8 and x=36 gives 8. Inputs here stay between
	 * 0 and 36.
	 */
	private float triangleWave(float x) {
		if (x <= dotSpacing / 2)
			return x;
		else if (x < dotSpacing)
			return dotSpacing - x;
		else if (x < dotSpacing * 3 / 2)
			return x - dotSpacing;
		else
			return 2 * dotSpacing - x;
	}

	private void initPaint(Context context) {
		paint = new Paint();
		paint.setColor(context.getResources().getColor(R.color.color_00D981)); // green
	}

	private void startAnimation() {
		// Start animator
		if (animator == null) {
			// Created once and reused, so later calls only restart it.
			animator = ValueAnimator.ofFloat(0.0f, dotSpacing);
			animator.setInterpolator(new LinearInterpolator());
			animator.setDuration(1000L);
			animator.start();
		} else {
			animator.start();
		}

		// Check again after animation
		postDelayed(loop, animator.getDuration());

		invalidate();
	}

	private final Runnable loop = new Runnable() {
		@Override
		public void run() {
			startAnimation();
			invalidate();
		}
	};

	// The loop stops when the view leaves the window and starts again on its next draw.
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops the pending restart so the self-posting loop ends.
		removeCallbacks(loop);
		started = false;
	}

}
