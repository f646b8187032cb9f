/*
 * Forwards a long press to the controller's airplane mode settings opener.
 */
package com.brironia.menu.controller;

import android.view.View;

/** Long press on the airplane mode tile: opens the airplane mode settings. */
class AirModeLongClickListener implements View.OnLongClickListener {

    private final AirModeController controller;

    AirModeLongClickListener(AirModeController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onLongClick(View v) {
        controller.openAirplaneSettings();
        // Returning true consumes the press, so no click follows it.
        return true;
    }
}
