/*
 * Base for short property animations on one view: a subclass builds an AnimatorSet in getAnimator,
 * and start asks for it only when no set is already running, then starts it. The chained duration
 * and delay setters change fields that the subclass reads while it builds the set.
 */
package com.android.launcher3.actioneffect;

import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public abstract class ActionEffect {

	protected long mDelayed = 10;
	// view base animate duration.
	protected long mDuration = 350;
	// animation interpolator.
	protected Interpolator mInterpolator = new LinearInterpolator();
	
	protected View mView;
	protected AnimatorSet mAnimation;
	/**
	 * Float.MIN_VALUE is the smallest positive float and marks a value not yet saved; restore code
	 * acts only on values greater than it.
	 */
	protected float 
		mViewAlpha=Float.MIN_VALUE, mViewScaleX=Float.MIN_VALUE, mViewScaleY=Float.MIN_VALUE, 
		mViewTransX=Float.MIN_VALUE, mViewTransY=Float.MIN_VALUE, mViewRotateX=Float.MIN_VALUE, 
		mViewRotateY=Float.MIN_VALUE;

	ActionEffect(View view) {
		mView = view;
	}
	
	/**
	 * check effect animation started.
	 * 
	 * @return 
	 * 		true is mean the animator started.
	 */
	public final boolean isAnimating() {
		return null == mAnimation ? false : mAnimation.isStarted();
	}
	
	public final void start() {
		if (isAnimating()) {
			return;
		}
		mAnimation = getAnimator();
		if (null != mAnimation) {
			mAnimation.start();
		}
	}
	
	protected abstract AnimatorSet getAnimator();
	
	public final ActionEffect duration(long duration) {
		if (duration > 0)
			mDuration = duration;
		return this;
	}
	
	public final ActionEffect delay(long dtime) {
		// A zero or negative delay becomes 1 ms.
		if (dtime > 0) mDelayed = dtime;
		else mDelayed = 1;
		return this;
	}
}
