/*
 * Gets the system wallpaper through WallpaperManager, using the launcher application's context. A
 * BitmapDrawable hands back its own bitmap. Any other drawable is drawn into a new ARGB bitmap at
 * its intrinsic size. The result is null when there is no drawable or it has no intrinsic size.
 */
package com.brironia.wallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.android.launcher3.LauncherApplication;

/** The current system wallpaper as a bitmap, or null when it cannot be read. */
public class WallpaperBitmapProvider {

	public static Bitmap getBitmap() {
		Drawable drawable = WallpaperManager.getInstance(LauncherApplication.getInstance()).getDrawable();
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			// Returns the drawable's bitmap itself rather than a new one.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		// Drawables without an intrinsic size report -1, so they cannot be drawn into a bitmap and
		// give null.
		if (width <= 0 || height <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}
}
