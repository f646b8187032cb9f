/*
 * Ends the advanced screen on confirm, returning RESULT_OK to the screen that started it.
 */
package com.brironia.settings;

import android.app.Activity;
import android.view.View;

import com.brironia.dialog.ConfirmDialog;

/** "Reset desktop" confirmed: the advanced screen closes with OK, and LauncherSettings resets. */
class ResetConfirmListener implements ConfirmDialog.OnConfirmListener {

	private final AdvancedActivity activity;

	ResetConfirmListener(AdvancedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPositiveConfirm(View v) {
		// The result must be set before finish so the caller receives it.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onNegativeConfirm(View v) {
	}
}
