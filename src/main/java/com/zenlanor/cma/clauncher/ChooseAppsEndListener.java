/*
 * Animation listener that tracks ChooseApps.animationState, setting 1 at start and 2 at end, and
 * on end also calls the animation callback if one is set.
 */
package com.zenlanor.cma.clauncher;

import android.view.animation.Animation;

final class ChooseAppsEndListener
	implements android.view.animation.Animation.AnimationListener
{

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		// The state is set to 2 before the callback runs, so the callback already sees the
		// finished state.
		chooseApps.animationState = 2;
		if (chooseApps.animationCallback != null)
			chooseApps.animationCallback.onAnimationDone();
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public final void onAnimationStart(Animation animation)
	{
		chooseApps.animationState = 1;
	}

	final ChooseApps chooseApps;

		ChooseAppsEndListener(ChooseApps chooseapps)
		{
			chooseApps = chooseapps;
		}
}
