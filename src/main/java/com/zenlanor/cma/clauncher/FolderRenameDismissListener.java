/*
 * Resets the launcher's dialog flag and rename target whenever the folder rename dialog is
 * dismissed, whichever button or cancel led there.
 */
package com.zenlanor.cma.clauncher;

import android.content.DialogInterface;

final class FolderRenameDismissListener implements DialogInterface.OnDismissListener {
	final FolderRenameDialog folderDialog;

	FolderRenameDismissListener(FolderRenameDialog folderDialog) {
		this.folderDialog = folderDialog;
	}

	@Override
	public final void onDismiss(DialogInterface d) {
		this.folderDialog.launcher.dialogShowing = false;
		this.folderDialog.launcher.renamingFolder = null;
	}
}
