/*
 * Stateless bridge from a tap on the tile to the controller it was built with, which switches
 * silent mode.
 */
package com.brironia.menu.controller;

import android.view.View;

/** Tap on the silent tile: switches silent mode. */
class SilentClickListener implements View.OnClickListener {

    private final SilentController controller;

    SilentClickListener(SilentController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.toggle();
    }
}
