/*
 * A long press goes to the controller, which opens the roaming settings rather than switching data
 * itself.
 */
package com.brironia.menu.controller;

import android.view.View;

/** Long press on the mobile data tile: opens the data roaming settings. */
class MobileDataLongClickListener implements View.OnLongClickListener {

    private final MobileDataController controller;

    MobileDataLongClickListener(MobileDataController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onLongClick(View v) {
        controller.openDataRoamingSettings();
        // True consumes the press, so mobile data is not also toggled by a tap.
        return true;
    }
}
