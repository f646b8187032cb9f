/*
 * Marks the launcher as showing a dialog once the item rename dialog appears; the dismiss paths
 * clear the same flag.
 */
package com.zenlanor.cma.clauncher;

import android.content.DialogInterface;

final class ItemRenameShowListener implements DialogInterface.OnShowListener {
	final ItemRenameDialog dialog;

	ItemRenameShowListener(ItemRenameDialog itemRenameDialog) {
		this.dialog = itemRenameDialog;
	}

	@Override
	public final void onShow(DialogInterface d) {
		dialog.launcher.dialogShowing = true;
	}
}
