/*
 * Plays a small bounce when an item is dropped: the view's X and Y scale wobble around its current
 * X scale through six steps after the start value, over 330 ms by default. The starting X scale is
 * saved so the end listener can write it back.
 */
package com.android.launcher3.actioneffect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public final class ItemDropEffect extends ActionEffect {

	private ItemDropEffect(View view) {
		super(view);
		mDuration = 330; 
	}
	
	public static final ItemDropEffect build(View view) {
		return new ItemDropEffect(view);
	}
	
	@Override
	protected final AnimatorSet getAnimator() {
		if (null == mView) {
			return null;
		}
		
		final float def_scale = mView.getScaleX();
		
		final float scale_1_0 = 1.0f * def_scale;
		final float scale_0_97 = 0.97f * def_scale;
		final float scale_1_03 = 1.03f * def_scale;
		// For a scale of 2.0 the keyframes run 2.0, 1.94, 2.0, 2.06, 2.0, 1.96, 2.0.
		final float scale_0_98 = 0.98f * def_scale;
		
		mViewScaleX = def_scale;
		
		ObjectAnimator anim_scalx = ObjectAnimator.ofFloat(mView, "scaleX", 
				new float[]{def_scale,scale_0_97,scale_1_0,scale_1_03,scale_1_0,scale_0_98,scale_1_0});
		ObjectAnimator anim_scaly = ObjectAnimator.ofFloat(mView, "scaleY", 
				new float[]{def_scale,scale_0_97,scale_1_0,scale_1_03,scale_1_0,scale_0_98,scale_1_0});
		// The set is built once and reused, so later duration or delay changes do not reach an
		// existing set.
		if (null == mAnimation) {
			mAnimation = new AnimatorSet();
			mAnimation.playTogether(anim_scalx,anim_scaly);
			mAnimation.setDuration(mDuration);
			mAnimation.setStartDelay(mDelayed);
			mAnimation.setInterpolator(mInterpolator);
			mAnimation.addListener(mAnimationListener);
		}
		return mAnimation;
	}
	
	private AnimatorListenerAdapter mAnimationListener = new AnimatorListenerAdapter() {
		
		@Override
		public void onAnimationEnd(Animator animation) {
			if (null != mView) {
				mView.clearAnimation();
				// restore the view state saved before the animation.
				if (mViewAlpha > Float.MIN_VALUE) {
					mView.setAlpha(mViewAlpha);
				}
				if (mViewScaleX > Float.MIN_VALUE) {
					mView.setScaleX(mViewScaleX);
				}
				if (mViewScaleY > Float.MIN_VALUE) {
					mView.setScaleY(mViewScaleY);
				}
			}
		}
	};
}
