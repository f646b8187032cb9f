/*
 * SeekBar that is its own change listener and relays every progress value to one optional
 * ProgressListener, for user drags and programmatic changes alike.
 */
package com.brironia.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** The icon-size slider, 0-100 (see ActivityUtils.getScale); tells its listener each change. */
public class IconAdjustSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

	public interface ProgressListener {
		void onProgressChanged(int progress);
	}

	private ProgressListener listener;

	public IconAdjustSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMax(100);
		// The bar registers itself; calling setOnSeekBarChangeListener from outside would replace
		// it and cut off the ProgressListener.
		setOnSeekBarChangeListener(this);
	}

	public void setProgressListener(ProgressListener listener) {
		this.listener = listener;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// No listener set: changes are dropped.
		if (listener != null) {
			listener.onProgressChanged(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
