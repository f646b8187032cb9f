/*
 * Holds no state of its own: every tap goes to the controller given at construction, which flips
 * the automatic brightness mode.
 */
package com.brironia.menu.controller;

import android.view.View;

/** Tap on the auto-brightness tile: switches automatic brightness. */
class AutoBrightnessClickListener implements View.OnClickListener {

    private final AutoBrightnessController controller;

    AutoBrightnessClickListener(AutoBrightnessController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.toggleAutoBrightness();
    }
}
