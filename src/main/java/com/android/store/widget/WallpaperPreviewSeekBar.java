/*
 * A horizontal seek bar that pans a WallpaperPreviewImageView sideways when its slider is dragged.
 * setContext must run first, since it finds the slider views, reads their sizes and installs the
 * touch listener. setPreviewImage links an image and derives scale, the image pixels moved per
 * slider pixel. On release, the slider is animated back to the centre of the track.
 */
package com.android.store.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.store.R;
import com.android.store.activity.wallpaper.WallpaperDetailActivity;
import com.brironia.util.ScreenUtils;

public class WallpaperPreviewSeekBar extends FrameLayout implements
		android.view.View.OnTouchListener {

	private int screenWidth;
	private ImageView seekBarBackground;
	private ImageView slider;
	private int backgroundWidth;
	private int sliderWidth;
	private WallpaperPreviewImageView previewImage;
	private float scale = 0;
	private float lastTouchX = 0;

	public WallpaperPreviewSeekBar(Context context) {
		super(context);
	}

	public WallpaperPreviewSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WallpaperPreviewImageView getWallpaperPreviewImageView() {
		return previewImage;
	}

	private void refreshSlider() {
		// Visibility is only re-evaluated while the detail screen's chrome is not hidden.
		if (WallpaperDetailActivity.chromeState != WallpaperDetailActivity.ChromeState.HIDDEN) {
			updateVisibility();
		}
		// Centres the slider; with a 300-pixel track and a 100-pixel slider it sits at 100.
		slider.setTranslationX((backgroundWidth - sliderWidth) / 2);
	}

	public void setPreviewImage(WallpaperPreviewImageView imageView) {
		previewImage = imageView;

		try {
			// With translationOffset 1620, a 1080-pixel screen, a 300 track and a 100 slider,
			// scale is 540 / 200 = 2.7.
			scale = ((imageView.translationOffset - screenWidth) / (backgroundWidth - sliderWidth));
		} catch (Exception e) {
			scale = 0;
		}
		refreshSlider();
	}

	private boolean canSlide() {
		// The slider is only offered when the image is more than 20 pixels wider than the screen.
		return (previewImage != null && previewImage.translationOffset
				- screenWidth > 20);
	}

	public final void updateVisibility() {
		if (canSlide()) {
			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true even when nothing is done keeps every touch on the track away from views
		// beneath it.
		if (previewImage != null && previewImage.interactive) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				lastTouchX = event.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				float diff = event.getX() - lastTouchX;
				// Each move uses only the distance since the previous event, so the image follows
				// the finger step by step.
				lastTouchX = event.getX();
				moveSlider(diff);
				break;
			case MotionEvent.ACTION_UP:
				if (canSlide()) {
					float position = slider.getTranslationX();
					float newPosition = (backgroundWidth - sliderWidth) / 2 - position;
					if (newPosition != 0) {
						// Animates from 0 to the distance back to the centre over 200 ms, passing
						// each value to SliderAnimatorListener.
						ValueAnimator animator = ValueAnimator.ofFloat(0,
								newPosition);
						animator.setDuration(200);
						animator.addUpdateListener(new SliderAnimatorListener(
								this));
						animator.start();
					}
				}
				break;
			}
		}
		return true;
	}

	final void moveSlider(float diff) {
		float position = slider.getTranslationX();
		// Clamps the step so the slider stays inside the track; at position 180 with slider 100
		// and track 300, a step of 50 shrinks to 20.
		if (diff > 0 && position + sliderWidth + diff > backgroundWidth) {
			diff = backgroundWidth - sliderWidth - position;
		} else if (diff < 0 && position + diff < 0) {
			diff = -position;
		}
		Matrix matrix = previewImage.getImageMatrix();
		if (matrix != null) {
			// The image moves opposite to the slider, scaled up, so 10 slider pixels at scale 2.7
			// pan it 27 pixels left.
			matrix.postTranslate(-diff * scale, 0);
			slider.setTranslationX(position + diff);
			previewImage.invalidate();
		}
	}

	public void setContext(Activity activity) {
		this.screenWidth = ScreenUtils.getScreenWidth(activity);
		seekBarBackground = (ImageView) findViewById(R.id.seekbar_bg);
		slider = (ImageView) findViewById(R.id.seekbar_slider);
		backgroundWidth = activity.getResources().getDimensionPixelSize(
				R.dimen.wallpaper_seekbar_bg_width);

		sliderWidth = activity.getResources().getDimensionPixelSize(
				R.dimen.wallpaper_seekbar_slider_width);
		seekBarBackground.setOnTouchListener(this);
		refreshSlider();
	}
}
