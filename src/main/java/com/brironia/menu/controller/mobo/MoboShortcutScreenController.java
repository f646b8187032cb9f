/*
 * Shortcut tile for the zoom entry that only fills in its label and screen-edit icon after each
 * base constructor.
 */
package com.brironia.menu.controller.mobo;

import android.content.Context;
import android.util.AttributeSet;

import com.brironia.R;

public class MoboShortcutScreenController extends MoboShortcutBaseController {

	public MoboShortcutScreenController(Context context) {
		super(context);
		setupLabelAndIcon();
	}

	public MoboShortcutScreenController(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupLabelAndIcon();
	}

	public MoboShortcutScreenController(Context context, AttributeSet attrs,
                                        int defStyle) {
		super(context, attrs, defStyle);
		setupLabelAndIcon();
	}

	/**
	 * 设置图标和文字.
	 */
	private void setupLabelAndIcon() {
		// Safe to call here only because the base constructor has already inflated the views.
		setLabelAndIcon(R.string.menu_zoom, com.android.launcher3.R.drawable.control_center_mobo_screen_edit);
	}

}
