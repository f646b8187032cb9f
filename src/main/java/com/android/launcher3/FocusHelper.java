/*
 * Static helpers for key navigation. One fetches the icon container of a workspace page by its
 * index; the other plays, on a view, the navigation sound that matches a key code.
 */
package com.android.launcher3;

import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;

/**
 * Helpers for moving the key focus between home-screen icons.
 */
public class FocusHelper {

    /** The icon container of workspace page {@code page}. */
    public static ShortcutAndWidgetContainer getCellLayoutChildrenForIndex(Workspace workspace, int page) {
        // page must be a valid child index that holds a CellLayout. Otherwise getChildAt returns
        // null or the cast throws.
        return ((CellLayout) workspace.getChildAt(page)).getShortcutsAndWidgets();
    }

    /** Plays the navigation sound that goes with the key that moved the focus. */
    public static void playSoundEffect(int keyCode, View v) {
        // Page and home/end keys share the up and down sounds. Any other key code plays nothing.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                v.playSoundEffect(SoundEffectConstants.NAVIGATION_LEFT);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                v.playSoundEffect(SoundEffectConstants.NAVIGATION_RIGHT);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_PAGE_DOWN:
            case KeyEvent.KEYCODE_MOVE_END:
                v.playSoundEffect(SoundEffectConstants.NAVIGATION_DOWN);
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_PAGE_UP:
            case KeyEvent.KEYCODE_MOVE_HOME:
                v.playSoundEffect(SoundEffectConstants.NAVIGATION_UP);
                break;
            default:
                break;
        }
    }
}
