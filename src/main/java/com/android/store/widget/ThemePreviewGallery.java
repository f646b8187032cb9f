package com.android.store.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

import com.support.view.ViewTransformUtils;

public class ThemePreviewGallery extends Gallery {

	private Camera camera = new Camera();
	private Matrix matrix = new Matrix();
	private boolean transformsDisabled = false;


	public ThemePreviewGallery(Context context) {
		super(context);
	}

	public ThemePreviewGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ThemePreviewGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void disableTransforms() {
		transformsDisabled = true;
	}

	/**
	 * Static transformations are only applied once the custom transforms are disabled.
	 */
	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		return transformsDisabled ? super.getChildStaticTransformation(child, t) : false;
	}

	protected int getXCenterPoint() {
		// The horizontal center of the padded content area.
		return ((getWidth() - getPaddingLeft() - getPaddingRight()) >> 1) + getPaddingLeft();
	}

	/**
	 * This method handles the transformation for each image in the gallery.
	 */
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		final int saveCount = canvas.getSaveCount();
		try {

		if (transformsDisabled) {
			return super.drawChild(canvas, child, drawingTime);
		}
		final int galleryCenter = getXCenterPoint();
		// This will indicate where on the screen the given child's center is
		// compared to the center.
		final float imageRelativeToGallery = Math.max(Math.min((child.getLeft() + ((child.getWidth() >> 1) - galleryCenter))
				/ (galleryCenter * 1.0f), 1), -1);
		// Horizontal pivot point at the center of the image
		final int centerOfImage = child.getLeft() + (child.getMeasuredWidth() >> 1);
		// Vertical pivot point at the center of the image
		final int zoomPivot = child.getMeasuredHeight() >> 1;
		// Build the transformation matrix
		camera.save();
		// Children away from the center shift toward it by up to 50 and recede by up to 200 in
		// depth, so they look smaller.
		camera.translate(-imageRelativeToGallery * 50f, 0.0f, Math.abs(imageRelativeToGallery) * 200f);
		camera.getMatrix(matrix);
		camera.restore();
		// Translating before and after the camera matrix makes it pivot on the child's center
		// instead of the canvas origin.
		matrix.preTranslate(-centerOfImage, -zoomPivot);
		matrix.postTranslate(centerOfImage, zoomPivot);
		if (child instanceof ImageView) {
			float alpha = 1.0f - Math.abs(imageRelativeToGallery);
			// Only ImageView children fade. The 0.4 floor keeps edge items visible.
			alpha = alpha < 0.4f ? 0.4f : alpha;
			ViewTransformUtils.setAlpha(child, alpha);
		}
		// The "offset" allows us to "reset" the canvas to allow for
		// transformations
		final int offset = canvas.save();
		// Transform to 3D
		canvas.concat(matrix);
		final boolean more = super.drawChild(canvas, child, drawingTime);
		// Reset canvas
		canvas.restoreToCount(offset);
		return more;
		} catch (Exception e) {
			e.printStackTrace();
			canvas.restoreToCount(saveCount);
			return false;
		}
	}

	// a fling moves by a single item
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A fling is turned into one D-pad key step, so it moves exactly one item whatever its
		// speed.
		int kEvent = 0;
		boolean bLeft = e2.getX() > e1.getX();
		if (bLeft)// to left
		{
			kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
		} else// to right
		{
			kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		onKeyDown(kEvent, null);
		return false;
	}

	// limit the scroll step for larger drags
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		boolean bLeft = e1.getX() > e2.getX();
		float lessDistanceX = 20;
		if (bLeft) {
			lessDistanceX = 20;
		} else {
			lessDistanceX = -20;
		}
		// Drags under 10 px pass through unchanged. Larger ones are replaced by a fixed 20 px step
		// in the drag's direction.
		if (Math.abs(distanceX) < 10) {
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
		return super.onScroll(e1, e2, lessDistanceX, distanceY);
	}

}
