/*
 * On any dismissal of the item rename dialog, clears the launcher's dialog flag and runs the same
 * Launcher accessor as dismiss. It also releases the shortcut view's custom icon if the view holds
 * one.
 */
package com.zenlanor.cma.clauncher;

import android.content.DialogInterface;
import android.graphics.Bitmap;

final class ItemRenameDismissListener implements DialogInterface.OnDismissListener {

	final ItemRenameDialog dialog;

	ItemRenameDismissListener(ItemRenameDialog itemRenameDialog) {
		this.dialog = itemRenameDialog;
	}

	@Override
	public final void onDismiss(DialogInterface d) {
		dialog.launcher.dialogShowing = false;
		Launcher.access$11600(dialog.launcher);
		Bitmap customIcon = null;
		if (dialog.launcher.shortcutView != null) {
			customIcon = dialog.launcher.shortcutView.getCustomIcon();
		}
		if(null != customIcon){
			dialog.launcher.shortcutView.releaseCustomIcon();
		}
	}
}
