/*
 * A long press goes to a static helper of the controller, which opens the sound settings.
 */
package com.brironia.menu.controller;

import android.view.View;

/** Long press on the silent tile: opens the sound settings. */
class SilentLongClickListener implements View.OnLongClickListener {

    private final SilentController controller;

    SilentLongClickListener(SilentController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onLongClick(View v) {
        // The helper is static and receives the controller as its argument.
        SilentController.openSoundSettings(controller);
        return true;
    }
}
