/*
 * A RelativeLayout that owns an AnimationHelper and passes every drawable-state change to it, just
 * as the image-view variant does, so the whole layout can react to its state.
 */
package com.brironia.menu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.brironia.menu.AnimationHelper;

public class AnimationRelativeLayout extends RelativeLayout {

	private AnimationHelper animator;
	
	public AnimationRelativeLayout(Context context) {
		super(context);
		initAnimator();
	}
	
	public AnimationRelativeLayout(Context context,	@Nullable AttributeSet attrs) {
		super(context, attrs);
		initAnimator();
	}

	public AnimationRelativeLayout(Context context,
			@Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAnimator();
	}
	
	/**
	 * Each constructor calls this, so each layout instance has its own helper bound to itself.
	 */
	private void initAnimator() {
		animator = new AnimationHelper(this);
	}

	@Override
	protected void drawableStateChanged() {
		animator.updateState(this);
		super.drawableStateChanged();
	}
}
