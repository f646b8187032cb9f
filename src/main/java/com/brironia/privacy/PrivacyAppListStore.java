/*
 * Reads the comma-separated privacy list from SettingsManager and joins it with the launcher's
 * all-apps model. filterPrivateApps reads the list again on each call, so it always reflects the
 * saved setting.
 */
package com.brironia.privacy;

import android.content.ComponentName;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.android.launcher3.AppInfo;
import com.android.launcher3.FastBitmapDrawable;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.brironia.SettingsManager;

import java.util.ArrayList;
import java.util.List;

/** The hidden ("privacy") apps, as saved by SettingsManager.setPrivateApps. */
public class PrivacyAppListStore {

	/** Components of the hidden apps; empty when none are hidden. */
	public static List<ComponentName> getPrivacyApps() {
		List<ComponentName> result = new ArrayList<>();
		SettingsManager settings = SettingsManager.getInstance();
		// With no settings instance, as with an empty list, the result is simply empty.
		String apps = settings == null ? null : settings.getPrivateApps();
		if (TextUtils.isEmpty(apps)) {
			return result;
		}
		// Each piece is trimmed and parsed. For "a/.Main, b/.X" this gives two components; an
		// empty piece between two commas parses to null and is skipped.
		for (String flattened : apps.split(",")) {
			ComponentName component = ComponentName.unflattenFromString(flattened.trim());
			if (component != null) {
				result.add(component);
			}
		}
		return result;
	}

	/** Every app the launcher lists in all apps, hidden or not; empty without a launcher. */
	public static List<PrivacyAppInfo> loadAllApps(Launcher launcher) {
		List<PrivacyAppInfo> result = new ArrayList<>();
		if (launcher == null) {
			return result;
		}
		// Icons are wrapped from each AppInfo's bitmap; order follows the model's list.
		for (AppInfo app : LauncherAppState.getInstance(launcher).getModel().getAllAppsList().data) {
			result.add(new PrivacyAppInfo(app, new FastBitmapDrawable(app.iconBitmap)));
		}
		return result;
	}

	/** The apps of {@code apps} that are on the privacy list. */
	public static List<PrivacyAppInfo> filterPrivateApps(List<PrivacyAppInfo> apps) {
		List<PrivacyAppInfo> result = new ArrayList<>();
		if (apps != null) {
			List<ComponentName> hidden = getPrivacyApps();
			for (PrivacyAppInfo app : apps) {
				// Keeps the order of the input, not of the saved list; each test is a linear
				// search of the hidden components.
				if (hidden.contains(app.componentName)) {
					result.add(app);
				}
			}
		}
		return result;
	}
}
