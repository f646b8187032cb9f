/*
 * Copies each animated value straight into the content view's alpha, so the animator's range is
 * the fade range, for example 0 to 1 for a full fade-in.
 */
package com.brironia.activity;

import android.animation.ValueAnimator;
import android.view.View;

/** Splash content fade-in: the animated value is the content's alpha. */
class ContentAnimListener implements ValueAnimator.AnimatorUpdateListener {

    private final View view;

    ContentAnimListener(SplashActivity activity, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires a float animator, for example one built with ValueAnimator.ofFloat.
        view.setAlpha((Float) animation.getAnimatedValue());
    }
}
