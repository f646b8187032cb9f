/*
 * Stateless bridge from a tap on the tile to the controller it was built with, which turns mobile
 * data on or off.
 */
package com.brironia.menu.controller;

import android.view.View;

/** Tap on the mobile data tile: switches mobile data. */
class MobileDataClickListener implements View.OnClickListener {

    private final MobileDataController controller;

    MobileDataClickListener(MobileDataController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.toggleMobileData();
    }
}
