/*
 * Dialog listener that calls CellLayout.access$7500 on the stored layout whichever button is
 * pressed; the button index is ignored.
 */
package com.zenlanor.cma.clauncher;

import android.content.DialogInterface;

final class CellLayoutDialogClickListener
	implements android.content.DialogInterface.OnClickListener
{

	@Override
	public final void onClick(DialogInterface dialoginterface, int which)
	{
		CellLayout.access$7500(cellLayout);
	}

	CellLayoutDialogClickListener(CellLayout celllayout)
	{
		cellLayout = celllayout;
	}

	final CellLayout cellLayout;
}
