/*
 * Process-wide, static list of wallpaper listeners. notifyWallpaperChanged calls each one in
 * registration order, on the caller's thread.
 */
package com.brironia.wallpaper;

import java.util.concurrent.CopyOnWriteArrayList;

/** Listeners for wallpaper changes; the launcher calls notifyWallpaperChanged on each change. */
public class WallpaperChangeRegistry {

	/**
	 * A copy-on-write list: notification walks a snapshot, so a listener that registers during a
	 * notification causes no ConcurrentModificationException.
	 */
	private static final CopyOnWriteArrayList<WallpaperChangeListener> sListeners = new CopyOnWriteArrayList<>();

	public static void register(WallpaperChangeListener listener) {
		// Registering the same listener twice keeps one entry, so it is told only once per change.
		sListeners.addIfAbsent(listener);
	}

	public static void notifyWallpaperChanged() {
		for (WallpaperChangeListener listener : sListeners) {
			listener.wallPaperChanged();
		}
	}
}
