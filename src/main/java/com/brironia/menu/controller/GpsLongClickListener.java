/*
 * Sends a long press to the controller's location-settings call, a different call from the one a
 * tap makes.
 */
package com.brironia.menu.controller;

import android.view.View;

/** Long press on the GPS tile: opens the location settings. */
class GpsLongClickListener implements View.OnLongClickListener {

    private final GPSController controller;

    GpsLongClickListener(GPSController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onLongClick(View v) {
        controller.showLocationSettings();
        // True consumes the press, so the tap action does not also run.
        return true;
    }
}
