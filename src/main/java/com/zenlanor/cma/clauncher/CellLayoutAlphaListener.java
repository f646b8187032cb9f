/*
 * Update listener that copies each animated Float into the CellLayout's fadeProgress and
 * invalidates it, so every frame redraws with the new fade value.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.CompatAnimator;
import com.zenlanor.cma.CompatUpdateListener;

final class CellLayoutAlphaListener
	implements CompatUpdateListener
{

	@Override
	public final void onUpdate(CompatAnimator animator)
	{
		cellLayout.fadeProgress = ((Float)animator.getAnimatedValue()).floatValue();
		cellLayout.invalidate();
	}

	final CellLayout cellLayout;

		CellLayoutAlphaListener(CellLayout celllayout)
		{
			cellLayout = celllayout;
		}
}
