/*
 * Animation callback that makes the view visible the moment its animation starts, so the fade-in
 * is seen.
 */
package com.brironia.privacy;

import android.view.View;
import android.view.animation.Animation;

/** Shows the keypad as its fade-in starts. */
class ShowAnimationListener implements Animation.AnimationListener {

    private final View view;

    ShowAnimationListener(PrivacyPasswordActivity activity, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // At start rather than end; a GONE view would play the fade unseen.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
