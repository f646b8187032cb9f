/*
 * Worker-handler task that carries the renamed item and its icon view, then posts an
 * ItemIconUpdateRunnable back onto the launcher's handler.
 */
package com.zenlanor.cma.clauncher;

final class ItemRenamePostRunnable implements Runnable {
	final ItemRenameDialog owner;
	final AppItemInfo info;
	final BubbleTextView view;

	ItemRenamePostRunnable(ItemRenameDialog itemRenameDialog,
			AppItemInfo item, BubbleTextView view) {
		this.owner = itemRenameDialog;
		this.info = item;
		this.view = view;
	}

	@Override
	public final void run() {
		owner.launcher.handler.post(new ItemIconUpdateRunnable(this));
	}
}
