/*
 * Builds background drawables of a given size, or of the screen's size. It first fills a bitmap
 * with a fixed colour, then draws the wallpaper from WallpaperBitmapProvider centre-cropped over
 * it. The wallpaper is scaled until it covers both dimensions and is centred, so the overflow is
 * cut evenly from both sides. With no wallpaper the fill colour alone remains.
 */
package com.brironia.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.android.launcher3.FastBitmapDrawable;

/**
 * Screen backgrounds made from the wallpaper, cropped to fill the given size, so that a screen
 * looks like it lies on the home screen. Without a readable wallpaper the background is plain.
 */
public class BackgroundDrawableFactory {

	/**
	 * The fill that shows wherever no wallpaper is drawn.
	 */
	private static final int DEFAULT_COLOR = 0xff1f3a5f;

	/** A background of {@code width} x {@code height} px, its bounds set to that size. */
	public static Drawable create(Context context, int width, int height) {
		// A zero or negative size is raised to 1 because Bitmap.createBitmap rejects empty sizes.
		// The bounds below still use the size as given.
		Bitmap background = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(background);
		canvas.drawColor(DEFAULT_COLOR);
		Bitmap wallpaper = WallpaperBitmapProvider.getBitmap();
		if (wallpaper != null) {
			// The larger ratio makes the wallpaper cover both dimensions. A 1080x1920 target and a
			// 2160x1920 wallpaper give max(0.5, 1.0) = 1.0.
			float scale = Math.max(width / (float) wallpaper.getWidth(), height / (float) wallpaper.getHeight());
			Matrix matrix = new Matrix();
			matrix.setScale(scale, scale);
			// Centres the scaled image. In the example above, x = (1080 - 2160) / 2 = -540, so
			// 540px are cut from each side, and y = 0.
			matrix.postTranslate((width - wallpaper.getWidth() * scale) / 2, (height - wallpaper.getHeight() * scale) / 2);
			canvas.drawBitmap(wallpaper, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
		}
		FastBitmapDrawable drawable = new FastBitmapDrawable(background);
		drawable.setBounds(0, 0, width, height);
		return drawable;
	}

	/** A background the size of the screen. */
	public static Drawable createDrawable(Context context) {
		// Uses the display size in the current orientation, so a rotated screen gets swapped
		// dimensions.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return create(context, metrics.widthPixels, metrics.heightPixels);
	}
}
