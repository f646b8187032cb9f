/*
 * Runs the launcher's pull-down switch panel, which shows quick toggles, brightness and volume
 * sliders and shortcut buttons over the home wallpaper. The constructor finds the panel views,
 * reserves space above the navigation bar and registers the receivers and the rotation observer.
 * bindViews must then wire the controls and paint them from the current system settings. Clicks
 * change a setting through CommonUtils and repaint that one control, and long clicks open the
 * matching system settings page. show and hide switch visibility with optional animations, and the
 * disabled flag blocks both.
 */
package com.zenlanor.cma.clauncher.menu;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenlanor.cma.AppConfig;
import com.zenlanor.cma.CommonUtils;
import com.zenlanor.cma.ConfirmDialog;
import com.zenlanor.cma.ToastHelper;
import com.zenlanor.cma.beauty.center.BeautyCenterEntrance;
import com.zenlanor.cma.clauncher.DesktopSettings;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.LauncherProvider;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.clauncher.ThemeUtils;
import com.zenlanor.cma.clauncher.WallpaperLoader;
import com.zenlanor.cma.clauncher.compat.FeatureFlags;
import com.zenlanor.cma.clauncher.menu.switches.SwitchState;
import com.zenlanor.cma.flashlight.FlashLightConstants;
import com.zenlanor.cma.flashlight.FlashLightService;
import com.zenlanor.elegant.util.PermissionUtil;

/**
 * One instance serves as the click and long-click listener for every control in the panel and
 * tells them apart by view id in onClick and onLongClick.
 */
public final class MenuPanel implements View.OnClickListener, View.OnLongClickListener {
   /**
    * The launcher instance
    */
   Launcher launcher;
   /**
    * The activity context
    */
   Context context;
   /**
    * The wallpaper view
    */
   View wallpaperView;
   /**
    * The menu container
    */
   ViewGroup panel;

   private CustomAirModeCircle airModeCircle;
   private CustomMobileCircle mobileCircle;
   private CustomWifiCircle wifiCircle;
   private CustomBlueToothCircle bluetoothCircle;
   private VerticalSeekBar brightnessSeekBar;
   private RelativeLayout locationButton;
   private ImageView locationIcon;
   private RelativeLayout rotationButton;
   private ImageView rotationIcon;
   private RelativeLayout flashlightButton;
   private ImageView flashlightIcon;
   private RelativeLayout soundButton;
   private ImageView soundIcon;
   private RelativeLayout brightnessModeButton;
   private ImageView brightnessModeIcon;
   VerticalSeekBar volumeSeekBar;
   private LinearLayout tipContainer;

   /**
    * Added to ThemeUtils as a wallpaper listener in show and removed in clearPanelBackground, so
    * it only receives wallpaper updates while the panel is up.
    */
   private WallpaperLoader wallpaperLoader = new WallpaperLoaderImpl(this);

   /**
    * Shared by the enter and exit animations; its hideOnEnd flag is set before each animation
    * starts, so the last call to show or hide decides what happens when an animation ends.
    */
   private AnimationEndListener animationListener = new AnimationEndListener(this);

   private LinearLayout contentLayout;

   AudioManager audioManager;
   ContentResolver contentResolver;
   /**
    * Read once in the constructor and used as the volume bar's max, so each step of the bar is one
    * STREAM_MUSIC volume step.
    */
   private int maxVolume;

   private ScreenReceiver screenReceiver;
   private AirplaneReceiver airplaneReceiver;
   private WifiReceiver wifiReceiver;
   private MobileDataReceiver mobileDataReceiver;
   private RingerReceiver ringerReceiver;
   private BluetoothReceiver bluetoothReceiver;
   private LocationReceiver locationReceiver;
   private RotationObserver rotationObserver;
   private NotificationReceiver notificationReceiver;

   private Animation panelEnterAnimation;
   private Animation panelExitQuickAnimation;
   private Animation panelExitAnimation;
   private Animation iconEnterAnimation;

   /**
    * Package-visible and only read here; while true, both show and hide return at once and the
    * panel keeps whatever visibility it has.
    */
   boolean disabled;

   /**
    * 同步主音量进度条
    */
   static void syncVolumeSeekBar(MenuPanel menu) {
      // Needs bindViews to have run, since volumeSeekBar is assigned there.
      menu.volumeSeekBar.setProgress(menu.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
   }

   public MenuPanel(Context context) {
      this.context = context;
      launcher = (Launcher) context;
      wallpaperView = launcher.findViewById(R.id.homewallpaper);

      //开关面板
      panel = (ViewGroup) launcher.findViewById(R.id.switch_panel);

      contentLayout = (LinearLayout) panel.findViewById(R.id.menu_content);

      audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
      // Stays fixed for this instance, so the volume bar's range is not recomputed later.
      maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
      int navBarHeight = CommonUtils.getNavigationBarHeight(launcher);
      // With no navigation bar (height 0) the content sits 15dp above the bottom; with a 96px bar
      // the bottom margin is 96px, so the controls clear it.
      layoutParams.setMargins(0, 0, 0, navBarHeight == 0 ? PermissionUtil.dpToPx(15) : navBarHeight);
      contentLayout.setLayoutParams(layoutParams);

      // 背景点击事件，点击收起面板
      panel.setOnClickListener(new MenuToggleListener(this));
      // 注册广播
      if (screenReceiver == null) {
         screenReceiver = new ScreenReceiver(this);
      }
      screenReceiver.register();
      if (airplaneReceiver == null) {
         airplaneReceiver = new AirplaneReceiver(this);
      }
      airplaneReceiver.register();
      if (wifiReceiver == null) {
         wifiReceiver = new WifiReceiver(this);
      }
      wifiReceiver.register();
      if (mobileDataReceiver == null) {
         mobileDataReceiver = new MobileDataReceiver(this);
      }
      mobileDataReceiver.register();
      if (ringerReceiver == null) {
         ringerReceiver = new RingerReceiver(this);
      }
      ringerReceiver.register();
      if (bluetoothReceiver == null) {
         bluetoothReceiver = new BluetoothReceiver(this);
      }
      bluetoothReceiver.register();
      if (locationReceiver == null) {
         locationReceiver = new LocationReceiver(this);
      }
      locationReceiver.register();

      if (rotationObserver == null) {
         // Unlike the broadcast receivers, the observer is built with a Handler on the
         // constructing thread; the else branch registers it for the auto-rotate setting only,
         // without notifying for descendant URIs.
         rotationObserver = new RotationObserver(this, new Handler());
      } else {
         rotationObserver.resolver.registerContentObserver(
                 Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, rotationObserver);
      }
      if (notificationReceiver == null) {
         notificationReceiver = new NotificationReceiver(this);
      }
      notificationReceiver.register();
   }

   /**
    * Must run after the constructor and before any update or sync method, because those methods
    * dereference the views and the contentResolver assigned here.
    */
   public void bindViews() {
      // 飞行模式
      airModeCircle = (CustomAirModeCircle) panel.findViewById(R.id.air_mode_pic);
      airModeCircle.setOnClickListener(this);
      updateAirModeCircle();
      mobileCircle = (CustomMobileCircle) panel.findViewById(R.id.mobile_pic);
      mobileCircle.setOnClickListener(this);
      mobileCircle.setOnLongClickListener(this);
      updateMobileCircle();
      wifiCircle = (CustomWifiCircle) panel.findViewById(R.id.wifi_pic);
      wifiCircle.setOnClickListener(this);
      wifiCircle.setOnLongClickListener(this);
      updateWifiCircle();
      bluetoothCircle = (CustomBlueToothCircle) panel.findViewById(R.id.bluetooth_pic);
      bluetoothCircle.setOnClickListener(this);
      bluetoothCircle.setOnLongClickListener(this);
      updateBluetoothCircle();

      // 亮度
      contentResolver = launcher.getContentResolver();
      // Falls back to 255 when the setting is missing; with the bar's max also 255, progress
      // equals the stored brightness value.
      int brightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, 255);
      brightnessSeekBar = (VerticalSeekBar) panel.findViewById(R.id.brightness_seekbar);
      brightnessSeekBar.setMax(255);
      if (brightness != brightnessSeekBar.getProgress()) {
         brightnessSeekBar.setProgress(brightness);
      }
      brightnessSeekBar.setProgressListener(new BrightnessChangeListener(MenuPanel.this));
      brightnessModeButton = (RelativeLayout) panel.findViewById(R.id.auto_brightness);
      brightnessModeButton.setOnClickListener(this);
      brightnessModeIcon = (ImageView) panel.findViewById(R.id.auto_brightness_button);
      updateBrightnessModeButton();

      int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
      // 主音量
      volumeSeekBar = (VerticalSeekBar) panel.findViewById(R.id.master_volume_seekbar);
      volumeSeekBar.setMax(maxVolume);
      if (currentVolume != volumeSeekBar.getProgress()) {
         volumeSeekBar.setProgress(currentVolume);
      }
      volumeSeekBar.setProgressListener(new VolumeChangeListener(MenuPanel.this));
      panel.findViewById(R.id.wall_paper).setOnClickListener(this);
      panel.findViewById(R.id.settings).setOnClickListener(this);

      // 手电筒以及其他功能按钮.
      flashlightButton = (RelativeLayout) panel.findViewById(R.id.flashlight);
      flashlightButton.setOnClickListener(this);
      flashlightIcon = (ImageView) panel.findViewById(R.id.flashlight_button);
      updateFlashlightButton();
      locationButton = (RelativeLayout) panel.findViewById(R.id.location);
      locationIcon = (ImageView) panel.findViewById(R.id.location_button);
      locationButton.setOnClickListener(this);
      locationButton.setOnLongClickListener(this);
      updateLocationButton();
      rotationButton = (RelativeLayout) panel.findViewById(R.id.rotation);
      rotationButton.setOnClickListener(this);
      rotationIcon = (ImageView) panel.findViewById(R.id.rotation_button);
      updateRotationButton();
      panel.findViewById(R.id.clean_master).setOnClickListener(this);
      soundButton = (RelativeLayout) panel.findViewById(R.id.music);
      soundIcon = (ImageView) panel.findViewById(R.id.music_button);
      soundButton.setOnClickListener(this);
      soundButton.setOnLongClickListener(this);
      updateSoundButton();
      panel.findViewById(R.id.camera).setOnClickListener(this);
      panel.findViewById(R.id.privacy).setOnClickListener(this);

      tipContainer = (LinearLayout) panel.findViewById(R.id.tip_container);
      tipContainer.setOnClickListener(this);
      // The tip is dropped for good after the user taps it once, since onClick records that
      // through setSwitchMenuTipShown.
      if (!AppConfig.getInstance().isSwitchMenuTipEnabled()) {
         tipContainer.setVisibility(View.GONE);
      }
   }

   /**
    * 切换WiFi开关
    */
   private void openWIFI() {
      // Writes the negation of the current state and then repaints from a fresh read instead of
      // from the requested value.
      boolean isWifiEnable = CommonUtils.isWifiEnabled(context);
      CommonUtils.setWifiEnabled(context, !isWifiEnable);
      updateWifiCircle();
   }

   /**
    * 切换数据流量服务的开关
    */
   private void openDataFlower() {
      boolean isDataFlowerEnable = CommonUtils.isMobileDataEnabled(context);
      // On flagged devices only the settings page opens and isDataFlowerEnable keeps its value
      // from before the click, so the circle shows the current state; otherwise the flag is
      // flipped, written, and the circle shows the requested state.
      if (FeatureFlags.shouldOpenDataRoamingSettings()) {
         openDataRoamingSettings();
      } else {
         isDataFlowerEnable = !isDataFlowerEnable;
         CommonUtils.setMobileDataEnabled(context, isDataFlowerEnable);
      }
      if (isDataFlowerEnable) {
         mobileCircle.setCircleColor(Color.parseColor("#4cd964"));
      } else {
         mobileCircle.setCircleColor(Color.parseColor("#33ffffff"));
      }
   }

   /**
    * 更新数据流量开关状态
    */
   public void updateMobileCircle() {
      int simState = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimState();
      // Three outcomes: no SIM or unknown SIM paints the off color; a SIM with airplane mode off
      // paints from the data state; a SIM with airplane mode on leaves the color untouched.
      if (simState != TelephonyManager.SIM_STATE_ABSENT
              && simState != TelephonyManager.SIM_STATE_UNKNOWN) {
         if (!CommonUtils.isAirplaneModeOn(context)) {
            if (CommonUtils.isMobileDataEnabled(context)) {
               mobileCircle.setCircleColor(Color.parseColor("#4cd964"));
            } else {
               mobileCircle.setCircleColor(Color.parseColor("#33ffffff"));
            }
         }
      } else {
         mobileCircle.setCircleColor(Color.parseColor("#33ffffff"));
      }
   }

   /**
    * 打开数据漫游设置
    */
   private void openDataRoamingSettings() {
      // An ActivityNotFoundException or any other failure to start the page is only logged, so the
      // tap does nothing on devices without that screen.
      try {
         Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
         context.startActivity(intent);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * 更新WiFi开关状态
    */
   public void updateWifiCircle() {
      boolean isWifiEnable = CommonUtils.isWifiEnabled(context);
      if (isWifiEnable) {
         wifiCircle.setCircleColor(Color.parseColor("#007aff"));
      } else {
         wifiCircle.setCircleColor(Color.parseColor("#33ffffff"));
      }

   }

   /**
    * 更新蓝牙开关状态
    */
   public void updateBluetoothCircle() {
      boolean isBluetoothEnable = CommonUtils.isBluetoothEnabled();
      if (isBluetoothEnable) {
         bluetoothCircle.setCircleColor(Color.parseColor("#007aff"));
      } else {
         bluetoothCircle.setCircleColor(Color.parseColor("#33ffffff"));
      }

   }

   public void updateAirModeCircle() {
      boolean isAirMode = CommonUtils.isAirplaneModeOn(context);
      if (isAirMode) {
         airModeCircle.setCircleColor(Color.parseColor("#ff9500"));
      } else {
         airModeCircle.setCircleColor(Color.parseColor("#33ffffff"));
      }
   }

   public void syncBrightnessSeekBar() {
      int brightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, 255);
      brightnessSeekBar.setProgress(brightness);
   }

   /**
    * 调节屏幕亮度
    */
   public static void setScreenBrightness(ContentResolver resolver, int value) {
      final Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
      try {
         // Without write-settings permission this throws and the error is swallowed; notifyChange
         // below still runs, so observers re-read the unchanged value.
         Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, value);
      } catch (Throwable e) {
      }
      resolver.notifyChange(uri, null);
   }

   public void applyWindowBrightness(int brightness) {
      WindowManager.LayoutParams lp = launcher.getWindow().getAttributes();
      // Values 0 and 1 leave the window's brightness as it is; 127 gives 127/255 ≈ 0.498 and 255
      // gives 1.0.
      if (brightness > 1) {
         lp.screenBrightness = (brightness) / 255f;
         launcher.getWindow().setAttributes(lp);
      }
   }

   public void updateBrightnessModeButton() {
      int mode = CommonUtils.getBrightnessMode(context);
      // Any mode other than manual is shown as automatic, and the bar is resynced because in that
      // mode the stored brightness can change without the slider.
      if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
         brightnessModeButton.setBackgroundResource(R.drawable.button_left_bg);
         brightnessModeIcon.setImageResource(R.drawable.auto_brightness_close);
      } else {
         brightnessModeButton.setBackgroundResource(R.drawable.button_left_press_bg);
         brightnessModeIcon.setImageResource(R.drawable.auto_brightness_open);
         syncBrightnessSeekBar();
      }
   }

   public void updateFlashlightButton() {
      // Reads the shared static SwitchState.flashlightOn, so this only paints correctly after
      // whatever owns that flag has updated it.
      if (SwitchState.flashlightOn) {
         flashlightButton.setBackgroundResource(R.drawable.button_left_press_bg);
         flashlightIcon.setImageResource(R.drawable.icon_menue_flash_open);
      } else {
         flashlightButton.setBackgroundResource(R.drawable.button_left_bg);
         flashlightIcon.setImageResource(R.drawable.icon_menue_flash_close);
      }
   }

   public void updateLocationButton() {
      if (CommonUtils.isLocationEnabled(context)) {
         locationButton.setBackgroundResource(R.drawable.button_left_press_bg);
         locationIcon.setImageResource(R.drawable.icon_menue_call);
      } else {
         locationButton.setBackgroundResource(R.drawable.button_left_bg);
         locationIcon.setImageResource(R.drawable.icon_menue_call_gp_un);
      }
   }

   public void updateRotationButton() {
      // The drawables are reversed compared with the other buttons: auto-rotate on shows the
      // normal background, and a locked rotation shows the pressed one.
      if (CommonUtils.isAutoRotateEnabled(context)) {
         rotationButton.setBackgroundResource(R.drawable.button_left_bg);
         rotationIcon.setImageResource(R.drawable.icon_menue_rotate);
      } else {
         rotationButton.setBackgroundResource(R.drawable.button_left_press_bg);
         rotationIcon.setImageResource(R.drawable.icon_menue_lock);
      }
   }

   /**
    * Each receiver is unregistered through the context it holds in menu, which is this panel's
    * context. The fields are not cleared, so call this once per construction, because
    * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is no longer
    * registered.
    */
   public void unregisterReceivers() {
      if (screenReceiver != null) {
         screenReceiver.menu.context.unregisterReceiver(screenReceiver);
      }
      if (airplaneReceiver != null) {
         airplaneReceiver.menu.context.unregisterReceiver(airplaneReceiver);
      }
      if (wifiReceiver != null) {
         wifiReceiver.menu.context.unregisterReceiver(wifiReceiver);
      }
      if (mobileDataReceiver != null) {
         mobileDataReceiver.menu.context.unregisterReceiver(mobileDataReceiver);
      }
      if (ringerReceiver != null) {
         ringerReceiver.menu.context.unregisterReceiver(ringerReceiver);
      }
      if (bluetoothReceiver != null) {
         bluetoothReceiver.menu.context.unregisterReceiver(bluetoothReceiver);
      }
      if (locationReceiver != null) {
         locationReceiver.menu.context.unregisterReceiver(locationReceiver);
      }
      if (rotationObserver != null) {
         rotationObserver.resolver.unregisterContentObserver(rotationObserver);
      }
      notificationReceiver.menu.context.unregisterReceiver(notificationReceiver);
   }

   public void updateSoundButton() {
      int ringerMode = CommonUtils.getRingerMode(context);
      // Vibrate mode counts as not silent, so only RINGER_MODE_SILENT shows the pressed, muted
      // look.
      if (ringerMode != AudioManager.RINGER_MODE_SILENT) {
         soundButton.setBackgroundResource(R.drawable.button_left_bg);
         soundIcon.setImageResource(R.drawable.sound_normal);
      } else {
         soundButton.setBackgroundResource(R.drawable.button_left_press_bg);
         soundIcon.setImageResource(R.drawable.sound_silence);
      }
   }

   public boolean isDisabled() {
      return disabled;
   }

   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.tip_container:
            // Shows the explanation dialog once, hides the tip row right away and saves that it
            // was seen, so bindViews keeps it hidden from then on.
            final ConfirmDialog dialog = new ConfirmDialog(launcher);
            dialog.setupViews();
            dialog.setMessage(R.string.msg_switch_menu_desc);
            dialog.setOkText(R.string.i_know);
            dialog.setOkListener(new DialogOkListener(MenuPanel.this, dialog));
            dialog.show();
            tipContainer.setVisibility(View.GONE);
            AppConfig.getInstance().setSwitchMenuTipShown();
            break;
         case R.id.air_mode_pic:
            // The settings page is tried first and the wireless settings page is the fallback when
            // it cannot be started; on devices without the flag, the mode is flipped directly
            // after a custom broadcast is sent.
            if (FeatureFlags.shouldOpenAirplaneSettings()) {//打开飞行模式设置页面
               boolean isAirMode = true;
               try {
                  Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                  context.startActivity(intent);
               } catch (Exception e) {
                  isAirMode = false;
               }
               if (!isAirMode) {
                  try {
                     Intent intent = new Intent();
                     intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
                     context.startActivity(intent);
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }
            } else {
               boolean isAirMode = CommonUtils.isAirplaneModeOn(context);
               Intent intent = new Intent();
               intent.setAction("com.android.close3g");
               context.sendBroadcast(intent);
               CommonUtils.setAirplaneMode(context, !isAirMode);
            }
            // Runs on both branches; when only a settings page was opened, it repaints the state
            // from before the user changed anything.
            updateAirModeCircle();
            break;
         case R.id.mobile_pic:
            int simState = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimState();
            // Without a usable SIM the tap only shows a toast and forces the off color; with
            // airplane mode on, the tap is ignored.
            if (simState == TelephonyManager.SIM_STATE_ABSENT
                    || simState == TelephonyManager.SIM_STATE_UNKNOWN) {
               ToastHelper.show(context, R.string.no_sim, 1);
               mobileCircle.setCircleColor(Color.parseColor("#33ffffff"));
            } else if (!CommonUtils.isAirplaneModeOn(context)) {
               openDataFlower();
            }
            break;
         case R.id.wifi_pic:
            openWIFI();
            break;
         case R.id.bluetooth_pic:
            boolean isBluetoothEnabled = CommonUtils.isBluetoothEnabled();
            CommonUtils.setBluetoothEnabled(!isBluetoothEnabled);
            updateBluetoothCircle();
            break;
         case R.id.auto_brightness:
            // When permission is missing, canWriteSettings opens the grant screen and the tap
            // changes nothing, so the user has to tap again after granting.
            if (canWriteSettings(context)) {
               int mode = CommonUtils.getBrightnessMode(context);
               if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
                  // Switching to automatic first sets the window and the stored brightness to 127,
                  // the middle of the 0–255 range, so the screen starts from a known level.
                  CommonUtils.setActivityBrightness(launcher, 127);
                  CommonUtils.startAutoBrightness(launcher);
                  ContentResolver resolver = launcher.getContentResolver();
                  CommonUtils.putScreenBrightness(resolver, 127);
               } else if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                  CommonUtils.stopAutoBrightness(launcher);
                  // Switching to manual keeps the stored brightness (255 if it is missing) and
                  // applies it to the window, so the screen does not jump.
                  int brightness = Settings.System.getInt(launcher.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
                  CommonUtils.setActivityBrightness(launcher, brightness);
                  ContentResolver resolver = launcher.getContentResolver();
                  CommonUtils.putScreenBrightness(resolver, brightness);
               }
               // Runs even when the mode is neither manual nor automatic, which then only
               // repaints.
               updateBrightnessModeButton();
               syncBrightnessSeekBar();
            }
            break;
         case R.id.wall_paper:
            launcher.showWallpaperPicker();
            // Immediate hide with no animation, since the launcher is opening another screen.
            hide(false, 0);
            break;
         case R.id.settings:
            launcher.startActivity(new Intent(launcher, DesktopSettings.class));
            hide(false, 0);
            break;
            /**
             * 闪光灯打开与关闭
             */
         case R.id.flashlight:
            // The service is started only with CAMERA permission; otherwise a toast explains why
            // the flashlight cannot switch.
            if (PermissionUtil.hasPermission(launcher, Manifest.permission.CAMERA)) {
               Intent intent = new Intent();
               intent.setClass(context, FlashLightService.class);
               intent.setAction(FlashLightConstants.ACTION_TOGGLE_FLASHLIGHT);
               context.startService(intent);
               // Paints the opposite of the current flag, the state expected after the toggle,
               // without waiting for the service to change SwitchState.
               if (!SwitchState.flashlightOn) {
                  flashlightButton.setBackgroundResource(R.drawable.button_left_press_bg);
                  flashlightIcon.setImageResource(R.drawable.icon_menue_flash_open);
               } else {
                  flashlightButton.setBackgroundResource(R.drawable.button_left_bg);
                  flashlightIcon.setImageResource(R.drawable.icon_menue_flash_close);
               }
            } else {
               ToastHelper.showText(launcher, launcher.getString(R.string.switch_camera_err), 1);
            }
            break;
         case R.id.location:
            CommonUtils.toggleLocation(context);
            updateLocationButton();
            break;
         case R.id.rotation:
            // Leaves onClick without changing rotation when permission is missing; the grant
            // screen has already been opened.
            if (!canWriteSettings(context)) {
               break;
            }
            boolean isOn = CommonUtils.isAutoRotateEnabled(context);
            CommonUtils.setAutoRotation(context, !isOn);
            updateRotationButton();
            break;
         case R.id.clean_master:
            launcher.startCleanMaster();
            hide(false, 0);
            break;
         case R.id.music:
            NotificationManager notificationManager = (NotificationManager) launcher.getSystemService(Context.NOTIFICATION_SERVICE);
            // On devices that need policy access, changing the ringer mode is only tried once
            // access is granted; if the check itself throws, the code goes on to the toggle
            // anyway.
            if (FeatureFlags.needNotificationPolicyAccess()) {
               try {
                  if (!notificationManager.isNotificationPolicyAccessGranted()) {
                     Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                     CommonUtils.startActivitySafely(launcher, intent);
                     // Leaves the whole switch, so the ringer mode is not changed on this tap.
                     break;
                  }
               } catch (Exception e) {
               }
            }
            int ringerMode = CommonUtils.getRingerMode(context);
            // Normal and vibrate both go to silent, and silent always goes back to normal, so a
            // previous vibrate setting is not restored.
            if (ringerMode != AudioManager.RINGER_MODE_SILENT) {
               CommonUtils.setRingerMode(context, AudioManager.RINGER_MODE_SILENT);
            } else {
               CommonUtils.setRingerMode(context, AudioManager.RINGER_MODE_NORMAL);
            }
            updateSoundButton();
            break;
         case R.id.privacy: {
            Intent intent = new Intent();
            intent.setClass(launcher, BeautyCenterEntrance.class);
            CommonUtils.startActivitySafely(launcher, intent);
            hide(false, 0);
            break;
         }
         case R.id.camera: {
            Intent intent = new Intent();
            // Implicit camera intent started as a new task; startActivitySafely is used because a
            // device may have no camera app.
            intent.setAction("android.media.action.IMAGE_CAPTURE");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CommonUtils.startActivitySafely(launcher, intent);
            hide(false, 0);
            break;
         }
      }
   }

   @Override
   public boolean onLongClick(View v) {
      // Returns true for the five ids it handles, so the plain click does not also fire; any other
      // id returns false for default handling.
      switch (v.getId()) {
         case R.id.mobile_pic:
            openDataRoamingSettings();
            break;
         case R.id.wifi_pic:
            // The intent variable declared in this case is in scope for the later cases, which
            // assign it again.
            Intent intent = new Intent("android.settings.WIFI_SETTINGS");
            CommonUtils.startActivitySafely(context, intent);
            break;
         case R.id.bluetooth_pic:
            intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
            CommonUtils.startActivitySafely(context, intent);
            break;
         case R.id.location:
            intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            CommonUtils.startActivitySafely(context, intent);
            break;
         case R.id.music:
            intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
            CommonUtils.startActivitySafely(context, intent);
            break;
         default:
            return false;
      }
      return true;
   }

   /**
    * Clear from user-defined wallpaper
    */
   final void clearPanelBackground() {
      // Undoes what show set up: drops the panel background and stops wallpaper updates through
      // wallpaperLoader.
      panel.setBackgroundDrawable(null);
      ThemeUtils.removeWallpaperListener(wallpaperLoader);
   }

   /**
    * Show this menu panel
    *
    * @param animate
    */
   public void show(boolean animate) {
      // Shows nothing while LauncherProvider.isBusy is true or the panel is disabled, and the
      // launcher is not notified in that case.
      if (LauncherProvider.isBusy || disabled) {
         return;
      }

      launcher.onSwitchPanelShow();

      Activity activity = launcher;
      // Uses the theme's wallpaper drawable when there is one; otherwise the launcher applies its
      // own wallpaper background.
      Drawable drawable = ThemeUtils.getWallpaperDrawable(activity);
      ThemeUtils.addWallpaperListener(wallpaperLoader);
      if (drawable != null) {
         wallpaperView.setBackgroundDrawable(drawable);
      } else {
         launcher.applyWallpaperBackground();
      }
      if (animate) {
         // Animations are loaded on first use and cached; hideOnEnd is cleared so that the end of
         // the enter animation does not hide the panel.
         if (panelEnterAnimation == null) {
            panelEnterAnimation = AnimationUtils.loadAnimation(context, R.anim.background_panel);
         }
         panelEnterAnimation.setAnimationListener(animationListener);
         animationListener.hideOnEnd = false;
         contentLayout.startAnimation(panelEnterAnimation);
         if (iconEnterAnimation == null) {
            iconEnterAnimation = AnimationUtils.loadAnimation(context, R.anim.background_icon);
            iconEnterAnimation.setInterpolator(new DecelerateInterpolator());
            // Interpolator and the 550ms duration are set only when the animation is first loaded,
            // and the cached instance keeps them.
            iconEnterAnimation.setDuration(550);
         }
         wallpaperView.startAnimation(iconEnterAnimation);
      }

      // Visibility is set straight away, so the enter animations play while the panel is already
      // visible.
      panel.setVisibility(View.VISIBLE);
   }

   /**
    * Hide this menu panel
    *
    * @param animate
    * @param duration
    */
   public void hide(boolean animate, long duration) {
      if (disabled) {
         return;
      }
      if (animate) {
         // A positive duration uses the normal exit animation with that length; zero or negative,
         // as toggleMenu passes, uses the quick exit animation at its resource duration.
         if (duration > 0) {
            if (panelExitAnimation == null) {
               panelExitAnimation = AnimationUtils.loadAnimation(context, R.anim.background_panel_exit);
            }
            animationListener.hideOnEnd = true;
            panelExitAnimation.setDuration(duration);
            panelExitAnimation.setAnimationListener(animationListener);
            panel.startAnimation(panelExitAnimation);
         } else {
            if (panelExitQuickAnimation == null) {
               panelExitQuickAnimation = AnimationUtils.loadAnimation(context, R.anim.background_panel_exit_quick);
            }
            animationListener.hideOnEnd = true;
            panelExitQuickAnimation.setAnimationListener(animationListener);
            panel.startAnimation(panelExitQuickAnimation);
         }
      } else {
         // Without animation the background and the wallpaper listener are cleared here at once;
         // in the animated paths hideOnEnd is set for the shared listener instead.
         panel.setAnimation(null);
         clearPanelBackground();
      }

      launcher.onSwitchPanelHide();

      // Reached on every path, so the launcher is notified and the panel becomes GONE right after
      // any exit animation starts.
      panel.setVisibility(View.GONE);
   }

   public void toggleMenu() {
      // Always hides and never shows; -1 selects the quick exit animation when animations are on,
      // otherwise the panel hides immediately.
      hide(FeatureFlags.isAnimationEnabled(), -1);
      if (launcher != null) {
         launcher.onSwitchPanelToggled();
      }
   }

   public boolean isVisible() {
      return panel.getVisibility() == View.VISIBLE;
   }

   public static boolean canWriteSettings(final Context context) {
      if (CommonUtils.canWriteSystemSettings(context)) {
         return true;
      }
      // Opens this package's write-settings grant screen as a new task and returns false, so
      // callers skip the change and the user must act again after granting.
      Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
              Uri.parse("package:" + context.getPackageName()));
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      CommonUtils.startActivitySafely(context, intent);
      return false;
   }

}
