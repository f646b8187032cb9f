/*
 * Sends a long press on the tile to the controller, which leaves the panel for the system
 * Bluetooth screen.
 */
package com.brironia.menu.controller;

import android.view.View;

/** Long press on the Bluetooth tile: opens the Bluetooth settings. */
class BlueToothLongClickListener implements View.OnLongClickListener {

    private final BlueToothController controller;

    BlueToothLongClickListener(BlueToothController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onLongClick(View v) {
        controller.openBluetoothSettings();
        // Returning true consumes the press, so no tap, and no toggle, follows it.
        return true;
    }
}
