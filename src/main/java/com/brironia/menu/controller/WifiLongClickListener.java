/*
 * A long press goes to a static helper of the controller, which opens the system Wi-Fi screen.
 */
package com.brironia.menu.controller;

import android.view.View;

/** Long press on the Wi-Fi tile: opens the Wi-Fi settings. */
class WifiLongClickListener implements View.OnLongClickListener {

    private final WifiController controller;

    WifiLongClickListener(WifiController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onLongClick(View v) {
        WifiController.openWifiSettings(controller);
        // Returning true consumes the press, so Wi-Fi is not also toggled.
        return true;
    }
}
