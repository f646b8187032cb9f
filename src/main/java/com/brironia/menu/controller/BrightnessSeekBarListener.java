/*
 * Couples the vertical slider of the panel to the system brightness. onStartTouch runs first and
 * puts brightness in manual mode, refreshing the auto-brightness tile when one exists. The drag
 * values that follow are then written to the setting. Refresh values only redraw the icon.
 */
package com.brironia.menu.controller;

import android.provider.Settings;

import com.brironia.ActivityUtils;

/**
 * Brightness slider: a touch switches automatic brightness off, and the value the user drags to
 * becomes the screen brightness. Values set by a refresh only change the icon.
 */
class BrightnessSeekBarListener implements VerticalSeekBar.OnProgressChangeListener {

    private final BrightnessSeekBarController controller;

    BrightnessSeekBarListener(BrightnessSeekBarController controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressUpdate(int progress, boolean isPressed) {
        controller.updateIcon();
        // Only drag values are written, so reading the current brightness back into the bar never
        // writes it again.
        if (isPressed) {
            try {
                Settings.System.putInt(controller.resolver, Settings.System.SCREEN_BRIGHTNESS, progress);
            } catch (Exception e) {
                // without the write-settings permission the brightness stays as it was
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStartTouch() {
        // Only a mode other than manual is switched and the tile refreshed, so later touches in
        // manual mode do no extra work.
        if (ActivityUtils.getBrightnessMode(controller.context) != Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
            ActivityUtils.disableAutoBrightness(controller.context);
            if (controller.autoBrightnessController != null) {
                controller.autoBrightnessController.refreshStatus();
            }
        }
    }
}
