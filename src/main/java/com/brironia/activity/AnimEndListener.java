/*
 * Chains two splash animations: when the fade-in ends, the pulse animator passed in starts.
 */
package com.brironia.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/** Starts the splash circle pulse when the content fade-in ends. */
class AnimEndListener extends AnimatorListenerAdapter {

    private final SplashActivity activity;
    private final ValueAnimator next;

    AnimEndListener(SplashActivity activity, ValueAnimator next) {
        this.activity = activity;
        this.next = next;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A splash that is already closing starts nothing, so no animation runs on a screen that
        // is going away.
        if (!activity.isFinishing()) {
            next.start();
        }
    }
}
