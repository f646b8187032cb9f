/*
 * Creates the item label dialog around a new AppShortcutView stored on the launcher. It closes the
 * dialog by dismissing dialog 7, clearing dialogShowing and calling a Launcher accessor.
 */
package com.zenlanor.cma.clauncher;

import android.app.Dialog;
import android.widget.EditText;

import com.zenlanor.cma.ConfirmDialog;
import com.zenlanor.cma.shortcut.AppShortcutView;

final class ItemRenameDialog {
	EditText nameInput;
	final Launcher launcher;

	private ItemRenameDialog(Launcher launcher) {
		this.launcher = launcher;
	}

	ItemRenameDialog(Launcher launcher, byte unused) {
		this(launcher);
	}

	final Dialog createDialog() {
		// Each createDialog call builds a new shortcut view and replaces the launcher's previous
		// one. Its label field becomes nameInput, which the confirm callback reads.
		this.launcher.shortcutView = new AppShortcutView(this.launcher);
		this.nameInput = this.launcher.shortcutView.getLabelEdit();
		ConfirmDialog dialog = new ConfirmDialog(this.launcher);
		dialog.setTitle(R.string.label_settings_title);
		dialog.setConfirmListener(new ItemRenameCallback(this));
		dialog.setBody(this.launcher.shortcutView);
		dialog.setOnShowListener(new ItemRenameShowListener(this));
		dialog.setOnDismissListener(new ItemRenameDismissListener(this));
		return dialog;
	}

	final void dismiss() {
		this.launcher.dismissDialog(7);
		this.launcher.dialogShowing = false;
		Launcher.access$11600(this.launcher);
	}
}
