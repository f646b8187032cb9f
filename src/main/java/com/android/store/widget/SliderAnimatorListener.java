/*
 * Turns the animator's running value into moves for each frame: every update passes the slider the
 * difference from the previous value.
 */
package com.android.store.widget;

import android.animation.ValueAnimator;

/** Moves the seek bar's slider, and the image with it, by each step of its spring back to the middle. */
final class SliderAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    private final WallpaperPreviewSeekBar seekBar;
    private float moved;

    SliderAnimatorListener(WallpaperPreviewSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        seekBar.moveSlider(value - moved);
        // moved starts at 0, so the moves add up to the latest value. Example: values -30 then -80
        // move the slider by -30 and then by -50.
        moved = value;
    }
}
