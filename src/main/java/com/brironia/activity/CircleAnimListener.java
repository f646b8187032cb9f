/*
 * Maps each pulse value onto one view's scale and transparency.
 */
package com.brironia.activity;

import android.animation.ValueAnimator;
import android.view.View;

/** Splash circle pulse: grows with the animated value (0 to 1.5) while fading out. */
class CircleAnimListener implements ValueAnimator.AnimatorUpdateListener {

    private final View view;

    CircleAnimListener(SplashActivity activity, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        view.setScaleX(value);
        view.setScaleY(value);
        // Alpha falls linearly as the scale grows: 0 gives alpha 1, 0.75 gives 0.5 and 1.5 gives
        // 0, so the circle is fully gone at its largest size.
        view.setAlpha(1.0f - value / 1.5f);
    }
}
