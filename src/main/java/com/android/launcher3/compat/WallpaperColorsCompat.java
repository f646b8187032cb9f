/*
 * Immutable holder of three wallpaper colours and a hint value, all set once in the constructor.
 * Only the hints have a getter here.
 */
package com.android.launcher3.compat;

/**
 * Colours of the current wallpaper and hints about it.
 */
public class WallpaperColorsCompat {

    /** Hint set when the wallpaper is bright, so dark text reads better on it. */
    public static final int HINT_SUPPORTS_DARK_TEXT = 1;

    private final int mPrimaryColor;
    private final int mSecondaryColor;
    private final int mTertiaryColor;
    private final int mColorHints;

    /**
     * Values are stored as given, without checks.
     */
    public WallpaperColorsCompat(int primaryColor, int secondaryColor, int tertiaryColor, int colorHints) {
        mPrimaryColor = primaryColor;
        mSecondaryColor = secondaryColor;
        mTertiaryColor = tertiaryColor;
        mColorHints = colorHints;
    }

    public int getColorHints() {
        return mColorHints;
    }
}
