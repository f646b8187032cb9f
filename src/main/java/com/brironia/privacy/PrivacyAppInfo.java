package com.brironia.privacy;

import android.content.ComponentName;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.android.launcher3.AppInfo;

/** An installed app as the app-choosing screens list it: its title and icon. */
public class PrivacyAppInfo {

	public final ComponentName componentName;
	public final AppInfo appInfo;
	public final CharSequence title;
	public final Drawable icon;

	public PrivacyAppInfo(AppInfo appInfo, Drawable icon) {
		this.componentName = appInfo.componentName;
		this.appInfo = appInfo;
		this.title = appInfo.title;
		this.icon = icon;
	}
}
