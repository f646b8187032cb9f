/*
 * A subclass that adds nothing: it gives the incoming digit view the same do-nothing callbacks.
 */
package com.brironia.leftpage.layers;

import android.widget.ImageView;

/** Listens to the animation of the digit view that a flip shows; see FlipOutAnimationListener. */
class FlipInAnimationListener extends FlipOutAnimationListener {

	FlipInAnimationListener(TimeLayer layer, ImageView view) {
		super(layer, view);
	}
}
