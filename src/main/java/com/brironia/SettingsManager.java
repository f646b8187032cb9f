/*
 * Typed getters and setters over one private preferences file. Each getter supplies its default
 * when the key is absent, so a fresh install or a reset reads the defaults below. Every setter
 * uses apply, which updates memory at once and writes to disk in the background. init must run
 * before getInstance is used. getPreferences exposes the raw file, which BackupManager copies,
 * restores and clears as a whole.
 */
package com.brironia;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The launcher's settings, kept in one SharedPreferences file. Created once per process by
 * {@link #init(Context)}; {@link #getInstance()} is null before that.
 */
public class SettingsManager {

	private static final String PREFS_NAME = "launcher_settings";

	/**
	 * Values are saved under these key strings, and backups hold the same names, so changing a
	 * string leaves existing saved values unread.
	 */
	private static final String KEY_ROWS = "rows";
	private static final String KEY_COLUMNS = "columns";
	private static final String KEY_HOTSEAT_ICON_COUNT = "hotseat_icon_count";
	private static final String KEY_ICON_SIZE = "icon_size";
	private static final String KEY_NEW_APP_TO_HOME = "new_app_to_home";
	private static final String KEY_TEXT_COLOR_MODE = "text_color_mode";
	private static final String KEY_NOTIFICATION_COUNTER = "notification_counter";
	private static final String KEY_HOTSEAT_SHOW_TITLE = "hotseat_show_title";
	private static final String KEY_HOTSEAT_SHOW_BG = "hotseat_show_bg";
	private static final String KEY_WALLPAPER_SCROLL = "wallpaper_scroll";
	private static final String KEY_LEFT_SCREEN = "left_screen";
	private static final String KEY_TRANSPARENT_NAVIGATION = "transparent_navigation";
	private static final String KEY_WEATHER = "weather_enabled";
	private static final String KEY_PRIVATE_APPS = "private_apps";
	private static final String KEY_API_KEY_MISMATCH = "api_key_mismatch";
	private static final String KEY_SPLASH_SHOWN = "splash_shown";

	/** Default grid: 6 rows of 4 icons, 4 icons in the hotseat. */
	public static final int DEFAULT_ROWS = 6;
	public static final int DEFAULT_COLUMNS = 4;
	public static final int DEFAULT_HOTSEAT_ICON_COUNT = 4;
	/** Icon size seek-bar progress (0-100) that gives scale 1.0, see ActivityUtils.getScale. */
	public static final int DEFAULT_ICON_SIZE = 50;

	private static SettingsManager sInstance;

	private final SharedPreferences mPrefs;

	private SettingsManager(Context context) {
		mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** Called once per process start, from LauncherApplication.onCreate. */
	public static void init(Context context) {
		// Each call replaces the instance, but every instance reads the same file.
		sInstance = new SettingsManager(context);
	}

	public static SettingsManager getInstance() {
		return sInstance;
	}

	/** The settings object the rest of the app reaches through AppConfig.config. */
	public SettingsManager getConfig() {
		// Returns this very instance, so AppConfig.config and getInstance see the same values.
		return this;
	}

	public int getRows() {
		return mPrefs.getInt(KEY_ROWS, DEFAULT_ROWS);
	}

	public int getColumns() {
		return mPrefs.getInt(KEY_COLUMNS, DEFAULT_COLUMNS);
	}

	public int getHotseatIconCount() {
		return mPrefs.getInt(KEY_HOTSEAT_ICON_COUNT, DEFAULT_HOTSEAT_ICON_COUNT);
	}

	public int getIconSize() {
		return mPrefs.getInt(KEY_ICON_SIZE, DEFAULT_ICON_SIZE);
	}

	/**
	 * Most switches default to on; only 3D touch off, shortcut background and folder
	 * recommendations differ, and the last two default to off.
	 */
	public boolean isNewAppToHome() {
		return mPrefs.getBoolean(KEY_NEW_APP_TO_HOME, true);
	}

	/** 0 = follow the wallpaper, 1 = white, 2 = black. */
	public int getTextColorMode() {
		return mPrefs.getInt(KEY_TEXT_COLOR_MODE, 0);
	}

	/** Badge counters on icons (the "notification counter" setting). */
	public boolean isIconBadgeEnabled() {
		return mPrefs.getBoolean(KEY_NOTIFICATION_COUNTER, true);
	}

	public boolean isHotseatShowTitle() {
		return mPrefs.getBoolean(KEY_HOTSEAT_SHOW_TITLE, true);
	}

	public boolean isHotseatShowBg() {
		return mPrefs.getBoolean(KEY_HOTSEAT_SHOW_BG, true);
	}

	public boolean isWallpaperScrollEnabled() {
		return mPrefs.getBoolean(KEY_WALLPAPER_SCROLL, true);
	}

	public boolean isLeftScreenEnabled() {
		return mPrefs.getBoolean(KEY_LEFT_SCREEN, true);
	}

	public boolean isTransparentNavigation() {
		return mPrefs.getBoolean(KEY_TRANSPARENT_NAVIGATION, true);
	}

	public boolean isWeatherEnabled() {
		return mPrefs.getBoolean(KEY_WEATHER, true);
	}

	/** Hidden apps as flattened ComponentNames joined by commas ("" for none). */
	public void setPrivateApps(String apps) {
		mPrefs.edit().putString(KEY_PRIVATE_APPS, apps).apply();
	}

	public String getPrivateApps() {
		// Example: two hidden apps read as "com.a/.Main,com.b/.Main"; none reads as "".
		return mPrefs.getString(KEY_PRIVATE_APPS, "");
	}

	public boolean isApiKeyMismatch() {
		return mPrefs.getBoolean(KEY_API_KEY_MISMATCH, false);
	}

	public void setApiKeyMismatch(boolean mismatch) {
		mPrefs.edit().putBoolean(KEY_API_KEY_MISMATCH, mismatch).apply();
	}

	public boolean shouldShowSplash() {
		// Inverted: true while splash_shown is absent or false, so the splash shows until
		// markSplashShown runs.
		return !mPrefs.getBoolean(KEY_SPLASH_SHOWN, false);
	}

	public void markSplashShown() {
		mPrefs.edit().putBoolean(KEY_SPLASH_SHOWN, true).apply();
	}

	private static final String KEY_PRIVACY_PASSWORD = "privacy_password";
	private static final String KEY_PRIVACY_TIP_CONFIRMED = "privacy_tip_confirmed";

	/** The 4-digit PIN of the hidden apps, or null before one is set. */
	public String getPrivacyPassword() {
		// null, not an empty string, means no PIN has been set, so callers can tell "never set"
		// apart from an empty value.
		return mPrefs.getString(KEY_PRIVACY_PASSWORD, null);
	}

	public void savePassword(String password) {
		// Overwrites any earlier PIN; it lives in the same file, so backup, restore and reset
		// cover it too.
		mPrefs.edit().putString(KEY_PRIVACY_PASSWORD, password).apply();
	}

	/** True until the PIN screen's tip has been confirmed with {@link #confirmPrivacyTip()}. */
	public boolean isPrivacyTipPending() {
		return !mPrefs.getBoolean(KEY_PRIVACY_TIP_CONFIRMED, false);
	}

	public void confirmPrivacyTip() {
		mPrefs.edit().putBoolean(KEY_PRIVACY_TIP_CONFIRMED, true).apply();
	}

	// ---- written by the settings screens ----

	private static final String KEY_ENABLE_3D_TOUCH = "enable_3d_touch";
	private static final String KEY_SHORTCUT_BACKGROUND = "enable_shortcut_background";
	private static final String KEY_FOLDER_APPS_RECOMMEND = "folder_apps_recommend";

	/**
	 * Setters store the value as given and check no range, so the grid readers get whatever was
	 * saved.
	 */
	public void setRows(int rows) {
		mPrefs.edit().putInt(KEY_ROWS, rows).apply();
	}

	public void setColumns(int columns) {
		mPrefs.edit().putInt(KEY_COLUMNS, columns).apply();
	}

	public void setHotseatIconCount(int count) {
		mPrefs.edit().putInt(KEY_HOTSEAT_ICON_COUNT, count).apply();
	}

	/**
	 * Takes the seek-bar progress 0-100 as saved, with 50 as the neutral default.
	 */
	public void setIconSize(int iconSize) {
		mPrefs.edit().putInt(KEY_ICON_SIZE, iconSize).apply();
	}

	public void setNewAppToHome(boolean enabled) {
		mPrefs.edit().putBoolean(KEY_NEW_APP_TO_HOME, enabled).apply();
	}

	public void setTextColorMode(int mode) {
		// Uses the 0, 1 and 2 codes described at getTextColorMode.
		mPrefs.edit().putInt(KEY_TEXT_COLOR_MODE, mode).apply();
	}

	public void setNotificationCounterEnabled(boolean enabled) {
		mPrefs.edit().putBoolean(KEY_NOTIFICATION_COUNTER, enabled).apply();
	}

	public void setHotseatShowTitle(boolean show) {
		mPrefs.edit().putBoolean(KEY_HOTSEAT_SHOW_TITLE, show).apply();
	}

	public void setHotseatShowBg(boolean show) {
		mPrefs.edit().putBoolean(KEY_HOTSEAT_SHOW_BG, show).apply();
	}

	public void setWallpaperScroll(boolean enabled) {
		mPrefs.edit().putBoolean(KEY_WALLPAPER_SCROLL, enabled).apply();
	}

	public void setLeftScreen(boolean enabled) {
		mPrefs.edit().putBoolean(KEY_LEFT_SCREEN, enabled).apply();
	}

	public void setTransparentNavigation(boolean transparent) {
		mPrefs.edit().putBoolean(KEY_TRANSPARENT_NAVIGATION, transparent).apply();
	}

	private static final String KEY_SWIPE_DOWN_MODE = "swipe_down_mode";

	/**
	 * What a swipe down over the home screen opens: 0 nothing, 1 the iOS-style control center,
	 * 2 the other control center, 3 the access panel.
	 */
	public int getSwipeDownMode() {
		// Defaults to 1, the iOS-style control center.
		return mPrefs.getInt(KEY_SWIPE_DOWN_MODE, 1);
	}

	public void setSwipeDownMode(int mode) {
		// Takes the 0-3 codes described at getSwipeDownMode.
		mPrefs.edit().putInt(KEY_SWIPE_DOWN_MODE, mode).apply();
	}

	private static final String KEY_TEMPERATURE_UNIT = "temperature_unit";

	/** A WeatherActivity.TemperatureUnit value; Celsius (0) unless set. */
	public int getTemperatureUnit() {
		return mPrefs.getInt(KEY_TEMPERATURE_UNIT, 0);
	}

	public void setTemperatureUnit(int unit) {
		mPrefs.edit().putInt(KEY_TEMPERATURE_UNIT, unit).apply();
	}

	public boolean isEnable3dTouch() {
		// 3D touch is on unless turned off.
		return mPrefs.getBoolean(KEY_ENABLE_3D_TOUCH, true);
	}

	public void setEnable3dTouch(boolean enabled) {
		mPrefs.edit().putBoolean(KEY_ENABLE_3D_TOUCH, enabled).apply();
	}

	public boolean isShortcutBackgroundEnabled() {
		// Off unless turned on.
		return mPrefs.getBoolean(KEY_SHORTCUT_BACKGROUND, false);
	}

	public void setShortcutBackgroundEnabled(boolean enabled) {
		mPrefs.edit().putBoolean(KEY_SHORTCUT_BACKGROUND, enabled).apply();
	}

	public boolean isFolderAppsRecommend() {
		// Off unless turned on.
		return mPrefs.getBoolean(KEY_FOLDER_APPS_RECOMMEND, false);
	}

	public void setFolderAppsRecommend(boolean enabled) {
		mPrefs.edit().putBoolean(KEY_FOLDER_APPS_RECOMMEND, enabled).apply();
	}

	/** The preferences file itself, for backup, restore and reset. */
	public SharedPreferences getPreferences() {
		// Returns the live object, not a copy, so edits made through it change the same file the
		// getters read.
		return mPrefs;
	}

	/** The package of the theme in use (see Launcher.checkThemeWallpaperApply), or null for the app's own look. */
	public String getThemePackage() {
		// Read under the literal key "theme_package", not a constant; null when no theme has been
		// set.
		return mPrefs.getString("theme_package", null);
	}

	public void setThemePackage(String path) {
		// The value is stored as given; a null value removes the key, so getThemePackage returns
		// null again.
		mPrefs.edit().putString("theme_package", path).apply();
	}
}
