/*
 * Keeps the view's background bitmap at least as tall as the view. When the height changes from
 * one nonzero value to another, it reads the bottom of the FastBitmapDrawable's destination
 * rectangle. If the view is now taller, it builds a fresh background through the factory.
 */
package com.brironia.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher3.FastBitmapDrawable;
import com.brironia.wallpaper.BackgroundDrawableFactory;

public class AutoAdapterView extends View {

	public AutoAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		// Skips the first layout, where oldh is 0, and any change that keeps the height, so
		// width-only changes never rebuild.
		if (h>0 && oldh>0) {
			if (h == oldh) {
				return;
			}
		} else {
			return;
		}
		
		Drawable background = getBackground();
		
		// Stays 0 for a background that is not a FastBitmapDrawable or has no destination rect,
		// which disables the rebuild below.
		int bgHeight = 0;
		if (background instanceof FastBitmapDrawable) {
			FastBitmapDrawable fd = (FastBitmapDrawable) background;
			Rect r = fd.getDestRect();
			if (r != null) {
				bgHeight = r.bottom;
			}
		}
		
		// Rebuild the background when the view has grown taller than it
		if (bgHeight>0 && bgHeight != h) {
			if (bgHeight < h) {				
				// Example: a rect ending at 1200 px in a view now 1400 px tall is replaced; at
				// 1000 px the taller background is kept.
				setBackgroundDrawable(BackgroundDrawableFactory.create(getContext(), w, h));
			}
		}
		
	}
	
	
	
}
