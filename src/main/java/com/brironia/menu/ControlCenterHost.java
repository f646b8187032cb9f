/*
 * Manages one control-center overlay at a time. open adds a dimmed, full-size frame holding the
 * mode's panel layout to the activity's content view, and close removes it again. Tile taps close
 * the overlay and start the tile's target. The scrim field doubles as the open flag, and panel is
 * set only while scrim is.
 */
package com.brironia.menu;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.launcher3.R;
import com.brironia.ActivityUtils;
import com.brironia.menu.layers.ControlCenterLayer;

/**
 * Shows a control center panel over the launcher's window, dimming the rest, and opens the
 * targets of its shortcut tiles. A tap on the dimmed part closes it.
 */
public class ControlCenterHost implements ControlCenterListener {

	/** Swipe-down modes with a panel here (SettingsManager.getSwipeDownMode). */
	public static final int MODE_IOS = 1;
	public static final int MODE_MOBO = 2;

	private final Activity activity;
	private FrameLayout scrim;
	private ControlCenterLayer panel;

	public ControlCenterHost(Activity activity) {
		this.activity = activity;
	}

	/** Opens the panel of swipe-down mode {@code mode}; other modes open nothing. */
	public void open(int mode) {
		// For example, mode 1 gives ios_menu, mode 2 gives menu, and mode 3 gives 0, which opens
		// nothing.
		int layout = mode == MODE_IOS ? R.layout.ios_menu : mode == MODE_MOBO ? R.layout.menu : 0;
		// An open call while the overlay is showing is ignored, so there is never more than one
		// scrim.
		if (layout == 0 || isOpen()) {
			return;
		}
		scrim = new FrameLayout(activity);
		// Half-transparent black (alpha 0x80) behind the panel.
		scrim.setBackgroundColor(0x80000000);
		scrim.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		// The scrim is passed only to supply layout params; the view is added explicitly below.
		View view = activity.getLayoutInflater().inflate(layout, scrim, false);
		// The layout's root view must be a ControlCenterLayer, or this cast throws.
		panel = (ControlCenterLayer) view;
		panel.setControlListener(this);
		scrim.addView(view);
		// attached first: the tiles listen for changes while they are attached
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(scrim);
		panel.refreshStatus();
	}

	public boolean isOpen() {
		return scrim != null;
	}

	/** Reads the switches again, e.g. when the user comes back from a settings screen. */
	public void refresh() {
		if (isOpen()) {
			panel.refreshStatus();
		}
	}

	public void close() {
		if (isOpen()) {
			((ViewGroup) scrim.getParent()).removeView(scrim);
			// Clearing both fields marks the overlay closed, so a second close does nothing.
			scrim = null;
			panel = null;
		}
	}

	/** A tap on a shortcut tile: the panel closes and the tile's target opens. */
	@Override
	public void onClick(View v) {
		Intent target = getTarget(v.getId());
		// The panel closes before the target starts, so coming back finds no panel open.
		close();
		ActivityUtils.startActivitySafely(activity, target);
	}

	/** What a shortcut tile opens. */
	private Intent getTarget(int id) {
		if (id == R.id.system_setting || id == R.id.mobo_system_setting) {
			// System settings and the camera are reached through public actions handled by other
			// apps.
			return new Intent(Settings.ACTION_SETTINGS);
		} else if (id == R.id.camera) {
			return new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
		}
		String screen;
		if (id == R.id.theme || id == R.id.mobo_theme) {
			screen = "com.brironia.activity.BeautyCenterEntrance";
		} else if (id == R.id.mobo_wallpaper) {
			screen = "com.brironia.activity.WallpaperEntrance";
		} else if (id == R.id.mobo_add_apps) {
			screen = "com.brironia.activity.AddAppsActivity";
		} else if (id == R.id.mobo_pro) {
			screen = "com.brironia.activity.ProGuideActivity";
		} else if (id == R.id.mobo_screen) {
			screen = "com.brironia.settings.GridSettingActivity";
		} else if (id == R.id.effect_setting) {
			screen = "com.brironia.settings.PersonalizationActivity";
		} else {
			// Any other tile id falls back to the launcher settings screen.
			screen = "com.brironia.settings.LauncherSettings";
		}
		// Screens are named by class string, so a wrong name surfaces only when the intent is
		// started.
		return new Intent().setClassName(activity, screen);
	}
}
