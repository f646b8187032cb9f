package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.brironia.wallpaper.WallpaperBitmapProvider;

/**
 * Screen backgrounds of the older version's screens.
 */
public class ThemeUtils {

    /** The current wallpaper, or null (no background) when it cannot be read. */
    public static Drawable getBackgroundDrawable(Context context) {
	Bitmap wallpaper = WallpaperBitmapProvider.getBitmap();
	return wallpaper == null ? null : new BitmapDrawable(context.getResources(), wallpaper);
    }
}
