/*
 * Static helpers for the launcher's window look, for starting intents without crashing, and for
 * reading and switching device settings for the control center. Others compute the icon-size
 * scale, check notification access and restart the process. Methods that write system state catch
 * SecurityException and log it, so a missing permission leaves things unchanged instead of
 * crashing. SettingsManager may be null, and is then treated as its defaults.
 */
package com.brironia;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import androidx.core.app.NotificationManagerCompat;

import com.android.launcher3.BrironiaLauncher;
import com.android.launcher3.notification.NotificationListener;

/** Activity and window helpers shared by the launcher and its screens. */
public class ActivityUtils {

	private static final String TAG = "ActivityUtils";

	/** Icon scale at seek-bar progress 0 and 100; progress 50 gives 1.0. */
	private static final float MIN_ICON_SCALE = 0.8f;
	private static final float MAX_ICON_SCALE = 1.2f;

	/**
	 * Lets the activity draw behind the status bar and/or navigation bar, making those bars
	 * transparent, and picks dark status-bar icons for light screens.
	 */
	public static void setupActivity(Activity activity, boolean transparentStatusBar,
			boolean transparentNavigationBar, boolean darkStatusBarIcons) {
		Window window = activity.getWindow();
		View decorView = window.getDecorView();
		// Starts from the view's current flags so flags set elsewhere survive; LAYOUT_STABLE keeps
		// content insets from jumping when the bars change.
		int flags = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		// Without this window flag, the window does not draw the bar colours set below.
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		if (transparentStatusBar) {
			flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			window.setStatusBarColor(Color.TRANSPARENT);
		}
		if (transparentNavigationBar) {
			flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
			window.setNavigationBarColor(Color.TRANSPARENT);
		}
		// The light-status-bar flag (dark icons) exists from API 23. Below that, or when dark
		// icons are not wanted, the flag is cleared so an earlier call's dark icons don't linger.
		if (darkStatusBarIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		} else {
			flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		}
		decorView.setSystemUiVisibility(flags);
	}

	/** Window set-up of the home screen: content under both system bars, nav bar per setting. */
	public static void setupLauncherFeatures(Activity launcher) {
		// On the home screen both bars are transparent with light icons; the setting may then turn
		// the navigation bar black again.
		setupActivity(launcher, true, true, false);
		refreshNavigationBar(launcher);
	}

	/** Applies the "transparent navigation bar" setting to the activity's window. */
	public static void refreshNavigationBar(Activity activity) {
		SettingsManager settings = SettingsManager.getInstance();
		// Without settings, the navigation bar stays transparent.
		boolean transparent = settings == null || settings.isTransparentNavigation();
		activity.getWindow().setNavigationBarColor(transparent ? Color.TRANSPARENT : Color.BLACK);
	}

	/** True when the system's default home activity belongs to this app. */
	public static boolean isDefaultLauncher(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		// MATCH_DEFAULT_ONLY resolves the activity the system would launch for Home. The result is
		// false when that activity belongs to another package or nothing resolves.
		ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		return resolveInfo != null && resolveInfo.activityInfo != null
				&& context.getPackageName().equals(resolveInfo.activityInfo.packageName);
	}

	/** Sends a Home intent; with no default home set, the system shows its home chooser. */
	public static void showLauncherChooser(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivitySafely(context, intent);
	}

	/** Opens the system's default-home settings, or the home chooser where there are none. */
	public static void openDefaultLauncherSettings(Activity activity) {
		// Devices without the home-settings screen make the start fail, and the Home intent is
		// sent instead.
		if (!startActivitySafely(activity, new Intent(Settings.ACTION_HOME_SETTINGS))) {
			showLauncherChooser(activity);
		}
	}

	/** Icon scale for an icon-size seek-bar progress of 0-100. */
	public static float getScale(int progress) {
		// Linear and unclamped: progress 25 gives 0.8 + 0.4 * 25 / 100 = 0.9, and 150 would give
		// 1.4.
		return MIN_ICON_SCALE + (MAX_ICON_SCALE - MIN_ICON_SCALE) * progress / 100f;
	}

	/** Starts the intent, adding NEW_TASK outside an activity; false when it cannot start. */
	public static boolean startActivitySafely(Context context, Intent intent) {
		// Starting from a non-activity context needs NEW_TASK; the flag is added to the caller's
		// own intent object.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException | SecurityException e) {
			Log.w(TAG, "Unable to start " + intent, e);
			return false;
		}
	}

	// ---- device switches read and set by the control center ----

	public static boolean isAirplaneModeOn(Context context) {
		// Read from Settings.Global; an absent value counts as off.
		return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
	}

	/** Settings.System.SCREEN_BRIGHTNESS_MODE: manual (0) or automatic (1). */
	public static int getBrightnessMode(Context context) {
		// An unset value counts as manual.
		return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}

	public static void disableAutoBrightness(Context context) {
		// Needs the write-settings grant; without it, putSystemInt logs and nothing changes.
		putSystemInt(context, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}

	/** The screen brightness, 0 to {@link #getMaxBrightness()}. */
	public static int getBrightness(ContentResolver resolver) {
		// An unset value reads as the maximum, 255.
		return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, getMaxBrightness());
	}

	public static int getMaxBrightness() {
		return 255;
	}

	public static boolean isBluetoothOn() {
		// A device without Bluetooth has no adapter and counts as off.
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter != null && adapter.isEnabled();
	}

	public static boolean isMobileDataEnabled(Context context) {
		try {
			// A missing phone-state permission throws SecurityException, which is reported as data
			// off.
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).isDataEnabled();
		} catch (SecurityException e) {
			return false;
		}
	}

	/** Only the system and carrier apps may switch mobile data; for others nothing changes. */
	public static void setMobileDataEnabled(Context context, boolean enabled) {
		try {
			((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDataEnabled(enabled);
		} catch (SecurityException e) {
			Log.w(TAG, "Unable to switch mobile data", e);
		}
	}

	public static boolean isAutoRotateEnabled(Context context) {
		// Only the value 1 counts as on; an unset value reads as 0.
		return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
	}

	public static void setAutoRotateEnabled(Context context, boolean enabled) {
		putSystemInt(context, Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
	}

	/** Whether the app may write Settings.System (the "modify system settings" grant). */
	public static boolean canWriteSettings(Context context) {
		// Before API 23 there is no runtime grant to check, so the answer is true.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
	}

	public static int getRingerMode(Context context) {
		return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
	}

	public static void setRingerMode(Context context, int mode) {
		((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(mode);
	}

	public static boolean isWifiEnabled(Context context) {
		// Takes WifiManager from the application context, so the service holds no reference to an
		// activity.
		return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
	}

	public static void setWifiEnabled(Context context, boolean enabled) {
		((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(enabled);
	}

	/** Writes a Settings.System value; without the write-settings grant nothing changes. */
	private static void putSystemInt(Context context, String name, int value) {
		try {
			Settings.System.putInt(context.getContentResolver(), name, value);
		} catch (SecurityException e) {
			Log.w(TAG, "Unable to write " + name, e);
		}
	}

	/** True when the user gave this app notification access (needed for the badge counter). */
	public static boolean isNotificationListenerEnabled(Context context) {
		// Lists the packages with enabled notification listeners; this package being among them
		// means access is granted.
		return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
	}

	/**
	 * When the badge screen closes with the counter on and access granted, asks the system to
	 * bind the badge listener again, so counting starts without waiting for a reboot.
	 */
	public static void releaseNotificationListener(Activity activity) {
		SettingsManager settings = SettingsManager.getInstance();
		// requestRebind exists from API 24, and a rebind only helps when the counter is on and
		// access is granted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && settings != null
				&& settings.isIconBadgeEnabled() && isNotificationListenerEnabled(activity)) {
			NotificationListenerService.requestRebind(new ComponentName(activity, NotificationListener.class));
		}
	}

	/**
	 * The theme's tint for the icons and texts that follow it. No theme of this app sets one, so
	 * it is white (-1), which its callers take as "leave as drawn".
	 */
	public static int getThemeColor() {
		return Color.WHITE;
	}

	/**
	 * Restarts the launcher so that settings read once per process (grid, hotseat, icon size)
	 * apply: the home screen is started anew and this process ends; the system starts a new one
	 * for it.
	 */
	public static void restartLauncher(Context context) {
		// CLEAR_TASK together with NEW_TASK drops the launcher's existing task, so the start
		// brings up a fresh instance.
		Intent intent = new Intent(context, BrironiaLauncher.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivitySafely(context, intent);
		// The process ends right after the start is handed to the system, which drops every
		// setting cached in memory.
		Process.killProcess(Process.myPid());
	}

	/** Closes the activity with the rest of its task and ends this process. */
	public static void killProcess(Activity activity) {
		// finishAffinity closes this activity and those below it in the task that share its
		// affinity, before the process ends.
		activity.finishAffinity();
		Process.killProcess(Process.myPid());
	}
}
