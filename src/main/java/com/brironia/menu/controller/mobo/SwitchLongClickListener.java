/*
 * Shared by every switch: a long press calls the controller's own onLongPress, which each switch
 * may define.
 */
package com.brironia.menu.controller.mobo;

import android.view.View;

/** Long press on a switch tile: opens the switch's settings screen, where it has one. */
class SwitchLongClickListener implements View.OnLongClickListener {

	private final MoboSwitchBaseController controller;

	SwitchLongClickListener(MoboSwitchBaseController controller) {
		this.controller = controller;
	}

	@Override
	public boolean onLongClick(View v) {
		controller.onLongPress();
		// True consumes the press even when the switch has no settings screen, so no tap follows.
		return true;
	}
}
