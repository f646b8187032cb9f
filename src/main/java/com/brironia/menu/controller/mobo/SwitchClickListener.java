/*
 * One listener class serves every switch: a tap calls toggle on whichever controller subclass it
 * was built with.
 */
package com.brironia.menu.controller.mobo;

import android.view.View;

/** Tap on a switch tile: runs the switch's own action. */
class SwitchClickListener implements View.OnClickListener {

	private final MoboSwitchBaseController controller;

	SwitchClickListener(MoboSwitchBaseController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.toggle();
	}
}
