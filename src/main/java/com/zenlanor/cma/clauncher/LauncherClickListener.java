/*
 * Click listener that forwards any click on its view to the launcher's search handler.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

final class LauncherClickListener implements View.OnClickListener {
	final Launcher launcher;

	LauncherClickListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onClick(View v) {
		this.launcher.onSearchClicked();
	}
}
