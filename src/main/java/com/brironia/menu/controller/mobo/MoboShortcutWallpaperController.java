/*
 * Shortcut tile for wallpaper that only sets its label and wallpaper icon through the base class
 * after each constructor.
 */
package com.brironia.menu.controller.mobo;

import android.content.Context;
import android.util.AttributeSet;

import com.brironia.R;

public class MoboShortcutWallpaperController extends MoboShortcutBaseController {

	public MoboShortcutWallpaperController(Context context) {
		super(context);
		setupLabelAndIcon();
	}

	public MoboShortcutWallpaperController(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupLabelAndIcon();
	}

	public MoboShortcutWallpaperController(Context context, AttributeSet attrs,
                                           int defStyle) {
		super(context, attrs, defStyle);
		setupLabelAndIcon();
	}

	/**
	 * 设置图标和文字.
	 */
	private void setupLabelAndIcon() {
		// Relies on the base constructor having already inflated and looked up the label and icon
		// views.
		setLabelAndIcon(R.string.menu_wallpaper, com.android.launcher3.R.drawable.control_center_mobo_wallpaper);
	}

}
