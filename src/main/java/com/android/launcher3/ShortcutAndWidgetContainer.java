/*
 * Sizes and places the item views of one grid. onMeasure gives each child exactly one cell, or the
 * whole area for a fullscreen child. A cell is the width divided by the column count and the
 * height divided by the row count. onLayout then puts each child at its cell index times its
 * measured size. setCellCount must be called with the grid size before measuring, since both
 * passes depend on it.
 */
package com.android.launcher3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the item views of a {@link CellLayout} and places each in its cell.
 */
public class ShortcutAndWidgetContainer extends ViewGroup {

    /**
     * Column and row counts; they must stay above zero, because onMeasure divides by them.
     */
    private int mCountX = 1;
    private int mCountY = 1;

    public ShortcutAndWidgetContainer(Context context) {
        super(context);
    }

    void setCellCount(int countX, int countY) {
        mCountX = countX;
        mCountY = countY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int cellWidth = width / mCountX;
        int cellHeight = height / mCountY;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            int w = lp.isFullscreen ? width : cellWidth;
            int h = lp.isFullscreen ? height : cellHeight;
            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            // The position comes from the measured size, so this relies on onMeasure having given
            // every non-fullscreen child exactly one cell; for example cellX 2 with 270-pixel
            // cells gives x 540.
            int x = lp.isFullscreen ? 0 : lp.cellX * child.getMeasuredWidth();
            int y = lp.isFullscreen ? 0 : lp.cellY * child.getMeasuredHeight();
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }
}
