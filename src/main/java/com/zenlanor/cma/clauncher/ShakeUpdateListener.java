package com.zenlanor.cma.clauncher;

import android.animation.ValueAnimator;

final class ShakeUpdateListener
	implements android.animation.ValueAnimator.AnimatorUpdateListener
{

	/**
	 * The first negative value latches shakePhase true. Later frames, positive ones included, stay
	 * in the shake branch until it is reset.
	 */
	@Override
	public final void onAnimationUpdate(ValueAnimator valueanimator)
	{
		int value = ((Integer)valueanimator.getAnimatedValue()).intValue();
		if (value < 0)
			shake.host.shakePhase = true;
		if (shake.host.shakePhase)
		{
			shake.host.bounceView.setTranslationY(0.0F);
			shake.host.bounceView.setScaleX(1.0F);
			shake.host.bounceView.setScaleY(1.0F);
			shake.host.shakeView.setTranslationY(-value);
			// At value = -bounce shadowScale is 1.3, at 0 it is 1.0, at +bounce it is 0.7.
			float shadowScale = 1.0F - (float)value / (float)bounce * 0.3F;
			shake.host.shadowView.setScaleX(shadowScale);
			// Light alphas switch at each wiggle peak and switch back when value returns to 0.
			if (Math.abs(value) == bounce)
			{
				shake.host.lightView1.setAlpha(0.3F);
				shake.host.lightView2.setAlpha(1.0F);
				shake.host.lightView3.setAlpha(0.5F);
				shake.host.lightView4.setAlpha(1.0F);
				shake.host.lightView5.setAlpha(0.3F);
			}
			if (value == 0)
			{
				shake.host.lightView1.setAlpha(1.0F);
				shake.host.lightView2.setAlpha(0.5F);
				shake.host.lightView3.setAlpha(1.0F);
				shake.host.lightView4.setAlpha(0.5F);
				shake.host.lightView5.setAlpha(0.7F);
			}
		} else
		{
			// scale grows from 1.0 to 1.6 as value rises from 0 to distance; halfway gives 1.3.
			float scale = (float)value / (float)distance * 0.6F + 1.0F;
			shake.host.bounceView.setTranslationY(-value);
			shake.host.bounceView.setScaleX(scale);
			shake.host.bounceView.setScaleY(scale);
		}
	}

	final ShakeAnimationRunnable shake;
	final int bounce;
	final int distance;

		ShakeUpdateListener(ShakeAnimationRunnable shakeanimationrunnable, int bounce, int distance)
		{
			shake = shakeanimationrunnable;
			this.bounce = bounce;
			this.distance = distance;
		}
}
