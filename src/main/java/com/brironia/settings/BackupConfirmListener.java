/*
 * Confirm handler of the backup dialog. The fragment supplies the activity; the EditText supplies
 * the name.
 */
package com.brironia.settings;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brironia.BackupManager;
import com.brironia.dialog.ConfirmDialog;

/** Saves a backup under the name typed into the dialog; an empty name saves nothing. */
class BackupConfirmListener implements ConfirmDialog.OnConfirmListener {

	private final AdvancedActivity.MainFragment fragment;
	private final EditText nameInput;

	BackupConfirmListener(AdvancedActivity.MainFragment fragment, EditText nameInput) {
		this.fragment = fragment;
		this.nameInput = nameInput;
	}

	@Override
	public void onPositiveConfirm(View v) {
		// Surrounding spaces are dropped, so "  " is empty and nothing is saved, while " home "
		// saves as "home".
		String name = nameInput.getText().toString().trim();
		if (!TextUtils.isEmpty(name)) {
			BackupManager.backup(fragment.getActivity(), name);
		}
	}

	@Override
	public void onNegativeConfirm(View v) {
	}
}
