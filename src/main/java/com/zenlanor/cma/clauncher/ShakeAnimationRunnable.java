package com.zenlanor.cma.clauncher;

import android.animation.ValueAnimator;

import com.zenlanor.elegant.util.DensityUtil;

final class ShakeAnimationRunnable
	implements Runnable
{

	@Override
	public final void run()
	{
		// shakePhase is reset here so the update listener starts in the bounce branch.
		AppsCustomizeHost.access$7100(host);
		host.shakePhase = false;
		int i = DensityUtil.dpToPx(host.context, 36F);
		int j = DensityUtil.dpToPx(host.context, 3F);
		// Pixel values: a rise of 36 dp and back, then ±3 dp wiggles. At density 2 this is 0, 72,
		// 0, -6, 6, -6, 6, -6, 0 over 2.7 s.
		host.shakeAnimator = ValueAnimator.ofInt(new int[] {
			0, i, 0, -j, j, -j, j, -j, 0
		});
		host.shakeAnimator.setDuration(2700L);
		// j becomes the listener's bounce and i becomes its distance.
		host.shakeAnimator.addUpdateListener(new ShakeUpdateListener(this, j, i));
		host.shakeAnimator.start();
		host.fadeAnimator = ValueAnimator.ofFloat(new float[] {
			0.0F, 1.0F
		});
		// The 1.3 s fade runs alongside the shake.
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
