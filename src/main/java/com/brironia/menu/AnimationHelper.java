/*
 * Scales one view to 0.9 over 100 ms when the watched view becomes pressed, and back to 1 when it
 * is released.
 */
package com.brironia.menu;

import android.view.View;

/** Press feedback of the control center tiles: the tile shrinks a little while it is pressed. */
public class AnimationHelper {

	private static final float PRESSED_SCALE = 0.9f;
	private static final int DURATION = 100;

	private final View view;
	private boolean pressed;

	public AnimationHelper(View view) {
		this.view = view;
	}

	/** Called with the view whose drawable state changed; animates when its pressed state did. */
	public void updateState(View source) {
		// Drawable state also changes for other reasons, such as focus or selection; only a change
		// in the pressed state animates, so repeated calls never restart the animation.
		if (source.isPressed() == pressed) {
			return;
		}
		pressed = source.isPressed();
		float scale = pressed ? PRESSED_SCALE : 1f;
		view.animate().scaleX(scale).scaleY(scale).setDuration(DURATION).start();
	}
}
