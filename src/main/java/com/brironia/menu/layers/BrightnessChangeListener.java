/*
 * Couples the framework SeekBar of the panel to the system brightness, reading the layer's shared
 * context and content resolver. A touch always turns automatic brightness off first, then drag
 * values are written.
 */
package com.brironia.menu.layers;

import android.provider.Settings;
import android.widget.SeekBar;

import com.brironia.ActivityUtils;

/**
 * Brightness bar of the panel: a touch switches automatic brightness off, and the value the user
 * drags to becomes the screen brightness. Values set by a refresh are not written.
 */
class BrightnessChangeListener implements SeekBar.OnSeekBarChangeListener {

	private final ControlCenterMoboLayer layer;

	BrightnessChangeListener(ControlCenterMoboLayer layer) {
		this.layer = layer;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			try {
				Settings.System.putInt(layer.contentResolver, Settings.System.SCREEN_BRIGHTNESS, progress);
			} catch (Exception e) {
				// without the write-settings permission the brightness stays as it was
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Unlike the slider of the controller package, this runs on every touch with no mode
		// check, and no tile is refreshed.
		ActivityUtils.disableAutoBrightness(layer.context);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
