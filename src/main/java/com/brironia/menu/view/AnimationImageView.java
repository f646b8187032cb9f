/*
 * An ImageView that owns an AnimationHelper and hands it every drawable-state change, such as
 * pressed or focused, so the helper can react to the view's state.
 */
package com.brironia.menu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.brironia.menu.AnimationHelper;

public class AnimationImageView extends ImageView {
	
	private AnimationHelper animator;
	
	public AnimationImageView(Context context) {
		super(context);
		initAnimator();
	}
	
	public AnimationImageView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initAnimator();
	}
	
	public AnimationImageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAnimator();
	}
	
	/**
	 * Each constructor calls this, so each instance gets its own helper bound to itself.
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
