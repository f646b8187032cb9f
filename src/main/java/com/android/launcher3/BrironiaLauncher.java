/*
 * Extends the base launcher with settings-driven hotseat and wallpaper options, a page left of the
 * desktop, an ad mediation module and prompts to become the default home app. onCreate installs
 * BrironiaLauncherCallbacks before the base class runs, then applies stored settings and starts
 * the ad modules. The callbacks register a local broadcast receiver, show the splash screen once,
 * post or cancel the default-launcher notification, show a tip dialog and handle image-crop
 * results. mLocalBroadcastReceiver maps fixed action strings to updates of the hotseat, workspace,
 * apps view, model or left page. The left page object mCustomContent is created lazily and shared
 * by the callbacks, the page enter/exit callbacks and the receiver.
 */
package com.android.launcher3;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.launcher3.notification.NotificationListener;
import com.android.launcher3.util.ComponentKeyMapper;
import com.android.launcher3.util.ItemInfoMatcher;
import com.synovan.core.MediationManager;
import com.synovan.preload.AdPreloader;
import com.brironia.AndroidVersionHelper;
import com.brironia.ApiKeyChecker;
import com.brironia.ActivityUtils;
import com.brironia.BackupPicker;
import com.brironia.CropImageManager;
import com.brironia.LauncherIconHelper;
import com.brironia.SettingsManager;
import com.brironia.StartupConfigs;
import com.brironia.activity.ActivityHelper;
import com.brironia.activity.SplashActivity;
import com.brironia.dialog.ConfirmDialog;
import com.brironia.leftpage.LeftPageContainer;
import com.brironia.media.MediaReloadHelper;
import com.brironia.media.WallpaperRefreshHelper;
import com.brironia.notification.LauncherChooseReceiver;
import com.brironia.privacy.PrivacyAppListStore;

import java.util.HashSet;
import java.util.List;

/**
 * Launcher activity whose extra behaviour lives in the callbacks, the left-page callbacks and the
 * local receiver declared below.
 */
public class BrironiaLauncher extends Launcher {

	// customized left to desktop part
	LeftPageContainer mCustomContent;
	/**
	 * True while the default-launcher tip dialog is scheduled or showing, so repeated home presses
	 * do not queue a second dialog.
	 */
	boolean mShowTipDlg = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setLauncherCallbacks(new BrironiaLauncherCallbacks());
		// should be invoked before super.onCreate
		super.onCreate(savedInstanceState);
		
		// Without a settings instance none of the settings-driven setup below can run, so the
		// activity keeps only the base launcher behaviour.
		if(SettingsManager.getInstance() == null) {
			return;
		}

		// The same three settings are reapplied at runtime by the receiver's
		// hotseat_title_changed, hotseat_bg_changed and wallpaper_scroll_changed branches.
		boolean showHotseatTitle = SettingsManager.getInstance().isHotseatShowTitle();
		mHotseat.showHotseatText(showHotseatTitle);

		boolean showHotseatBg = SettingsManager.getInstance().isHotseatShowBg();
		mHotseat.showHotseatBg(showHotseatBg);

		boolean enableWallpaperScrolling = SettingsManager.getInstance().isWallpaperScrollEnabled();
		mWorkspace.enableWallpaperScroll(enableWallpaperScrolling);

		checkThemeWallpaperApply();

		// The mediation and preloader modules are initialised before the completion broadcast, so
		// a receiver that reacts to it sees initialised modules.
		MediationManager.getInstance().init(this); // initialize mediation module
		AdPreloader.getInstance().init();
		// This action is one of those mLocalBroadcastReceiver is registered for; the receiver then
		// refreshes the left page's ad if that page exists.
		Intent intent = new Intent("ad_network_init_complete");
		try {
			// A failure to send is only logged so that activity creation continues.
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Field initialiser bound to this activity; onActivityResult forwards every result to it.
	 */
	public CropImageManager mCropImageManager = new CropImageManager(this);

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	@Override
	public final void startBinding() {
		super.startBinding();
	}

	@Override
	public final void finishBindingItems() {
		super.finishBindingItems();
	}


	/**
	 * Override launcher callback
	 */
	final class BrironiaLauncherCallbacks implements LauncherCallbacks {

		@Override
		public final void onCreate() {
			// Waits 8000 ms before checking the default home app, then posts a notification
			// prompting the user to set this launcher as default.
			getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					final Context context = BrironiaLauncher.this;
					if(!ActivityUtils.isDefaultLauncher(context)){
						NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
						NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(context);

						// Tapping the notification sends a broadcast to LauncherChooseReceiver;
						// request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across
						// posts.
						Intent intent = new Intent(context, LauncherChooseReceiver.class);
						PendingIntent pendingIntent = PendingIntent.getBroadcast(context,0,intent, PendingIntent.FLAG_UPDATE_CURRENT);
						Notification notification;
						// Android 8.0 and later require a channel, so the platform builder is used
						// with a channel id; older versions use the compat builder without one.
						if(AndroidVersionHelper.isAtLeastOreo()){
							NotificationChannel mChannel = new NotificationChannel("XLauncher", "X Launcher", NotificationManager.IMPORTANCE_HIGH);
							notificationManager.createNotificationChannel(mChannel);
							notification = new Notification.Builder(context).setChannelId("XLauncher")
									.setWhen(System.currentTimeMillis())
									.setAutoCancel(false)
									.setTicker(context.getResources().getString(R.string.set_default_desktop_title))
									.setContentTitle(context.getResources().getString(R.string.set_default_desktop_title))
									.setContentText(context.getResources().getString(R.string.setting_main_summary_default))
									.setContentIntent(pendingIntent)
									.setSmallIcon(R.drawable.ic_notification_transparent)
									.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_home))
									.build();
						}else{
							mNotifyBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_home))
									.setWhen(System.currentTimeMillis())
									.setAutoCancel(false)
									.setTicker(context.getResources().getString(R.string.set_default_desktop_title))
									.setContentTitle(context.getResources().getString(R.string.set_default_desktop_title))
									.setContentText(context.getResources().getString(R.string.setting_main_summary_default))
									.setContentIntent(pendingIntent);

							// The small icon depends on whether the helper reports that a
							// transparent small icon is supported, otherwise the launcher icon is
							// used.
							if(AndroidVersionHelper.supportsTransparentSmallIcon()) {
								mNotifyBuilder.setSmallIcon(R.drawable.ic_notification_transparent);
							}
							else{
								mNotifyBuilder.setSmallIcon(R.drawable.ic_launcher_home);
							}
							notification = mNotifyBuilder.build();						}
						try {
							// The same id is passed to cancel in onNewIntent once this app is the
							// default launcher, which removes this notification.
							notificationManager.notify(19881215, notification);
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				}
			}, 8000);
			ActivityUtils.setupLauncherFeatures(BrironiaLauncher.this);
			Context context = BrironiaLauncher.this;
			// The key check runs only while no mismatch is stored; once a mismatch has been stored
			// the check is skipped on later launches.
			if(!SettingsManager.getInstance().isApiKeyMismatch()){
				try {
					PackageManager packageManager = context.getPackageManager();
					ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
					if(applicationInfo != null && applicationInfo.metaData != null){
						// If the metadata entry is absent, get returns null and toString throws,
						// which the catch below records as a mismatch.
						String apiKeyCiphertext = applicationInfo.metaData.get("io.fabric.ApiKey").toString();
						// The expected value is computed from the metadata entry name joined with
						// this package name and compared with the stored value.
						String apiKeyPlaintest = ApiKeyChecker.computeKey("io.fabric.ApiKey"+context.getPackageName());
						if(TextUtils.equals(apiKeyCiphertext,apiKeyPlaintest)){
                            SettingsManager.getInstance().setApiKeyMismatch(false);
						}else{
                            SettingsManager.getInstance().setApiKeyMismatch(true);
						}
					}else{
                        // No metadata at all is treated the same as a wrong key.
                        SettingsManager.getInstance().setApiKeyMismatch(true);
					}
				}catch (Exception e){
					e.printStackTrace();
                    SettingsManager.getInstance().setApiKeyMismatch(true);
				}
			}
			// customized receiver
			IntentFilter intentFilter = new IntentFilter();
			// Each action added here has a matching branch in mLocalBroadcastReceiver; an action
			// added there also needs adding here to be delivered.
			intentFilter.addAction("com.brironia.UPDATE_TEXT_COLOR");
			intentFilter.addAction("app_icon_bubble_changed");
			intentFilter.addAction("navigation_bar_transparent_changed");
			intentFilter.addAction("require_storage_permission");
			intentFilter.addAction("storage_permission_granted");
			intentFilter.addAction("left_screen_changed");
			intentFilter.addAction("hotseat_title_changed");
			intentFilter.addAction("hotseat_bg_changed");
			intentFilter.addAction("wallpaper_scroll_changed");
			intentFilter.addAction("privacy_applist_changed");
			intentFilter.addAction("click_all_apps_button");
			intentFilter.addAction("get_mediation_config_success");
			intentFilter.addAction("ad_network_init_complete");
			// Unregistered in this class's onDestroy callback, so the registration lasts the
			// activity's lifetime.
			LocalBroadcastManager.getInstance(BrironiaLauncher.this).registerReceiver(mLocalBroadcastReceiver, intentFilter);

			// Icon helpers are sized from the current device profile's icon size in pixels.
			LauncherIconHelper.init(BrironiaLauncher.this, getDeviceProfile().iconSizePx);

			AdPreloader.getInstance().preload();
		}
		
		@Override
		public final void onPostCreate() {
			// On the first launch the splash activity is started instead, and the storage
			// permission request is not scheduled here.
			final boolean isLoadingSplashPage = showSplashPage();
			if(!isLoadingSplashPage){
				// Delayed 4000 ms so the permission request appears after the launcher has shown;
				// the require_storage_permission broadcast can also trigger it.
				getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						BackupPicker.requestStoragePermission(BrironiaLauncher.this, null);
					}
				}, 4000);
			}
		}

		@Override
		public final void onDestroy() {
			LocalBroadcastManager.getInstance(BrironiaLauncher.this).unregisterReceiver(mLocalBroadcastReceiver);
		}

		@Override
		public final void onNewIntent(Intent intent) {
			if (Intent.ACTION_MAIN.equals(intent.getAction())) {
				// Index 0 holds whether the home intent resolves to one chosen activity, index 1
				// whether the helper reports this app as default; the tip is shown only when both
				// are false.
				boolean[] isDefaultLauncher = {false, false};
				final Context context = BrironiaLauncher.this;

				isDefaultLauncher[0] = false;
				isDefaultLauncher[1] = ActivityUtils.isDefaultLauncher(context);
				// One device model is always treated as having a chosen home app and one brand
				// never is, so the resolve check below runs only for other devices.
				if("Lenovo A820".equalsIgnoreCase(Build.MODEL)){
					isDefaultLauncher[0] = true;
				}
				else if("Xiaomi".equalsIgnoreCase(Build.BRAND)){
					isDefaultLauncher[0] = false;
				}
				else{
					Intent homeIntent = new Intent(Intent.ACTION_MAIN);
					homeIntent.addCategory(Intent.CATEGORY_HOME);
					try {
						ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(homeIntent, 0);
						// A result from the package named android is the system chooser, meaning
						// no single home app is preferred yet.
						if(resolveInfo != null && resolveInfo.activityInfo != null && !resolveInfo.activityInfo.packageName.equals("android")){
							isDefaultLauncher[0] = true;
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
		
				if(!isDefaultLauncher[1] && !isDefaultLauncher[0]) {
					final StartupConfigs startupConfigs = new StartupConfigs(BrironiaLauncher.this);
					// Counts home presses while this app is not the default, e.g. a stored count
					// of 2 becomes 3 and allows the dialog if the tip is enabled.
					int pressHomeTimes = startupConfigs.getHomePressCount() + 1;
					startupConfigs.setHomePressCount(pressHomeTimes);
					if (pressHomeTimes >= 3 && startupConfigs.isTipEnabled() && !mShowTipDlg) {
						// Set before the 500 ms delay so that further presses during the delay do
						// not post another dialog.
						mShowTipDlg = true;
						// show alert dialog to prompt for settings
						mWorkspace.postDelayed(new Runnable() {
							@Override
							public void run() {
								try {
									ConfirmDialog dialog = new ConfirmDialog(BrironiaLauncher.this);
									dialog.setTitle(R.string.zoom_dialog_title);
									String message = getString(R.string.dialog_message_default_laucher_tips, getString(R.string.application_name));
									dialog.setMessage(message);
									dialog.setListener(new ConfirmDialog.TipDialogListener() {
										@Override
										public final void onPositiveButtonClick() {
											startupConfigs.setTipConfirmed(true);
											ActivityUtils.openDefaultLauncherSettings(BrironiaLauncher.this);
										}

										@Override
										public final void onNegativeButtonClick() {
											startupConfigs.setTipConfirmed(false);
										}
									});
									// Any dismissal, by either button or otherwise, resets the
									// count to 0 so the user must press home three more times
									// before seeing the tip again.
									dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
										@Override
										public void onDismiss(DialogInterface dialog) {
											startupConfigs.setHomePressCount(0);
											mShowTipDlg = false;
										}
									});
									dialog.show();
									mShowTipDlg = true;
								} catch (Exception e) {
									// If the dialog cannot be created or shown, the flag is
									// cleared so a later press can try again.
									mShowTipDlg = false;
								}
							}
						}, 500);
					}
				}
		
				if(isDefaultLauncher[1]){
					NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
					notificationManager.cancel(19881215);
				}
				// An intent carrying apply_wallpaper set to true reports a theme application to
				// the mediation module, as onApplyTheme does.
				boolean applyWallpaper = intent.getBooleanExtra("apply_wallpaper", false);
				if(applyWallpaper){
					MediationManager.getInstance().onThemeApplied();
				}
				ActivityHelper.onHomeIntent();
			}
		}

		@Override
		public final void onApplyTheme() {
			MediationManager.getInstance().onThemeApplied();
		}

		@Override
		public final void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Two stages: a picked picture's Uri is passed on to cropping, and the cropped bitmap
			// is broadcast locally as crop_picture_finish.
			mCropImageManager.handleActivityResult(requestCode, resultCode, data, new CropImageManager.CropResultListener() {
				@Override
				public void selectPictureFinish(Uri outputUri) {
					try{
						mCropImageManager.startCrop(outputUri);
					} catch (Exception exception) {
						exception.printStackTrace();
					}
				}

				@Override
				public void cropPictureFinish(Bitmap resultBitmap) {
					Intent intentFinishCrop = new Intent("crop_picture_finish");
					// The bitmap travels in the intent under the key icon; receivers of
					// crop_picture_finish read it from there.
					intentFinishCrop.putExtra("icon",resultBitmap);
					LocalBroadcastManager.getInstance(BrironiaLauncher.this).sendBroadcast(intentFinishCrop);
				}
			});
		}

		@Override
		public final boolean hasSettings() {
			return true;
		}

		@Override
		public final List<ComponentKeyMapper<AppInfo>> getPredictedApps() {
			// No predicted apps are supplied.
			return null;
		}

		@Override
		public final boolean hasCustomContentToLeft() {
			// Read on each call, so a left_screen_changed broadcast followed by
			// invalidateHasCustomContentToLeft makes the new setting take effect.
			return SettingsManager.getInstance().isLeftScreenEnabled();
		}

		@Override
		public final void populateCustomContentContainer() {
			// The container is created once and reused each time the page is populated again.
			if (mCustomContent == null) {
				mCustomContent = new LeftPageContainer(BrironiaLauncher.this);
			} 
			addToCustomContentPage(mCustomContent, mCustomContentCallbacks, "Left Screen");
		}

		private boolean showSplashPage(){
			// The shown flag is set before starting the activity, so the splash appears at most
			// once even when starting it fails.
			boolean isFirstLoadSplashPage = SettingsManager.getInstance().shouldShowSplash();
			if(isFirstLoadSplashPage){
				SettingsManager.getInstance().markSplashShown();
				Intent intentSplashActivity = new Intent();
				intentSplashActivity.setClass(BrironiaLauncher.this, SplashActivity.class);
				try{
					// Started for a result under request code 198812; that result also reaches
					// onActivityResult and the crop manager.
					startActivityForResult(intentSplashActivity, 198812);
				}
				catch (Exception e){
					e.printStackTrace();
				}
			}
			return isFirstLoadSplashPage;
		}


	}

	/**
	 * Refreshes the left page shortly after it is entered or left.
	 */
	private Launcher.CustomContentCallbacks mCustomContentCallbacks = new Launcher.CustomContentCallbacks() {

		// Both handlers wait 500 ms and then ask the left page to refresh its ad, on entry only if
		// the ad was invalidated, on exit if an update is needed.
		public final void onEnter() {
			if (mCustomContent != null) {
				mCustomContent.postDelayed(new Runnable() {
					public final void run() {
						mCustomContent.updateAdIfAdInvalidated();
					}
				}, 500);
			}
		}

		@Override
		public final void onExit() {
			if (mCustomContent != null) {
				mCustomContent.postDelayed(new Runnable() {
					public final void run() {
						mCustomContent.updateAdIfNeeded();
					}
				}, 500);
			}
		}

	};

	/**
	 * Reacts to the actions registered in the callbacks' onCreate by rereading the related setting
	 * and applying it to the launcher views or model.
	 */
	private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// With badges enabled the popup data provider receives notification changes; when
			// disabled the listener is detached and existing icon badges are cleared.
			if(TextUtils.equals(action,"app_icon_bubble_changed")){
				boolean showBadges = SettingsManager.getInstance().isIconBadgeEnabled();
				if(showBadges){
					NotificationListener.setNotificationsChangedListener(mPopupDataProvider);
				}
				else{
					NotificationListener.setNotificationsChangedListener(null);
					mPopupDataProvider.clearLauncherIconBadges();
				}
			}
			else if(TextUtils.equals(action, "navigation_bar_transparent_changed")) {
				ActivityUtils.refreshNavigationBar(BrironiaLauncher.this);
			}
			else if("com.brironia.UPDATE_TEXT_COLOR".equals(action)){
				updateIconTextColor();
			}
			else if(TextUtils.equals(action, "require_storage_permission")) {
				BackupPicker.requestStoragePermission(BrironiaLauncher.this, null);
			}
			else if(TextUtils.equals(action, "storage_permission_granted")){
				WallpaperRefreshHelper.refreshWallpaper(BrironiaLauncher.this);
				MediaReloadHelper.reload(BrironiaLauncher.this);
				calculateWallpaperColor();
			}
			else if(TextUtils.equals(action, "left_screen_changed")){
				invalidateHasCustomContentToLeft();
			}
			else if(TextUtils.equals(action, "hotseat_title_changed")){
				boolean show = SettingsManager.getInstance().isHotseatShowTitle();
				mHotseat.showHotseatText(show);
			}
			else if(TextUtils.equals(action, "hotseat_bg_changed")){
				boolean show = SettingsManager.getInstance().isHotseatShowBg();
				mHotseat.showHotseatBg(show);
			}
			else if(TextUtils.equals(action, "wallpaper_scroll_changed")){
				boolean on = SettingsManager.getInstance().isWallpaperScrollEnabled();
				mWorkspace.enableWallpaperScroll(on);
			}
			else if(TextUtils.equals(action,"privacy_applist_changed")){
				// The apps view and the model are updated first, then any workspace shortcuts for
				// privacy apps are removed from both the database and the workspace.
				mAppsView.updateAppsForPrivacyApps();
				getModel().updatePrivacyApps();

				List<ComponentName> privacyList = PrivacyAppListStore.getPrivacyApps();
				// A null or empty list leaves the workspace unchanged; matching is limited to the
				// current user's handle.
				if(privacyList != null && !privacyList.isEmpty()){
					ItemInfoMatcher matcher = ItemInfoMatcher.ofComponents(new HashSet<ComponentName>(privacyList), android.os.Process.myUserHandle());
					getModelWriter().deleteItemsFromDatabase(matcher);
					mWorkspace.removeItemsByMatcher(matcher);
				}
			}
			else if(TextUtils.equals(action, "click_all_apps_button")){
				onClickAllAppsButton();
			}
			else if(TextUtils.equals(action, "get_mediation_config_success")){
				MediationManager.getInstance().onConfigLoaded();
			}
			else if(TextUtils.equals(action, "ad_network_init_complete")){
				// The left page may not exist yet, because it is only created when the custom
				// content container is populated.
				if(mCustomContent != null){
					mCustomContent.updateAdIfAdNetworkInited();
				}
			}
		}
	};

}
