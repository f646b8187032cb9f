/*
 * Resets the layer's animating flag when the animation ends; onAnimationEnd also fires after a
 * cancel, so a cancelled toggle unlocks the card too.
 */
package com.brironia.leftpage.layers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Lets the weather card toggle again once its expand or collapse animation is over. */
class CollapseEndListener extends AnimatorListenerAdapter {

	private final WeatherLayer layer;

	CollapseEndListener(WeatherLayer layer) {
		this.layer = layer;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		layer.animating = false;
	}
}
