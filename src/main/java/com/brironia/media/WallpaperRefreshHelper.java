package com.brironia.media;

import android.content.Context;

import com.brironia.wallpaper.WallpaperChangeRegistry;

/** Re-reads the wallpaper (e.g. once storage may be read) and tells the wallpaper listeners. */
public class WallpaperRefreshHelper {

	public static void refreshWallpaper(Context context) {
		WallpaperChangeRegistry.notifyWallpaperChanged();
	}
}
