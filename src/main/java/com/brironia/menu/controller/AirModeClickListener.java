/*
 * Forwards a tap to the controller's toggle without consulting the view's own state.
 */
package com.brironia.menu.controller;

import android.view.View;

/** Tap on the airplane mode tile: switches airplane mode. */
class AirModeClickListener implements View.OnClickListener {

    private final AirModeController controller;

    AirModeClickListener(AirModeController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.toggleAirMode();
    }
}
