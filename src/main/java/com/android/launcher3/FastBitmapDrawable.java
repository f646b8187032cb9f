/*
 * Draws a bitmap stretched into the drawable's bounds, with filtering. Each bounds change is
 * copied into mDestRect, which draw uses and getDestRect exposes. Alpha and colour filter both go
 * through the single Paint and trigger a redraw.
 */
package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws an icon bitmap scaled into its bounds.
 */
public class FastBitmapDrawable extends Drawable {

    private final Bitmap mBitmap;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Rect mDestRect = new Rect();

    public FastBitmapDrawable(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Keeps the rect in step with setBounds, so bounds set at any time after construction
        // apply.
        mDestRect.set(bounds);
    }

    /** Where the bitmap is drawn. */
    public Rect getDestRect() {
        return mDestRect;
    }

    @Override
    public void draw(Canvas canvas) {
        // A null or recycled bitmap draws nothing, instead of throwing from drawBitmap.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            canvas.drawBitmap(mBitmap, null, mDestRect, mPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 is the Drawable value for "no intrinsic size".
        return mBitmap == null ? -1 : mBitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmap == null ? -1 : mBitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, whatever the bitmap's own alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
