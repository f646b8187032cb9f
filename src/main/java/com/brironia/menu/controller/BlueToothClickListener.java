/*
 * Stateless bridge from a tap on the tile to the controller it was built with, which switches
 * Bluetooth on or off.
 */
package com.brironia.menu.controller;

import android.view.View;

/** Tap on the Bluetooth tile: switches Bluetooth. */
class BlueToothClickListener implements View.OnClickListener {

    private final BlueToothController controller;

    BlueToothClickListener(BlueToothController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.toggleBluetooth();
    }
}
