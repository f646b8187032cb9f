/*
 * Animation callback that takes the view out of the layout when the fade ends, so it no longer
 * takes space.
 */
package com.brironia.privacy;

import android.view.View;
import android.view.animation.Animation;

/** Hides the privacy tip once its fade-out has run. */
class HideAnimationListener implements Animation.AnimationListener {

    private final View view;

    HideAnimationListener(PrivacyPasswordActivity activity, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Done at the end, not the start, so the fade stays visible while it runs.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
