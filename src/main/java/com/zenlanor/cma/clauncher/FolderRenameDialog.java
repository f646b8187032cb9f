/*
 * Builds and drives the folder rename dialog. createDialog inflates the layout and wires cancel,
 * negative, confirm, show and dismiss listeners, and renameFolder applies the typed name to the
 * folder being renamed. The launcher's renamingFolder must be set before renameFolder runs, and
 * dismiss clears it together with dialogShowing.
 */
package com.zenlanor.cma.clauncher;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenlanor.cma.DialogBuilder;

final class FolderRenameDialog {
	EditText nameInput;
	final Launcher launcher;

	private FolderRenameDialog(Launcher launcher) {
		this.launcher = launcher;
	}

	FolderRenameDialog(Launcher launcher, byte unused) {
		this(launcher);
	}

	/**
	 * An empty name skips the update but still closes the dialog. After the new title is stored, a
	 * loading workspace triggers a reload. A folder icon that is visible only gets a relayout, and
	 * in all other cases a Launcher accessor runs before the reload.
	 */
	static void renameFolder(FolderRenameDialog folderDialog) {
		String newName = folderDialog.nameInput.getText().toString();
		if (!TextUtils.isEmpty(newName)) {
			// rename the instance held in the shared folder map
			folderDialog.launcher.renamingFolder = Launcher.sFolders.get(folderDialog.launcher.renamingFolder.itemId);
			folderDialog.launcher.renamingFolder.title = newName;
			ItemStore.updateItem(folderDialog.launcher, (ItemInfo) folderDialog.launcher.renamingFolder);
			if (folderDialog.launcher.workspaceLoading) {
				folderDialog.launcher.appModel.startLoader(folderDialog.launcher, false);
			} else if ((FolderIcon) folderDialog.launcher.workspace.getViewForTag(folderDialog.launcher.renamingFolder) != null) {
				folderDialog.launcher.getDragLayer().requestLayout();
			} else {
				Launcher.access$11500(folderDialog.launcher);
				folderDialog.launcher.appModel.startLoader(folderDialog.launcher, false);
			}
		}
		folderDialog.dismiss();
	}

	final Dialog createDialog() {
		View layout = View.inflate(this.launcher, R.layout.rename_folder, null);
		// nameInput is assigned here, so createDialog must run before renameFolder reads it.
		this.nameInput = (EditText) layout.findViewById(R.id.folder_name);
		DialogBuilder builder = new DialogBuilder(this.launcher);
		builder.setDefaultStyle();
		builder.setTitle(this.launcher.getString(R.string.rename_folder_title));
		builder.setCancelable(true);
		builder.setOnCancelListener(new FolderRenameCancelListener(this));
		builder.setNegativeButton(this.launcher.getString(R.string.cancel),
				new FolderRenameClickListener(this));
		builder.setPositiveButton(this.launcher.getString(R.string.rename), new FolderRenameConfirmListener(this));
		builder.setView(layout);
		Dialog dialog = builder.create();
		dialog.setOnShowListener(new FolderRenameShowListener(this));
		dialog.setOnDismissListener(new FolderRenameDismissListener(this));
		return dialog;
	}

	final void dismiss() {
		this.launcher.dismissDialog(2);
		this.launcher.dialogShowing = false;
		this.launcher.renamingFolder = null;
	}
}
