/*
 * Once the shake on a wrong code ends, it asks the activity to clear the digits.
 */
package com.brironia.privacy;

import android.view.animation.Animation;

/** Clears the refused digits once the keypad has stopped shaking. */
class ShakeAnimationListener implements Animation.AnimationListener {

    private final PrivacyPasswordActivity activity;

    ShakeAnimationListener(PrivacyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing only after the shake keeps the refused digits on screen while it plays.
        activity.clearInput();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
