/*
 * An image view for wallpaper previews that uses a matrix scale type so callers can pan the image
 * by editing its image matrix. Instances are pooled in a static list: obtain reuses one that has
 * no parent and resets its state, and releaseAll empties the pool. translationOffset feeds the
 * centering arithmetic in centerImage.
 */
package com.android.store.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.android.volley.custom.RecyclingImageView;

import java.util.ArrayList;

public class WallpaperPreviewImageView extends RecyclingImageView {

	public float translationOffset = 0;
	public boolean interactive = false;
	private float[] matrixValues = new float[9];
	/**
	 * Being static, the pool keeps every view, and with it its context, until releaseAll is
	 * called.
	 */
	private static ArrayList<WallpaperPreviewImageView> instances = new ArrayList<WallpaperPreviewImageView>();

	public WallpaperPreviewImageView(Context context) {
		super(context);
	}

	public WallpaperPreviewImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static WallpaperPreviewImageView obtain(Context context) {
		WallpaperPreviewImageView view = null;
		// The loop does not stop at the first match, so the last detached view in the list is the
		// one reused.
		for (WallpaperPreviewImageView imageView : instances) {
			if (imageView.getParent() == null) {
				view = imageView;
			}
		}
		if (view == null) {
			view = new WallpaperPreviewImageView(context);
			view.setScaleType(ScaleType.MATRIX);
			instances.add(view);
		}
		// Every returned view, new or reused, starts with no tag, no drawable, a zero offset and
		// interaction turned off.
		view.translationOffset = 0;
		view.setTag(null);
		view.setImageDrawable(null);
		view.invalidate();
		view.interactive = false;
		return view;
	}

	/** Adjusts the ImageView so the image is centered */
	public final void centerImage() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		getImageMatrix().getValues(matrixValues);
		// On a 1080-pixel-wide screen with translationOffset 1620, transX is (1080 - 1620) / 2 =
		// -270.
		float transX = ((float) metrics.widthPixels - translationOffset) / 2f;
		if (matrixValues[Matrix.MTRANS_X] > transX
				|| matrixValues[Matrix.MTRANS_X] < transX) {
			// Shifts the existing image matrix in place by the difference, so any scale already in
			// it is kept.
			getImageMatrix().postTranslate(transX - matrixValues[Matrix.MTRANS_X],
					0f);
			invalidate();
		}
	}

	public static void releaseAll() {
		for (WallpaperPreviewImageView imageView : instances) {
			imageView.setTag(null);
			imageView.setImageDrawable(null);
		}
		instances.clear();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Any Throwable from drawing is swallowed, so a failed draw leaves the view blank rather
		// than ending the app.
		try {
			super.onDraw(canvas);
		} catch (Throwable e) {
		}
	}
}
