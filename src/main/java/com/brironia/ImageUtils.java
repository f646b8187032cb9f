/*
 * Scales a bitmap to exactly the width and height given, with filtering, ignoring the aspect
 * ratio.
 */
package com.brironia;

import android.graphics.Bitmap;

/** Bitmap helpers. */
public class ImageUtils {

	public static Bitmap scale(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
