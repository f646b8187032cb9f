/*
 * Application subclass that stores a static instance and records whether the screen is large or
 * extra large, then runs one-time startup: settings, location, ads, reporting, weather prefetch,
 * analytics, ad mediation, store, update check and clock widget refresh. This startup runs only
 * when the current process is the package's main process, so any secondary process of the app
 * skips it. Static helpers adjust or reset the display density, and do nothing on smaller screens.
 */
package com.android.launcher3;

import android.app.ActivityManager;
import android.app.Application;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.android.store.core.StoreManager;
import com.android.store.core.StoreSetup;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.synovan.core.MediationManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.updater.core.checker.UpdateChecker;
import com.brironia.AdsBootstrap;
import com.brironia.DisplayScaler;
import com.brironia.LocationHolder;
import com.brironia.SettingsManager;
import com.brironia.activity.ActivityHelper;
import com.brironia.core.AppConfig;
import com.brironia.core.ReportManager;
import com.brironia.core.StartupHelper;
import com.brironia.weather.WeatherCache;
import com.brironia.widget.TimeWidget;

import bootstrap.core.AppInitializer;

public class LauncherApplication extends Application {

	/**
	 * Null until onCreate has run.
	 */
	private static LauncherApplication sInstance;
	private static boolean sIsScreenLarge;

	public static LauncherApplication getInstance()
	{
		return sInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		sInstance = this;

		// The mask keeps only the size bits of screenLayout, dropping flags such as long or round.
		final int screenSize = getResources().getConfiguration().screenLayout &
				Configuration.SCREENLAYOUT_SIZE_MASK;
		sIsScreenLarge = screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE ||
				screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE;

		if (sIsScreenLarge) {
			// The scaler is attached only here, and adjustDisplayDpi and restoreDefaultDpi test
			// the same flag before they use it.
			DisplayScaler.attach(this);
		}

		if(isMainProcess()){

			AppInitializer.init();

			SettingsManager.init(this);
			LocationHolder.init(this);
			AdsBootstrap.init(this);

			// This must come after SettingsManager.init, because it reads the config through that
			// manager's instance.
			AppConfig.config = SettingsManager.getInstance().getConfig();

			StartupHelper.prepare();
			StartupHelper.init(this);
			ReportManager.INSTANCE.start();

			if(SettingsManager.getInstance().isWeatherEnabled()){
				WeatherCache.prefetch(this);
			}

			//友盟
			try {
				// Throwable is caught, so a failure here, including a linkage error, is printed
				// and the rest of startup still runs.
				UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "googleplay",
						UMConfigure.DEVICE_TYPE_PHONE, null);
				MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
				MobclickAgent.setCatchUncaughtExceptions(true);
			} catch (Throwable e) {
				e.printStackTrace();
			}

			MediationManager.getInstance().init(this);
            MediationManager.getInstance().prepare();
			Log.d("Launcher", "initAdmob begin");
			// The listener only logs. The preload and loading calls that follow do not wait for it
			// to fire.
			MediationManager.getInstance().initAdmob(new OnInitializationCompleteListener() {
				@Override
				public void onInitializationComplete(InitializationStatus status) {
					Log.d("Launcher", "initAdmob success");
				}
			});
			MediationManager.getInstance().preloadAds();
			MediationManager.getInstance().startLoading();

			StoreManager.getInstance().init(this);
			StoreSetup.init(this,false);

			UpdateChecker.getInstance(getApplicationContext()).check();

			TimeWidget.refreshAll(this);
		}
	}

	public static boolean isScreenLarge() {
		return sIsScreenLarge;
	}

    private boolean isMainProcess() {
        try {
            int pid = android.os.Process.myPid();
            String processName = "";
            ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
            // The name of the process whose pid matches this one is compared with the package
            // name, which the main process uses as its name.
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    processName = process.processName;
                }
            }
            // If no matching process is found, or the lookup throws, the process counts as main,
            // so startup runs rather than being skipped.
            if (TextUtils.isEmpty(processName)) {
                return true;
            } else {
                return TextUtils.equals(getApplicationContext().getPackageName(), processName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

	public static void adjustDisplayDpi() {
		if (sIsScreenLarge) {
			DisplayScaler.getInstance().adjustDpi();
		}
	}

	public static void restoreDefaultDpi() {
		if (sIsScreenLarge) {
			DisplayScaler.getInstance().resetDpi();
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();

        // Releases helper state only in the main process, matching where onCreate set things up.
        // The platform calls onTerminate only in emulated environments.
        if(isMainProcess()){
            ActivityHelper.release();
        }
	}
}
