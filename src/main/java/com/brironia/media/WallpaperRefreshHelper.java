package com.brironia.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.brironia.wallpaper.WallpaperBitmapProvider;
import com.brironia.wallpaper.WallpaperChangeRegistry;

/** Re-reads the wallpaper (e.g. once storage may be read) and tells the wallpaper listeners. */
public class WallpaperRefreshHelper {

	public static void refreshWallpaper(Context context) {
		WallpaperChangeRegistry.notifyWallpaperChanged();
	}

	/** The current wallpaper, or null when it cannot be read. */
	public static Drawable getWallpaperDrawable(Context context) {
		Bitmap wallpaper = WallpaperBitmapProvider.getBitmap();
		return wallpaper == null ? null : new BitmapDrawable(context.getResources(), wallpaper);
	}
}
