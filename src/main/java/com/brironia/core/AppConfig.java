/*
 * Holds a static SettingsManager reference that is null until it is assigned.
 */
package com.brironia.core;

import com.brironia.SettingsManager;

/** Process-wide configuration, set by LauncherApplication once the settings are loaded. */
public class AppConfig {

	public static SettingsManager config;
}
