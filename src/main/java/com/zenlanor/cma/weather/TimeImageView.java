/*
 * A LinearLayout that finds four image views for the tens and ones digits of the hour and minute.
 * It sets no images itself.
 */
package com.zenlanor.cma.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenlanor.cma.clauncher.R;

public class TimeImageView extends LinearLayout {
	
	public String tag = "TimeImageView";
	ImageView hourTensView;
	ImageView hourOnesView;
	ImageView minuteTensView;
	ImageView minuteOnesView;
	
	
	public TimeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * The digit views are children from the inflated layout, so they can be found only here. Until
	 * then all four fields are null.
	 */
	@Override
	protected void onFinishInflate(){
		super.onFinishInflate();
		
		hourTensView = (ImageView) findViewById(R.id.weather_hour_tens);
		hourOnesView = (ImageView) findViewById(R.id.weather_hour_ones);
		minuteTensView = (ImageView) findViewById(R.id.weather_minute_tens);
		minuteOnesView = (ImageView) findViewById(R.id.weather_minute_ones);
	}

}
