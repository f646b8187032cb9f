/*
 * Stateless bridge from a tap on the tile to the controller it was built with, which flips the
 * auto-rotate setting.
 */
package com.brironia.menu.controller;

import android.view.View;

/** Tap on the rotation lock tile: switches auto-rotate. */
class RotationClickListener implements View.OnClickListener {

    private final RotationController controller;

    RotationClickListener(RotationController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.toggle();
    }
}
