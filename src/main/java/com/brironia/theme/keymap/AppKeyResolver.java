/*
 * Maps a package name to a theme key by substring search over a fixed table. Rows are tested in
 * order, so the table order sets priority. The activity class is not consulted. A null package
 * gives no key.
 */
package com.brironia.theme.keymap;

import java.util.Locale;

/**
 * Tells which kind of app an activity is (its theme key: "email", "camera", ...), by the words of
 * its package name. Themes and the icon-size preview pick apps by these keys.
 */
public enum AppKeyResolver {
	INSTANCE;

	/** Each row: the key, then the words of a package name that mark it. The first match wins. */
	private static final String[][] KEYS = {
			{"dial", "dialer", "phone"},
			{"people", "contacts", "people"},
			{"email", "mail"},
			{"camera", "camera"},
			{"calculator", "calculator"},
			{"calendar", "calendar"},
			{"clock", "clock", "alarm"},
			{"gallery", "gallery", "photos"},
			{"setting", "settings"},
			{"browser", "browser", "chrome"},
			{"music", "music"},
			{"video", "video"},
	};

	/** The key of the activity {@code cls} of package {@code pkg}, or null for other apps. */
	public String resolveKey(String pkg, String cls) {
		if (pkg == null) {
			return null;
		}
		// Locale.ROOT keeps the lower-casing the same on every device locale.
		String name = pkg.toLowerCase(Locale.ROOT);
		for (String[] key : KEYS) {
			// Index 0 is the key itself, so search starts at 1. Example:
			// "com.example.phonesettings" hits "phone" in the first row and yields "dial", not
			// "setting".
			for (int i = 1; i < key.length; i++) {
				if (name.contains(key[i])) {
					return key[0];
				}
			}
		}
		return null;
	}
}
