/*
 * Describes a weather widget with a fixed span of 4 by 2 and gives the launcher its layout.
 */
package com.zenlanor.cma.weather;

import com.zenlanor.cma.clauncher.BaseWidgetInfo;
import com.zenlanor.cma.clauncher.R;

public class TWWidgetInfo4x2 extends BaseWidgetInfo {

	public TWWidgetInfo4x2() {
		this.spanX = 4;
		this.spanY = 2;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.widget_weather_4x2;
	}

	@Override
	public final int getSpanX() {
		return this.spanX;
	}

	@Override
	public final int getSpanY() {
		return this.spanY;
	}
}
