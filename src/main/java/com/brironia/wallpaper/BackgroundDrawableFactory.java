package com.brironia.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/** Backgrounds of the launcher's screens, made from the current wallpaper. */
public class BackgroundDrawableFactory {

	/** The wallpaper blurred and darkened, or plain dark grey when there is none. */
	public static Drawable createDefault(Context context) {
		Bitmap wallpaper = WallpaperBitmapProvider.getBitmap();
		if (wallpaper == null) {
			return new ColorDrawable(0xff3a3a3c);
		}
		// shrunk to a sixteenth and stretched back with filtering, which blurs it
		Bitmap small = Bitmap.createScaledBitmap(wallpaper, Math.max(1, wallpaper.getWidth() / 16),
				Math.max(1, wallpaper.getHeight() / 16), true);
		BitmapDrawable drawable = new BitmapDrawable(context.getResources(), small);
		drawable.setFilterBitmap(true);
		drawable.setColorFilter(0x80000000, PorterDuff.Mode.SRC_ATOP);
		return drawable;
	}
}
