/*
 * A nineoldandroids callback: when the slide-out ends, the activity clears the entered digits.
 */
package com.brironia.privacy;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** Clears the digits once they have slid out, before the empty row slides back in. */
class SlideAnimationListener extends AnimatorListenerAdapter {

    private final PrivacyPasswordActivity activity;

    SlideAnimationListener(PrivacyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Runs between the two slides, so the row comes back empty.
        activity.clearInput();
    }
}
