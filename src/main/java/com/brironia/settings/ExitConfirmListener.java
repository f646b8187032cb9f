/*
 * Confirm handler of the exit dialog; cancelling does nothing.
 */
package com.brironia.settings;

import android.view.View;

import com.brironia.ActivityUtils;
import com.brironia.dialog.ConfirmDialog;

/**
 * "Exit desktop" confirmed: this app stops being the preferred home and ends, so the next Home
 * press lets the user choose another home app.
 */
class ExitConfirmListener implements ConfirmDialog.OnConfirmListener {

	private final AdvancedActivity activity;

	ExitConfirmListener(AdvancedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPositiveConfirm(View v) {
		// Clears only this package's preferred activities, then ends the process, so nothing of it
		// stays running.
		activity.getPackageManager().clearPackagePreferredActivities(activity.getPackageName());
		ActivityUtils.killProcess(activity);
	}

	@Override
	public void onNegativeConfirm(View v) {
	}
}
