/*
 * Starts the host's intro animation: a 2700 ms int animator rises 36 dp and falls back, then
 * wiggles by 3 dp, driving ShakeUpdateListener. Alongside it, a 1300 ms float animator fades from
 * 0 to 1 through FadeUpdateListener; both animators are stored on the host.
 */
package com.zenlanor.cma.clauncher;

import android.animation.ValueAnimator;

import com.zenlanor.elegant.util.DensityUtil;

final class ShakeAnimationRunnable
	implements Runnable
{

	@Override
	public final void run()
	{
		AppsCustomizeHost.access$7100(host);
		// shakePhase is reset so the listener starts in the rise phase; it switches on the first
		// negative value.
		host.shakePhase = false;
		int rise = DensityUtil.dpToPx(host.context, 36F);
		int wiggle = DensityUtil.dpToPx(host.context, 3F);
		host.shakeAnimator = ValueAnimator.ofInt(new int[] {
			0, rise, 0, -wiggle, wiggle, -wiggle, wiggle, -wiggle, 0
		});
		host.shakeAnimator.setDuration(2700L);
		// wiggle becomes the listener's bounce and rise becomes its distance.
		host.shakeAnimator.addUpdateListener(new ShakeUpdateListener(this, wiggle, rise));
		host.shakeAnimator.start();
		host.fadeAnimator = ValueAnimator.ofFloat(new float[] {
			0.0F, 1.0F
		});
		host.fadeAnimator.setDuration(1300L);
		host.fadeAnimator.addUpdateListener(new FadeUpdateListener(this));
		host.fadeAnimator.start();
	}

	final AppsCustomizeHost host;

		ShakeAnimationRunnable(AppsCustomizeHost apphost)
		{
			host = apphost;
		}
}
