/*
 * Routes the prompt's positive button to the store page through the launcher activity; the
 * negative button only lets the dialog close.
 */
package com.brironia.activity;

import android.app.Activity;

import com.android.launcher3.Launcher;
import com.brironia.UpgradeHelper;
import com.brironia.dialog.ConfirmDialog;

/** Buttons of the "iOS Pro" prompt, which shows on the launcher: the positive one opens the upgrade. */
class ProGuideListener implements ConfirmDialog.TipDialogListener {

	private final Launcher launcher;

	/** The prompt's activity has finished by the time a button is pressed, so the launcher acts. */
	ProGuideListener(Activity activity, Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onPositiveButtonClick() {
		// No referrer is passed, so the store query holds only the package id.
		UpgradeHelper.openUpgradePage(launcher, null);
	}

	@Override
	public void onNegativeButtonClick() {
	}
}
