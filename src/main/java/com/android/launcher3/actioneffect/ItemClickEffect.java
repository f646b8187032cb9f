/*
 * Plays press feedback on a view: alpha dips to 0.5 and both scales dip to 85% of the current X
 * scale, then all return, over 250 ms by default. The starting alpha and X scale are saved before
 * animating, and the end listener writes them back.
 */
package com.android.launcher3.actioneffect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public final class ItemClickEffect extends ActionEffect {

	private ItemClickEffect(View view) {
		super(view);
		mDuration = 250;
	}
	
	public static final ItemClickEffect build(View view) {
		return new ItemClickEffect(view);
	}
	
	@Override
	protected final AnimatorSet getAnimator() {
		if (null == mView) {
			return null;
		}
		
		final float def_alpha = mView.getAlpha(), def_scale = mView.getScaleX();
		// For a scale of 1.0 the keyframes run 1.0, 0.85, 1.0; the Y scale uses the X scale as its
		// base.
		final float click_scale = def_scale * 0.85f;
		
		mViewAlpha = def_alpha;
		mViewScaleX = def_scale;
		
		ObjectAnimator anim_alpha = ObjectAnimator.ofFloat(mView, "alpha", 
				new float[]{def_alpha,0.5f,def_alpha});
		ObjectAnimator anim_scalx = ObjectAnimator.ofFloat(mView, "scaleX", 
				new float[]{def_scale,click_scale,def_scale});
		ObjectAnimator anim_scaly = ObjectAnimator.ofFloat(mView, "scaleY", 
				new float[]{def_scale,click_scale,def_scale});
		// The set is built once and then reused, so duration, delay and interpolator are applied
		// only on the first call.
		if (null == mAnimation) {
			mAnimation = new AnimatorSet();
			mAnimation.playTogether(anim_alpha,anim_scalx,anim_scaly);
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
					mView.setScaleY(mViewScaleX);
				}
			}
		}
	};
}
