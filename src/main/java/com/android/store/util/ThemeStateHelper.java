/*
 * Keeps one string in a private preferences file: a wallpaper file name, "theme", or nothing at
 * all.
 */
package com.android.store.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the store last put on the home screen. The applied path names the downloaded wallpaper file
 * in use; after a theme it is "theme", which names no file.
 */
public class ThemeStateHelper {

    private static final String KEY_APPLIED_PATH = "applied_path";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("store_state", Context.MODE_PRIVATE);
    }

    /** A theme's look, wallpaper included, is now on the home screen. */
    public static void recordApplied(Context context) {
        recordApplied(context, "theme");
    }

    /** The downloaded wallpaper file {@code name} is on the home screen. */
    static void recordApplied(Context context, String name) {
        // Package-private, so only the util package records file names. apply writes to disk in
        // the background, while later reads see the new value at once.
        prefs(context).edit().putString(KEY_APPLIED_PATH, name).apply();
    }

    public static String getAppliedPath(Context context) {
        // Null when nothing was ever recorded, or after clearAppliedTheme.
        return prefs(context).getString(KEY_APPLIED_PATH, null);
    }

    /** The default look is back: nothing from the store is in use. */
    public static void clearAppliedTheme(Context context) {
        // Removing the key, rather than writing an empty value, makes getAppliedPath return null
        // again.
        prefs(context).edit().remove(KEY_APPLIED_PATH).apply();
    }
}
