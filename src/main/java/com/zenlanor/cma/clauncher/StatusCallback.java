/*
 * Forwards status updates to the launcher's status manager, printing and swallowing any exception.
 * A changed uri is passed to the shortcut view as its icon path when that view exists.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.status.StatusListener;

final class StatusCallback implements StatusListener {
	final Launcher launcher;

	StatusCallback(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onStatusUpdate(String status) {
		try {
			this.launcher.statusManager.update(status);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onStatusChanged(String uri) {
		if (this.launcher.shortcutView != null) {
			this.launcher.shortcutView.setIconPath(uri);
		}
	}
}
