/*
 * Applies the confirmed label and icon choice from the item rename dialog to the launcher's
 * selected item. It finds the item's icon view on the workspace or inside its folder and sets the
 * new text. It then saves the item with the default icon, its current icon, or a custom bitmap
 * whose view update goes through the worker handler. An empty name or no selected item only closes
 * the dialog.
 */
package com.zenlanor.cma.clauncher;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.zenlanor.cma.AppConfig;
import com.zenlanor.cma.ConfirmListener;

import java.util.Iterator;
import java.util.List;

final class ItemRenameCallback implements ConfirmListener {
	final ItemRenameDialog dialog;

	ItemRenameCallback(ItemRenameDialog itemRenameDialog) {
		this.dialog = itemRenameDialog;
	}

	@Override
	public final void onConfirm() {
		BubbleTextView itemIcon;
		Bitmap iconBitmap;
		String newName = dialog.nameInput.getText().toString();

		if (!TextUtils.isEmpty(newName)
				&& dialog.launcher.selectedItem != null) {
			dialog.launcher.selectedItem.title = newName;

			itemIcon = null;
			// items directly on a screen are found on the workspace, others inside their folder
			if (dialog.launcher.selectedItem.id == -100L
					|| dialog.launcher.selectedItem.id == -101L) {
				itemIcon = (BubbleTextView) dialog.launcher.workspace
						.getViewForTag(dialog.launcher.selectedItem);
			} else {
				// Only folders whose itemId equals the selected item's id are searched. The break
				// below leaves only the child loop, so the scan runs through every folder, and the
				// list is cleared at the end.
				List<FolderInfo> folders = Launcher.getFolderInfos();
				Iterator<FolderInfo> iterator = folders.iterator();

				while (true) {
					FolderInfo folderInfo;
					View folderView;

					if (!iterator.hasNext()) {
						folders.clear();
						break;
					}
					folderInfo = iterator.next();
					if (dialog.launcher.selectedItem.id == folderInfo.itemId) {
						folderView = dialog.launcher.workspace
								.getViewForTag(folderInfo);
						if ((folderView != null)
								&& (folderView instanceof FolderIcon)) {
							Folder folder = ((FolderIcon) folderView).folder;
							if (folder != null) {
								CellLayout cell = folder.getContent();
								if (cell != null) {
									ShortcutsContainer layout = cell
											.getShortcutsContainer();
									if (layout != null) {
										for (int k = 0; k < layout
												.getChildCount(); ++k) {
											// A child matches only when its tag is the very same
											// object as the selected item.
											folderView = layout.getChildAt(k);
											if (folderView instanceof BubbleTextView) {
												Object tag = folderView.getTag();
												if ((tag != null)
														&& (tag == dialog.launcher.selectedItem)) {
													itemIcon = (BubbleTextView) folderView;
													break;
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			if (itemIcon != null) {
				// Items with id -101 use the inline editor's hotseat view when that view exists
				// and label editing is not disabled; all others get plain setText.
				if ((dialog.launcher.selectedItem.id == -101L)
						&& (dialog.launcher.inlineEditor != null)
						&& (dialog.launcher.inlineEditor.getHotseatView() != null)
						&& !AppConfig.getInstance()
								.isLabelEditDisabled()) {
					dialog.launcher.inlineEditor.getHotseatView().setItemLabel(
							itemIcon, newName);
				} else {
					itemIcon.setText(newName);
				}
				if ((dialog.launcher.shortcutView != null)
						&& dialog.launcher.shortcutView.isDefaultIconChosen()) {
					// Choosing the default icon drops the stored icon, clears the custom flag and
					// recycles any custom bitmap before saving.
					dialog.launcher.selectedItem.setIcon((Bitmap) null);
					dialog.launcher.selectedItem.updateIcon(dialog.launcher
							.getDefaultIcon());

					dialog.launcher.selectedItem.hasCustomIcon = false;
					if (dialog.launcher.selectedItem.customIcon != null) {
						dialog.launcher.selectedItem.customIcon.recycle();
						dialog.launcher.selectedItem.customIcon = null;
					}
					ItemStore.updateItem(
							dialog.launcher,
							dialog.launcher.selectedItem);
					itemIcon.applyItemInfo(
							dialog.launcher.selectedItem,
							dialog.launcher.getDefaultIcon());

				} else {
					if (dialog.launcher.shortcutView != null) {
						iconBitmap = dialog.launcher.shortcutView
								.getCustomIcon();
					} else {
						iconBitmap = null;
					}
					// With no usable bitmap, needsIconRefresh is false only during the save and is
					// set to true afterwards.
					if ((iconBitmap == null) || iconBitmap.isRecycled()) {
						dialog.launcher.selectedItem.needsIconRefresh = false;
						ItemStore.updateItem(
								dialog.launcher,
								dialog.launcher.selectedItem);
						dialog.launcher.selectedItem.needsIconRefresh = true;
						itemIcon.applyItemInfo(dialog.launcher.selectedItem,
								dialog.launcher.getDefaultIcon());

					} else {
						// The new bitmap is saved with the item, and the view update is deferred
						// to the worker handler, which posts back to the launcher's handler.
						dialog.launcher.selectedItem.hasCustomIcon = true;
						dialog.launcher.selectedItem.customIcon = iconBitmap;
						ItemStore.updateItem(
								dialog.launcher,
								dialog.launcher.selectedItem);

						ItemStore.getWorkerHandler().post(new ItemRenamePostRunnable(dialog,
								dialog.launcher.selectedItem, itemIcon));

					}
				}
			}
		}
		// Every path through onConfirm ends by closing the dialog.
		dialog.dismiss();

	}

	@Override
	public final void onCancel() {
		dialog.dismiss();
	}
}
