/*
 * Turns the icons of a page, optionally joined with the hotseat, into an [x][y] matrix of child
 * indices. A key press is then answered by searching that matrix from the focused icon's cell.
 * Arrow keys find the nearest icon in the pressed direction and fall back to a page code at the
 * edge; page keys and home/end need no position. Callers build the matrix first and pass it, with
 * the focused icon's index, to handleKeyEvent.
 */
package com.android.launcher3.util;

import android.view.KeyEvent;
import android.view.View;

import com.android.launcher3.CellLayout;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.ShortcutAndWidgetContainer;

import java.util.Arrays;

/**
 * Works out where the key focus goes. Icons are placed in a matrix [x][y] holding each icon's
 * child index (-1 for an empty cell). {@link #handleKeyEvent} returns the child index to focus,
 * or one of the negative codes below.
 */
public class FocusLogic {

    /** Nothing to move to. */
    public static final int NOOP = -1;
    public static final int PREVIOUS_PAGE_RIGHT_COLUMN = -2;
    public static final int PREVIOUS_PAGE_FIRST_ITEM = -3;
    public static final int PREVIOUS_PAGE_LAST_ITEM = -4;
    public static final int PREVIOUS_PAGE_LEFT_COLUMN = -5;
    public static final int NEXT_PAGE_FIRST_ITEM = -8;
    public static final int NEXT_PAGE_LEFT_COLUMN = -9;
    public static final int NEXT_PAGE_RIGHT_COLUMN = -10;

    /** True for the keys that move the focus between icons and pages. */
    public static boolean shouldConsume(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_MOVE_HOME:
            case KeyEvent.KEYCODE_MOVE_END:
            case KeyEvent.KEYCODE_PAGE_UP:
            case KeyEvent.KEYCODE_PAGE_DOWN:
                return true;
            default:
                return false;
        }
    }

    /** The icons of one layout by cell. */
    public static int[][] createSparseMatrix(CellLayout layout) {
        // Sized to the layout's grid, with every cell -1 until fill writes the children's indices.
        int[][] matrix = emptyMatrix(layout.getCountX(), layout.getCountY());
        fill(matrix, layout.getShortcutsAndWidgets(), 0, 0, 0);
        return matrix;
    }

    /**
     * The icons of a page and the hotseat in one matrix: the hotseat is an extra row below the
     * page (or an extra column to its right for a vertical bar), and its icons are indexed after
     * the page's icons.
     */
    public static int[][] createSparseMatrixWithHotseat(CellLayout iconLayout, CellLayout hotseatLayout,
            DeviceProfile dp) {
        ShortcutAndWidgetContainer pageIcons = iconLayout.getShortcutsAndWidgets();
        int countX = iconLayout.getCountX();
        int countY = iconLayout.getCountY();
        int[][] matrix;
        if (dp.isVerticalBarLayout()) {
            // Vertical bar: the hotseat becomes column countX, and the row count is the larger of
            // the page's and the hotseat's. Example: a 4x5 page with a 5-row hotseat gives a 5x5
            // matrix.
            matrix = emptyMatrix(countX + 1, Math.max(countY, hotseatLayout.getCountY()));
            fill(matrix, pageIcons, 0, 0, 0);
            // Hotseat indices start after the page's; e.g. with 6 page icons the hotseat's first
            // child is 6, so an index of at least the page's child count means a hotseat icon.
            fill(matrix, hotseatLayout.getShortcutsAndWidgets(), pageIcons.getChildCount(), countX, 0);
        } else {
            matrix = emptyMatrix(Math.max(countX, hotseatLayout.getCountX()), countY + 1);
            fill(matrix, pageIcons, 0, 0, 0);
            fill(matrix, hotseatLayout.getShortcutsAndWidgets(), pageIcons.getChildCount(), 0, countY);
        }
        return matrix;
    }

    private static int[][] emptyMatrix(int countX, int countY) {
        int[][] matrix = new int[countX][countY];
        // Columns are the outer array, so matrix.length is the column count and matrix[x].length
        // the row count.
        for (int[] column : matrix) {
            Arrays.fill(column, -1);
        }
        return matrix;
    }

    private static void fill(int[][] matrix, ShortcutAndWidgetContainer icons, int indexOffset, int xOffset,
            int yOffset) {
        for (int i = 0; i < icons.getChildCount(); i++) {
            View child = icons.getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            // Fullscreen children take no cell and are left out, so the focus never lands on them.
            if (lp.isFullscreen) {
                continue;
            }
            int x = lp.cellX + xOffset;
            int y = lp.cellY + yOffset;
            // Cells outside the matrix are skipped rather than throwing; a later child in the same
            // cell overwrites an earlier one.
            if (x >= 0 && x < matrix.length && y >= 0 && y < matrix[x].length) {
                matrix[x][y] = i + indexOffset;
            }
        }
    }

    /**
     * Returns the child index to focus after {@code keyCode} pressed on icon {@code iconIndex},
     * or a page code when the focus leaves the page, or {@link #NOOP}.
     */
    public static int handleKeyEvent(int keyCode, int[][] matrix, int iconIndex, int pageIndex, int pageCount,
            boolean isRtl) {
        // Page 0 has no previous page and page pageCount - 1 has no next, so page moves stop at
        // both ends.
        boolean hasPrevious = pageIndex > 0;
        boolean hasNext = pageIndex < pageCount - 1;
        switch (keyCode) {
            case KeyEvent.KEYCODE_PAGE_UP:
                return hasPrevious ? PREVIOUS_PAGE_FIRST_ITEM : NOOP;
            case KeyEvent.KEYCODE_PAGE_DOWN:
                return hasNext ? NEXT_PAGE_FIRST_ITEM : NOOP;
            default:
                break;
        }
        // Page keys are handled before this check, so they work even without a matrix.
        if (matrix == null) {
            return NOOP;
        }
        // Null when the icon has no cell in the matrix, e.g. a fullscreen child; arrow keys then
        // do nothing, while home and end still work.
        int[] pos = find(matrix, iconIndex);
        switch (keyCode) {
            case KeyEvent.KEYCODE_MOVE_HOME:
                return first(matrix, true);
            case KeyEvent.KEYCODE_MOVE_END:
                return first(matrix, false);
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                if (pos == null) {
                    return NOOP;
                }
                // towards larger x in the matrix (the screen's right, or left when RTL)
                boolean forward = (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) != isRtl;
                // Only the columns beyond the current one are searched; when none of them holds an
                // icon, the focus leaves the page.
                int found = nearest(matrix, pos[0], pos[1], forward ? 1 : -1, true);
                if (found != NOOP) {
                    return found;
                }
                if (forward) {
                    // Leaving forward lands on the next page's column nearest the side entered
                    // from: its left column, or its right column under RTL. Leaving backward
                    // mirrors this.
                    return hasNext ? (isRtl ? NEXT_PAGE_RIGHT_COLUMN : NEXT_PAGE_LEFT_COLUMN) : NOOP;
                }
                return hasPrevious ? (isRtl ? PREVIOUS_PAGE_LEFT_COLUMN : PREVIOUS_PAGE_RIGHT_COLUMN) : NOOP;
            }
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (pos == null) {
                    return NOOP;
                }
                // Up and down search rows, with down going to larger y; in a matrix with the
                // hotseat, this reaches the hotseat row below the page.
                return nearest(matrix, pos[0], pos[1], keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? 1 : -1, false);
            default:
                return NOOP;
        }
    }

    private static int[] find(int[][] matrix, int index) {
        for (int x = 0; x < matrix.length; x++) {
            for (int y = 0; y < matrix[x].length; y++) {
                if (matrix[x][y] == index) {
                    return new int[] {x, y};
                }
            }
        }
        return null;
    }

    /** The first (or last) icon in reading order. */
    private static int first(int[][] matrix, boolean fromStart) {
        // Scans row by row, in matrix x order within each row; home returns the first icon met,
        // while end keeps going and returns the last one.
        int countY = matrix.length == 0 ? 0 : matrix[0].length;
        int result = NOOP;
        for (int y = 0; y < countY; y++) {
            for (int x = 0; x < matrix.length; x++) {
                if (matrix[x][y] != -1) {
                    if (fromStart) {
                        return matrix[x][y];
                    }
                    result = matrix[x][y];
                }
            }
        }
        return result;
    }

    /**
     * The icon nearest to (x, y) in direction {@code step} along x ({@code horizontal}) or y:
     * the closest line first, then the smallest offset across it.
     */
    private static int nearest(int[][] matrix, int x, int y, int step, boolean horizontal) {
        int countX = matrix.length;
        // Needs at least one column; handleKeyEvent calls this only after finding a position,
        // which implies a non-empty matrix.
        int countY = matrix[0].length;
        int lines = horizontal ? countX : countY;
        int across = horizontal ? countY : countX;
        int start = horizontal ? x : y;
        int fixed = horizontal ? y : x;
        // Lines move outward one at a time, and in each line the search fans out from the same
        // cross position, the lower side before the higher at equal distance. Example: from (2,1)
        // in a 4x3 matrix, a forward horizontal search checks (3,1), then (3,0), then (3,2), and
        // returns NOOP when all three are empty.
        for (int line = start + step; line >= 0 && line < lines; line += step) {
            for (int offset = 0; offset < across; offset++) {
                for (int sign = -1; sign <= 1; sign += 2) {
                    int other = fixed + sign * offset;
                    if (other < 0 || other >= across) {
                        continue;
                    }
                    int value = horizontal ? matrix[line][other] : matrix[other][line];
                    if (value != -1) {
                        return value;
                    }
                }
            }
        }
        return NOOP;
    }
}
