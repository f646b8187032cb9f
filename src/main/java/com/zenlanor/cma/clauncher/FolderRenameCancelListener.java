/*
 * Cancel listener for the folder rename dialog that runs the helper's dismiss, which also resets
 * the launcher's rename state.
 */
package com.zenlanor.cma.clauncher;

import android.content.DialogInterface;

final class FolderRenameCancelListener implements DialogInterface.OnCancelListener {
	final FolderRenameDialog dialog;

	FolderRenameCancelListener(FolderRenameDialog folderRenameDialog) {
		this.dialog = folderRenameDialog;
	}

	@Override
	public final void onCancel(DialogInterface d) {
		dialog.dismiss();
	}
}
