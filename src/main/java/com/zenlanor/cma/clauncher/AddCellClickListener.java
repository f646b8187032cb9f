/*
 * Handles a tap on the add-screen cell: only in editing mode, and only if
 * AddCellLayout.access$4900 accepts the stored last touch point, it adds an empty screen while the
 * workspace has fewer than nine children. At exactly nine, it drops a trailing AddCellLayout and
 * adds a final screen; either way AddCellLayout.onScreenAdded is then called.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

final class AddCellClickListener
	implements android.view.View.OnClickListener
{

	@Override
	public final void onClick(View v)
	{
		// This is set before the editing check, so it is raised on every tap, even when no screen
		// is added.
		CellLayout.addScreenClicked = true;
		Workspace workspace = (Workspace)addCellLayout.getParent();
		if (Launcher.isEditing)
		{
			if (AddCellLayout.access$4900(addCellLayout, addCellLayout.lastTouchX, addCellLayout.lastTouchY) && workspace.getChildCount() < 9)
			{
				workspace.addEmptyScreen();
				AddCellLayout.onScreenAdded(workspace);
			} else
			if (AddCellLayout.access$4900(addCellLayout, addCellLayout.lastTouchX, addCellLayout.lastTouchY) && workspace.getChildCount() == 9)
			{
				CellLayout celllayout = (CellLayout)workspace.getChildAt(workspace.getChildCount() - 1);
				if (celllayout instanceof AddCellLayout)
					workspace.removeView(celllayout);
				workspace.addFinalScreen();
				AddCellLayout.onScreenAdded(workspace);
			}
		}
	}

	AddCellClickListener(AddCellLayout addcelllayout)
	{
		addCellLayout = addcelllayout;
	}

	final AddCellLayout addCellLayout;
}
