/*
 * Callback for wallpaper colour changes, given the new colours and a which value.
 */
package com.android.launcher3.compat;

/**
 * Told when the colours of the wallpaper change.
 */
public interface OnColorsChangedListenerCompat {

    void onColorsChanged(WallpaperColorsCompat colors, int which);
}
