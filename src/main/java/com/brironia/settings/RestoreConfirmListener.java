/*
 * Confirm handler that restores one named backup, then ends and restarts through the advanced
 * activity.
 */
package com.brironia.settings;

import android.view.View;

import com.brironia.BackupManager;
import com.brironia.dialog.ConfirmDialog;

/** Restoring a backup confirmed: its items and settings come back and the launcher restarts. */
class RestoreConfirmListener implements ConfirmDialog.OnConfirmListener {

	private final AdvancedActivity.RestoreListFragment fragment;
	private final String name;

	RestoreConfirmListener(AdvancedActivity.RestoreListFragment fragment, String name) {
		this.fragment = fragment;
		this.name = name;
	}

	@Override
	public void onPositiveConfirm(View v) {
		// The cast holds only while this fragment sits in an AdvancedActivity; elsewhere it throws
		// ClassCastException.
		AdvancedActivity activity = (AdvancedActivity) fragment.getActivity();
		BackupManager.restore(activity, name);
		AdvancedActivity.killAndRestart(activity);
	}

	@Override
	public void onNegativeConfirm(View v) {
	}
}
