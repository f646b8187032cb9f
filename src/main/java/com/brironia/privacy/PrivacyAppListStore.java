package com.brironia.privacy;

import android.content.ComponentName;
import android.text.TextUtils;

import com.brironia.SettingsManager;

import java.util.ArrayList;
import java.util.List;

/** The hidden ("privacy") apps, as saved by SettingsManager.setPrivateApps. */
public class PrivacyAppListStore {

	/** Components of the hidden apps; empty when none are hidden. */
	public static List<ComponentName> getPrivacyApps() {
		List<ComponentName> result = new ArrayList<>();
		SettingsManager settings = SettingsManager.getInstance();
		String apps = settings == null ? null : settings.getPrivateApps();
		if (TextUtils.isEmpty(apps)) {
			return result;
		}
		for (String flattened : apps.split(",")) {
			ComponentName component = ComponentName.unflattenFromString(flattened.trim());
			if (component != null) {
				result.add(component);
			}
		}
		return result;
	}
}
