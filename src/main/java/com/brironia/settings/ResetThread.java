/*
 * Background thread that runs the reset of BackupManager, then hands over to the UI thread.
 */
package com.brironia.settings;

import com.brironia.BackupManager;

/** Resets the launcher's items and settings away from the UI thread, then ends the process. */
class ResetThread extends Thread {

	private final LauncherSettings settings;

	ResetThread(LauncherSettings settings) {
		this.settings = settings;
	}

	@Override
	public void run() {
		BackupManager.reset(settings);
		// finishReset touches the activity, so it is posted to the UI thread once the reset is
		// done.
		settings.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LauncherSettings.finishReset(settings);
			}
		});
	}
}
