/*
 * Writes each animated height into the layer's layout params and sets them back, which triggers a
 * new layout pass.
 */
package com.brironia.leftpage.layers;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/** Gives the weather card each height of its expand or collapse animation. */
class CollapseUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	private final WeatherLayer layer;

	CollapseUpdateListener(WeatherLayer layer) {
		this.layer = layer;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		ViewGroup.LayoutParams params = layer.getLayoutParams();
		// The value must be an Integer in pixels, so the animator has to be built with ofInt.
		params.height = (Integer) animation.getAnimatedValue();
		layer.setLayoutParams(params);
	}
}
