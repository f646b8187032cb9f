/*
 * Negative-button handler for the folder rename dialog; it only runs the helper's dismiss and
 * leaves the folder name unchanged.
 */
package com.zenlanor.cma.clauncher;

import android.content.DialogInterface;

final class FolderRenameClickListener implements DialogInterface.OnClickListener {
	final FolderRenameDialog dialog;

	FolderRenameClickListener(FolderRenameDialog folderRenameDialog) {
		this.dialog = folderRenameDialog;
	}

	@Override
	public final void onClick(DialogInterface d, int which) {
		dialog.dismiss();
	}
}
