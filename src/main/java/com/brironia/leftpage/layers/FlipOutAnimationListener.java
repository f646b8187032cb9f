/*
 * An animation listener whose callbacks do nothing, so attaching it changes nothing about how the
 * flip behaves.
 */
package com.brironia.leftpage.layers;

import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Listens to the animation of the digit view that a flip hides. The flip swaps the views'
 * visibility as it starts, so nothing is left to do for the layer or the view as it plays or ends.
 */
class FlipOutAnimationListener implements Animation.AnimationListener {

	FlipOutAnimationListener(TimeLayer layer, ImageView view) {
	}

	/**
	 * Start, end and repeat all leave the views exactly as the flip set them.
	 */
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
