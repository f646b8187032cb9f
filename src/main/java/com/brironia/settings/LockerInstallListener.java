/*
 * Confirm handler of the locker prompt: either button dismisses the dialog, and the positive one
 * first opens the store page.
 */
package com.brironia.settings;

import android.view.View;

import com.brironia.dialog.ConfirmDialog;

/** The locker plugin prompt: the positive button opens the plugin in the app store. */
class LockerInstallListener implements ConfirmDialog.OnConfirmListener {

	private final LockerActivity.MainFragment fragment;
	private final ConfirmDialog dialog;

	LockerInstallListener(LockerActivity.MainFragment fragment, ConfirmDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onPositiveConfirm(View v) {
		LockerActivity.MainFragment.openLockerInMarket(fragment.getActivity());
		// Dismissed explicitly, since this listener owns the dialog it was given.
		dialog.dismiss();
	}

	@Override
	public void onNegativeConfirm(View v) {
		dialog.dismiss();
	}
}
