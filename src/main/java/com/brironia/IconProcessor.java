/*
 * Scales the picture to the launcher's icon side and paints it through a shader into a rounded
 * square, leaving the corners transparent.
 */
package com.brironia;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.android.launcher3.Launcher;

/** Makes a picked picture into a home-screen icon: the launcher's icon size, rounded corners. */
public class IconProcessor {

	/** Corner radius as a part of the icon's side. */
	private static final float CORNER_RATIO = 0.22f;

	/** Returns a new bitmap; the source is left as it is. */
	public static Bitmap process(Bitmap source, Launcher launcher) {
		int size = launcher.getDeviceProfile().iconSizePx;
		Bitmap scaled = Bitmap.createScaledBitmap(source, size, size, true);
		// ARGB_8888 keeps an alpha channel, so the area outside the rounded corners stays
		// transparent.
		Bitmap icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		// CLAMP matters only at the edges, because the scaled bitmap already fills the square
		// exactly.
		paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		// Example: a 144 px icon gets corners of 144 × 0.22 ≈ 31.7 px.
		float radius = size * CORNER_RATIO;
		new Canvas(icon).drawRoundRect(new RectF(0, 0, size, size), radius, radius, paint);
		return icon;
	}
}
