/*
 * Lists the top-level entries of the app's external pictures folder and hands all their paths to
 * the media scanner in a single call.
 */
package com.brironia.media;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;

/**
 * Once shared storage may be used, has the system media index pick up the pictures this app keeps
 * in its external pictures folder (saved wallpapers), so wallpaper pickers and galleries see them.
 */
public class MediaReloadHelper {

	public static void reload(Context context) {
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		File[] files = dir == null ? null : dir.listFiles();
		// Missing external storage, an unreadable folder or an empty folder all mean there is
		// nothing to scan.
		if (files == null || files.length == 0) {
			return;
		}
		String[] paths = new String[files.length];
		for (int i = 0; i < files.length; i++) {
			paths[i] = files[i].getAbsolutePath();
		}
		// Null MIME types let the scanner infer each type itself; no completion callback is used.
		MediaScannerConnection.scanFile(context.getApplicationContext(), paths, null, null);
	}
}
