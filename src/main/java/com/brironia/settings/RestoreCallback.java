/*
 * Permission callback for the restore action: once storage access exists, it shows the list of
 * saved backups.
 */
package com.brironia.settings;

import com.brironia.BackupPicker;

/** Storage may be used: shows the list of backups. */
class RestoreCallback implements BackupPicker.Callback {

	private final AdvancedActivity.MainFragment fragment;

	RestoreCallback(AdvancedActivity.MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPermissionGranted() {
		AdvancedActivity.MainFragment.openRestoreList(fragment);
	}
}
