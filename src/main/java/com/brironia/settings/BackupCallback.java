/*
 * Permission callback for the backup action: once storage access exists, it opens the dialog to
 * name the backup.
 */
package com.brironia.settings;

import com.brironia.BackupPicker;

/** Storage may be used: asks for the new backup's name. */
class BackupCallback implements BackupPicker.Callback {

	private final AdvancedActivity.MainFragment fragment;

	BackupCallback(AdvancedActivity.MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPermissionGranted() {
		AdvancedActivity.MainFragment.showBackupDialog(fragment);
	}
}
