/*
 * Stateless bridge from a tap on the tile to the controller it was built with, which turns the
 * torch on or off.
 */
package com.brironia.menu.controller;

import android.view.View;

/** Tap on the flashlight tile: switches the torch. */
class FlashLightClickListener implements View.OnClickListener {

    private final FlashLightController controller;

    FlashLightClickListener(FlashLightController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.toggleFlashLight();
    }
}
