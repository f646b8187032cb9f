/*
 * Callback that WallpaperChangeRegistry runs, once per notification, on each registered
 * implementation.
 */
package com.brironia.wallpaper;

/** Told when the system wallpaper has changed. */
public interface WallpaperChangeListener {
	void wallPaperChanged();
}
