package com.brironia.theme.keymap;

import java.util.Locale;

/**
 * Names the kind of app an activity is ("email", "camera", ...), the key under which a theme
 * holds its icon: the first key one of whose words is in the package or class name.
 */
public enum AppKeyResolver {
	INSTANCE;

	private static final String[][] KEYS = {
			{"email", "mail"}, {"dial", "dialer", "phone"}, {"people", "contacts", "people"},
			{"camera", "camera"}, {"calculator", "calculator"}, {"calendar", "calendar"},
			{"clock", "clock", "alarm"}, {"gallery", "gallery", "photos"}, {"setting", "settings"},
			{"browser", "browser", "chrome"}, {"music", "music"}, {"video", "video"},
			{"beautify", "beautycenter"},
	};

	/** The key of the activity {@code cls} of package {@code pkg}, or null when it names none. */
	public String resolveKey(String pkg, String cls) {
		String name = (pkg + "/" + cls).toLowerCase(Locale.ROOT);
		for (String[] key : KEYS) {
			for (int i = 1; i < key.length; i++) {
				if (name.contains(key[i])) {
					return key[0];
				}
			}
		}
		return null;
	}
}
