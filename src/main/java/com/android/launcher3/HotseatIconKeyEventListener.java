/*
 * Moves keyboard focus from a focused hotseat icon in response to direction keys: to another
 * hotseat icon, up or sideways into the current workspace page, or onto a neighbouring page. It
 * builds a sparse position grid with FocusLogic, asks FocusLogic.handleKeyEvent for either a
 * target child index or a page-change code, then turns that result back into a view and requests
 * focus on it. Only key-down events of keys FocusLogic consumes do any of this work.
 */
package com.android.launcher3;

import android.view.KeyEvent;
import android.view.View;

import com.android.launcher3.util.FocusLogic;

/**
 * A {@link View.OnKeyListener} for handling key events while an icon in the Hotseat is focused.
 */
final class HotseatIconKeyEventListener implements View.OnKeyListener {

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // This flag is the return value on every path, so a handled key is reported as consumed
        // even when focus ends up not moving.
        final boolean consume = FocusLogic.shouldConsume(keyCode);
        // Key releases of handled keys are swallowed without moving focus, and unhandled keys are
        // passed on, so each press moves focus once, on key down.
        if (event.getAction() == KeyEvent.ACTION_UP || !consume) {
            return consume;
        }

        DeviceProfile profile = Launcher.getLauncher(v.getContext()).getDeviceProfile();
        // The casts below depend on the hierarchy: the icon sits in a ShortcutAndWidgetContainer
        // whose parent is the hotseat CellLayout.
        Workspace workspace = (Workspace) v.getRootView().findViewById(R.id.workspace);
        ShortcutAndWidgetContainer parent = (ShortcutAndWidgetContainer) v.getParent();
        CellLayout hotseatLayout = (CellLayout) parent.getParent();
        // getNextPage is used so that, while the workspace is still scrolling, its destination
        // page counts as the current page.
        int pageIndex = workspace.getNextPage();
        int pageCount = workspace.getChildCount();
        int iconIndex = parent.indexOfChild(v);

        CellLayout iconLayout = (CellLayout) workspace.getChildAt(pageIndex);
        if (iconLayout != null) {
            ShortcutAndWidgetContainer iconParent = iconLayout.getShortcutsAndWidgets();
            View newIcon = null;
            int[][] matrix;
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && !profile.isVerticalBarLayout()) {
                // In the combined matrix the hotseat items are indexed after the workspace items.
                matrix = FocusLogic.createSparseMatrixWithHotseat(iconLayout, hotseatLayout, profile);
                // In the combined grid, hotseat children are numbered after the page's children.
                // With 5 icons on the page and focus on hotseat child 2, the index becomes 7.
                // Switching parent means a result below 5 picks a page icon.
                iconIndex += iconParent.getChildCount();
                parent = iconParent;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && profile.isVerticalBarLayout()) {
                // With the hotseat as a vertical bar, left points toward the workspace the way up
                // does otherwise, so it gets the same combined grid.
                matrix = FocusLogic.createSparseMatrixWithHotseat(iconLayout, hotseatLayout, profile);
                iconIndex += iconParent.getChildCount();
                parent = iconParent;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && profile.isVerticalBarLayout()) {
                // Moving right from a vertical hotseat is handled as a page down.
                keyCode = KeyEvent.KEYCODE_PAGE_DOWN;
                // With no parent, nothing is focused afterwards unless one of the page-change
                // cases below sets a new parent.
                parent = null;
                matrix = null;
            } else {
                // Any other key moves only within the hotseat, so result indices are positions
                // among the hotseat's children.
                matrix = FocusLogic.createSparseMatrix(hotseatLayout);
            }

            int newIconIndex = FocusLogic.handleKeyEvent(keyCode, matrix, iconIndex, pageIndex, pageCount,
                    Utilities.isRtl(v.getResources()));

            switch (newIconIndex) {
                case FocusLogic.NEXT_PAGE_RIGHT_COLUMN:
                case FocusLogic.NEXT_PAGE_LEFT_COLUMN: {
                    int newPageIndex = pageIndex + 1;
                    // Focus goes to the new page itself only when its first child is fullscreen.
                    // Otherwise parent is left unchanged, and the code below looks a child up only
                    // for a non-negative index.
                    workspace.snapToPage(newPageIndex);
                    if (((CellLayout.LayoutParams) ((CellLayout) workspace.getPageAt(newPageIndex))
                            .getShortcutsAndWidgets().getChildAt(0).getLayoutParams()).isFullscreen) {
                        workspace.getPageAt(newPageIndex).requestFocus();
                    }
                    break;
                }
                case FocusLogic.NEXT_PAGE_FIRST_ITEM: {
                    int newPageIndex = pageIndex + 1;
                    parent = FocusHelper.getCellLayoutChildrenForIndex(workspace, newPageIndex);
                    newIcon = parent.getChildAt(0);
                    workspace.snapToPage(newPageIndex);
                    break;
                }
                case FocusLogic.PREVIOUS_PAGE_LEFT_COLUMN:
                case FocusLogic.PREVIOUS_PAGE_RIGHT_COLUMN: {
                    int newPageIndex = pageIndex - 1;
                    workspace.snapToPage(newPageIndex);
                    if (((CellLayout.LayoutParams) ((CellLayout) workspace.getPageAt(newPageIndex))
                            .getShortcutsAndWidgets().getChildAt(0).getLayoutParams()).isFullscreen) {
                        workspace.getPageAt(newPageIndex).requestFocus();
                    }
                    break;
                }
                case FocusLogic.PREVIOUS_PAGE_LAST_ITEM: {
                    int newPageIndex = pageIndex - 1;
                    parent = FocusHelper.getCellLayoutChildrenForIndex(workspace, newPageIndex);
                    // Moving back lands on the last child of the previous page.
                    newIcon = parent.getChildAt(parent.getChildCount() - 1);
                    workspace.snapToPage(newPageIndex);
                    break;
                }
                case FocusLogic.PREVIOUS_PAGE_FIRST_ITEM: {
                    int newPageIndex = pageIndex - 1;
                    parent = FocusHelper.getCellLayoutChildrenForIndex(workspace, newPageIndex);
                    newIcon = parent.getChildAt(0);
                    workspace.snapToPage(newPageIndex);
                    break;
                }
                default:
                    break;
            }

            if (parent == iconParent && newIconIndex >= iconParent.getChildCount()) {
                newIconIndex -= iconParent.getChildCount();
            }

            if (parent != null) {
                // The page-change cases that already chose a view keep it. Otherwise a
                // non-negative index selects a child of the current parent.
                if (newIcon == null && newIconIndex >= 0) {
                    newIcon = parent.getChildAt(newIconIndex);
                }
                if (newIcon != null) {
                    newIcon.requestFocus();
                    // The sound plays only when a view actually received the focus request.
                    FocusHelper.playSoundEffect(keyCode, v);
                }
            }
        }
        return consume;
    }
}
