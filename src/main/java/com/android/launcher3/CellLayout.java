/*
 * A grid view that has exactly one child, a ShortcutAndWidgetContainer, measured and laid out over
 * its own area minus padding. Every item is added to that container, with LayoutParams that carry
 * either a cell position or a fullscreen flag. setGridSize passes the cell counts on to the
 * container and requests a new layout, so placing items by cell is left to the container.
 */
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A grid of cells (a workspace page or the hotseat). Its items sit in one
 * {@link ShortcutAndWidgetContainer} child that fills it.
 */
public class CellLayout extends ViewGroup {

    /**
     * Created in the constructor and the only direct child. onMeasure and onLayout handle only
     * this view.
     */
    private final ShortcutAndWidgetContainer mShortcutsAndWidgets;
    /**
     * The grid is 1x1 until setGridSize is called.
     */
    private int mCountX = 1;
    private int mCountY = 1;
    /** Screen id of the workspace page this layout shows. */
    int screenId;

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShortcutsAndWidgets = new ShortcutAndWidgetContainer(context);
        // MATCH_PARENT here is only nominal: onMeasure measures the container exactly to the
        // padded size.
        addView(mShortcutsAndWidgets, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setGridSize(int countX, int countY) {
        mCountX = countX;
        mCountY = countY;
        // The counts must reach the container too, because it is the one that positions items.
        mShortcutsAndWidgets.setCellCount(countX, countY);
        requestLayout();
    }

    public int getCountX() {
        return mCountX;
    }

    public int getCountY() {
        return mCountY;
    }

    public ShortcutAndWidgetContainer getShortcutsAndWidgets() {
        return mShortcutsAndWidgets;
    }

    public void addViewToCellLayout(View child, int cellX, int cellY) {
        // cellX and cellY are not checked against the grid size here.
        mShortcutsAndWidgets.addView(child, new LayoutParams(cellX, cellY));
    }

    /** Adds a view that covers the whole layout instead of one cell. */
    public void addFullscreenView(View child) {
        // Cell 0,0 is only a placeholder; isFullscreen is what marks the view.
        LayoutParams lp = new LayoutParams(0, 0);
        lp.isFullscreen = true;
        mShortcutsAndWidgets.addView(child, lp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Measures EXACTLY at the size minus padding. For example, 1080 px wide with 24 px padding
        // on each side gives 1032. Math.max keeps the spec from going negative when the padding is
        // larger than the size.
        mShortcutsAndWidgets.measure(
                MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
        // Takes the full size from the specs, whatever their mode.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // l, t, r and b are in the parent's coordinates, so r - l is this view's own width. The
        // container is placed in local coordinates inside the padding.
        mShortcutsAndWidgets.layout(getPaddingLeft(), getPaddingTop(),
                r - l - getPaddingRight(), b - t - getPaddingBottom());
    }

    /**
     * Position of an item in the grid.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int cellX;
        public int cellY;
        /** The view covers the whole layout (e.g. the left page). */
        public boolean isFullscreen;

        public LayoutParams(int cellX, int cellY) {
            // Every view gets MATCH_PARENT; the cell fields carry its real position.
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
        }
    }
}
