/*
 * Confirm handler that deletes one named backup and rebuilds the fragment's list.
 */
package com.brironia.settings;

import android.view.View;

import com.brironia.BackupManager;
import com.brironia.dialog.ConfirmDialog;

/** Deleting a backup confirmed: it goes, and the list is shown anew. */
class DeleteConfirmListener implements ConfirmDialog.OnConfirmListener {

	private final AdvancedActivity.RestoreListFragment fragment;
	private final String name;

	DeleteConfirmListener(AdvancedActivity.RestoreListFragment fragment, String name) {
		this.fragment = fragment;
		this.name = name;
	}

	@Override
	public void onPositiveConfirm(View v) {
		BackupManager.delete(fragment.getActivity(), name);
		// A fresh adapter is set, so the deleted backup no longer shows.
		fragment.listView.setAdapter(fragment.createAdapter());
	}

	@Override
	public void onNegativeConfirm(View v) {
	}
}
