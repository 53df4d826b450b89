/*
 * Builds and starts an ObjectAnimator on a view's translationX. The setters only store values and
 * return this for chaining. Each start() creates a new animator from the current settings, so a
 * later setter call does not change a run that has already started.
 */
package com.sf.commui.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Small builder over ObjectAnimator: ViewAnimator.animate(view).translationX(from, to)
 * .interpolator(..).duration(..).onStop(..).start().
 */
public class ViewAnimator {

    private final View view;
    /**
     * Passed as-is to ObjectAnimator.ofFloat. One value animates from the current translation to
     * that value; two or more values are animated through in order.
     */
    private float[] translationX;
    private Interpolator interpolator;
    /**
     * Milliseconds; used when duration() is never called.
     */
    private long duration = 300;
    private AnimationListener.Stop stopListener;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator translationX(float... x) {
        this.translationX = x;
        return this;
    }

    public ViewAnimator interpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public ViewAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimator onStop(AnimationListener.Stop stop) {
        this.stopListener = stop;
        return this;
    }

    public ViewAnimator start() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, translationX);
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        // Animator calls onAnimationEnd after a cancel as well, so onStop runs whether the
        // animation finishes or is cancelled.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The field is read when the animation ends, so an onStop() call made after
                // start() still applies to that run.
                if (stopListener != null) {
                    stopListener.onStop();
                }
            }
        });
        animator.start();
        return this;
    }
}
