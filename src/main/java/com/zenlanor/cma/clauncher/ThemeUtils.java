/*
 * Hands the screen background lookup to WallpaperRefreshHelper and adds no logic of its own.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.brironia.media.WallpaperRefreshHelper;

/**
 * Screen backgrounds of the older version's screens.
 */
public class ThemeUtils {

    /** The current wallpaper, or null (no background) when it cannot be read. */
    public static Drawable getBackgroundDrawable(Context context) {
	// No caching here; each call asks again.
	return WallpaperRefreshHelper.getWallpaperDrawable(context);
    }
}
