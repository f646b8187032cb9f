/*
 * Nested scroll view that works with the parentScroll field its owner sets.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A scroll view inside another one: while it is touched, the outer one leaves the gesture to it.
 */
public class InnerScrollView extends ScrollView {

    ScrollView parentScroll;

    public InnerScrollView(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
	// Asked again on each intercepted event, so the outer scroll stays out for the whole gesture;
	// with parentScroll unset it acts as a plain ScrollView.
	if (parentScroll != null)
	    parentScroll.requestDisallowInterceptTouchEvent(true);
	return super.onInterceptTouchEvent(event);
    }
}
