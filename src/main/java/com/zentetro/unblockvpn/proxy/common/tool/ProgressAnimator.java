/*
 * Static helpers that build, start and return an integer ValueAnimator driving a ProgressBar and a
 * time label formatted by TimeFormat.formatHmsSpaced. animateProgressFromZero delegates to
 * animateProgress with a start of 0, and animateCountdown repeats the same setup. Each animation
 * reports Boolean.TRUE to the listener when it ends.
 */
package com.zentetro.unblockvpn.proxy.common.tool;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zentetro.unblockvpn.proxy.core.tasks.ResultListener;

public class ProgressAnimator {
    private static String                       TAG        = "b";

    /**
     * 给定起始进度，进度增量和动画时间，对控件中的进度值(假设为整数)做动画
     *      开始进度为currentSeconds，新进度为 (currentSeconds + increment)
     *
     * @return 已开始的动画
     */
    public static ValueAnimator animateProgress(@Nullable final ProgressBar progress, @Nullable final TextView txtTime, int currentSeconds, int increment, int durationSeconds, final ResultListener<Boolean> listener) {
        // The value runs from currentSeconds to currentSeconds + increment, and setDuration reads
        // its argument as milliseconds; e.g. 10, 50, 3000 animates 10 to 60 over three seconds.
        ValueAnimator progressAnim = ValueAnimator.ofInt(currentSeconds, currentSeconds + increment).setDuration(durationSeconds);
        progressAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Either view may be null; each is updated only when present, and the label only
                // when formatting returns a non-null string.
                if(progress != null) {
                    progress.setProgress((Integer) animation.getAnimatedValue());
                }
                if(txtTime != null) {
                    String time = TimeFormat.formatHmsSpaced((int) animation.getAnimatedValue());
                    if(time != null) {
                        txtTime.setText(time);
                    }
                }
            }
        });
        progressAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android calls onAnimationEnd after onAnimationCancel too, so the listener gets
                // TRUE on cancel as well as on completion; listener is used without a null check,
                // so it must be non-null.
                super.onAnimationEnd(animation);
                listener.onProgress(new Boolean[]{Boolean.TRUE});
            }
        });
        // start() needs a Looper thread, normally the UI thread, since the update callbacks touch
        // views.
        progressAnim.start();
        return progressAnim;
    }

    /**
     * 给定起始进度 0 ,进度增量和动画时间，对控件中的进度值(假设为整数)做动画
     *      开始进度为 0 ，新进度为 (0 + increment)
     *
     * @return 已开始的动画
     */
    public static ValueAnimator animateProgressFromZero(@Nullable final ProgressBar progress, @Nullable final TextView txtTime, int increment, int durationSeconds, final ResultListener<Boolean> listener) {
        return animateProgress(progress, txtTime, 0, increment, durationSeconds, listener);
    }

    /**
     * 给定起始值，增量和动画时间，对控件中的进度和时间文本做动画
     *      开始值为currentSeconds，新值为 (currentSeconds + endSeconds)
     *
     * @return 已开始的动画
     */
    public static ValueAnimator animateCountdown(@Nullable final ProgressBar progress, @Nullable final TextView txtTime, int currentSeconds, int endSeconds, int durationSeconds, final ResultListener<Boolean> listener) {
        // endSeconds is added to currentSeconds rather than used as a target, so counting down
        // needs a negative value: 60 and -60 animate from 60 to 0.
        ValueAnimator progressAnim = ValueAnimator.ofInt(currentSeconds, currentSeconds + endSeconds).setDuration(durationSeconds);
        progressAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if(progress != null) {
                    progress.setProgress((Integer) animation.getAnimatedValue());
                }
                if(txtTime != null) {
                    String time = TimeFormat.formatHmsSpaced((int) animation.getAnimatedValue());
                    if(time != null) {
                        txtTime.setText(time);
                    }
                }
            }
        });
        progressAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                listener.onProgress(new Boolean[]{Boolean.TRUE});
            }
        });
        progressAnim.start();
        return progressAnim;
    }
}
