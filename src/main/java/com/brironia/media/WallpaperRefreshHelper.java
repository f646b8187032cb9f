/*
 * Exposes the wallpaper bitmap as a drawable built fresh on every call; the refresh hook does no
 * work.
 */
package com.brironia.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.brironia.wallpaper.WallpaperBitmapProvider;

/** The wallpaper as the launcher's screens use it. */
public class WallpaperRefreshHelper {

	/**
	 * Called once storage may be read. Nothing is kept to refresh: the wallpaper is read anew
	 * wherever it is used (WallpaperBitmapProvider), and the launcher measures its brightness
	 * again itself right after this call (Launcher.calculateWallpaperColor).
	 */
	public static void refreshWallpaper(Context context) {
	}

	/** The current wallpaper, or null when it cannot be read. */
	public static Drawable getWallpaperDrawable(Context context) {
		Bitmap wallpaper = WallpaperBitmapProvider.getBitmap();
		// Passing the resources lets the drawable scale for the screen density; a null bitmap
		// yields null rather than an empty drawable.
		return wallpaper == null ? null : new BitmapDrawable(context.getResources(), wallpaper);
	}
}
