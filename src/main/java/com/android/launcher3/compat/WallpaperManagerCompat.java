/*
 * Keeps one process-wide instance, created on the first getInstance call as a
 * WallpaperManagerCompatSimpleVL. Subclasses supply the colour lookup and the listener
 * registration.
 */
package com.android.launcher3.compat;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * Gives the colours of the current wallpaper and tells listeners when they change.
 */
public abstract class WallpaperManagerCompat {

    private static WallpaperManagerCompat sInstance;

    /**
     * Synchronized so that concurrent first calls create only one instance; the application
     * context keeps it from holding an activity.
     */
    public static synchronized WallpaperManagerCompat getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WallpaperManagerCompatSimpleVL(context.getApplicationContext());
        }
        return sInstance;
    }

    public abstract @Nullable WallpaperColorsCompat getWallpaperColors(int which);

    public abstract void addOnColorsChangedListener(OnColorsChangedListenerCompat listener);
}
