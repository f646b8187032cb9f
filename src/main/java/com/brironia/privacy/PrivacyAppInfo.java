/*
 * Immutable snapshot of one launcher app. The component, icon and title are copied at
 * construction. The component alone decides equality, so two entries with different icons still
 * match.
 */
package com.brironia.privacy;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;

import com.android.launcher3.AppInfo;

/** An app as the privacy screens list it; two entries are equal when they start the same component. */
public class PrivacyAppInfo {

	public final ComponentName componentName;
	public final AppInfo appInfo;
	public final Drawable icon;
	public final CharSequence title;

	public PrivacyAppInfo(AppInfo appInfo, Drawable icon) {
		this.appInfo = appInfo;
		this.componentName = appInfo.componentName;
		this.icon = icon;
		this.title = appInfo.title;
	}

	@Override
	public boolean equals(Object o) {
		// Matching on the component lets List.contains and Set work with entries built at
		// different times.
		return o instanceof PrivacyAppInfo && componentName.equals(((PrivacyAppInfo) o).componentName);
	}

	@Override
	public int hashCode() {
		return componentName.hashCode();
	}
}
