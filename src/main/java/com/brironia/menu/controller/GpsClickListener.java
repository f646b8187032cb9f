/*
 * A tap does not switch location here: it goes to the controller, which opens the system location
 * screen.
 */
package com.brironia.menu.controller;

import android.view.View;

/** Tap on the GPS tile: opens the location settings. */
class GpsClickListener implements View.OnClickListener {

    private final GPSController controller;

    GpsClickListener(GPSController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.openLocationSettings();
    }
}
