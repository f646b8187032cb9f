/*
 * A RelativeLayout that takes window insets through the launcher's Insettable interface and
 * ignores them, so its children lay out as if no insets were given.
 */
package com.brironia.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.android.launcher3.Insettable;

public class InsettableRelativeLayout extends RelativeLayout implements
		Insettable {

	public InsettableRelativeLayout(Context context) {
		super(context);
	}

	public InsettableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InsettableRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public InsettableRelativeLayout(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * Leaves padding and layout unchanged for any insets passed in.
	 */
	@Override
	public void setInsets(Rect insets) {

	}

}
