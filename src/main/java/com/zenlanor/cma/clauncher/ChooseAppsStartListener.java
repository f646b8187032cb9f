/*
 * Animation listener that marks ChooseApps.animationState 1 at start and 2 at end; unlike
 * ChooseAppsEndListener it calls no completion callback.
 */
package com.zenlanor.cma.clauncher;

import android.view.animation.Animation;

final class ChooseAppsStartListener
	implements android.view.animation.Animation.AnimationListener
{

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		chooseApps.animationState = 2;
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

		ChooseAppsStartListener(ChooseApps chooseapps)
		{
			chooseApps = chooseapps;
		}
}
