/*
 * Runnable that captures a FolderIcon and an int state and, when run, applies that value through
 * applyFolderState.
 */
package com.zenlanor.cma.clauncher;

final class FolderIconDelayedTask
	implements Runnable
{

	@Override
	public final void run()
	{
		folderIcon.applyFolderState(value);
	}

	final DelayedUpdater outer;
	final FolderIcon folderIcon;
	final int value;

	FolderIconDelayedTask(DelayedUpdater delayedUpdater, FolderIcon foldericon, int value)
	{
		outer = delayedUpdater;
		folderIcon = foldericon;
		this.value = value;
	}
}
