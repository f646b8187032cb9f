/*
 * Stateless bridge from a tap on the tile to the controller it was built with, which switches
 * Wi-Fi.
 */
package com.brironia.menu.controller;

import android.view.View;

/** Tap on the Wi-Fi tile: switches Wi-Fi. */
class WifiClickListener implements View.OnClickListener {

    private final WifiController controller;

    WifiClickListener(WifiController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.toggle();
    }
}
