/*
 * Opens the launcher's control center in Robolectric by dispatching a downward swipe on the
 * workspace, then drives its tiles and sliders. The tests check both the system state those tiles
 * change and the icons or circle colours they show. The swipe-down mode in SettingsManager picks
 * the iOS-style panel (1), the Mobo panel (2) or none (0). swipeDown builds the launcher once per
 * test and reuses it, so later swipes open a panel over the same activity. Hand-offs to system
 * screens are checked by popping the launcher's next started activity. Changes made elsewhere are
 * simulated by writing settings or shadow state and sending the matching system broadcast. LEGACY
 * graphics mode lets the shadow canvas record the circles circleColor reads.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSeekBar;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brironia.SettingsManager;
import com.brironia.flashlight.FlashLightControlService;
import com.brironia.menu.layers.ControlCenterIOSLayer;
import com.brironia.menu.layers.ControlCenterMoboLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

/** The control center as a swipe down over the running home screen opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ControlCenterTest {

    /**
     * Kept so a test can drive lifecycle steps, as pause().resume() does.
     */
    private ActivityController<BrironiaLauncher> controller;
    /**
     * Null until the first swipeDown of a test; each test gets a new instance of this class, so
     * the launcher is built once per test.
     */
    private BrironiaLauncher launcher;

    /** Starts the launcher, picks the swipe-down mode and swipes down over the home screen. */
    private View swipeDown(int mode) {
        if (launcher == null) {
            // setup takes the activity through create, start and resume, so the workspace is laid
            // out and receives touches.
            controller = Robolectric.buildActivity(BrironiaLauncher.class).setup();
            launcher = controller.get();
            StartLauncher.settle();
            // Popping it here means nextStarted later returns only intents started by tiles.
            shadowOf(launcher).getNextStartedActivity(); // the first-run splash
        }
        // Set before the gesture, so this swipe opens the panel of this mode even on a launcher
        // already running.
        SettingsManager.getInstance().setSwipeDownMode(mode);
        Workspace workspace = launcher.mWorkspace;
        long t = SystemClock.uptimeMillis();
        // Down at (200, 100), then down to y 200 and y 300 while x drifts only 5 px, so the
        // gesture is clearly vertical; all events share downTime t.
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 205, 200, 0));
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 205, 300, 0));
        StartLauncher.settle();
        // Mode 1 looks for the iOS layer and any other mode for the Mobo layer; for mode 0 no
        // panel exists, so find returns null.
        return find(launcher.getWindow().getDecorView(), mode == 1 ? ControlCenterIOSLayer.class : ControlCenterMoboLayer.class);
    }

    /**
     * Depth-first search that checks the view itself first and returns the first match in child
     * order, or null.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Intent nextStarted() {
        return shadowOf(launcher).getNextStartedActivity();
    }

    /** Colour of the circle a round tile paints behind its icon. */
    private static int circleColor(View tile) {
        // The bitmap has the tile's own size, so the tile must be laid out with nonzero width and
        // height, or createBitmap throws.
        Canvas canvas = new Canvas(Bitmap.createBitmap(tile.getWidth(), tile.getHeight(), Bitmap.Config.ARGB_8888));
        tile.draw(canvas);
        // Reads the paint of the first circle the draw recorded, which is the one behind the icon.
        return shadowOf(canvas).getDrawnCircle(0).paint.getColor();
    }

    /** Resource of the image a tile shows. */
    private static int icon(View tile, int id) {
        // Compares by the resource id the shown drawable was created from, not by its pixels.
        return shadowOf(((ImageView) tile.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * One move straight from fromY to toY at x 10, then up at toY, so the slider sees a single
     * jump.
     */
    private static void drag(View bar, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, toY, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void swipeDownOpensThePanelOfTheSwipeDownSettingAndBackOrHomeClosesIt() {
        assertTrue(swipeDown(1) instanceof ControlCenterIOSLayer);
        // Back closes the panel and removes it from the view hierarchy, which the null lookup
        // proves.
        launcher.onBackPressed();
        assertNull(find(launcher.getWindow().getDecorView(), ControlCenterIOSLayer.class));

        assertTrue(swipeDown(2) instanceof ControlCenterMoboLayer);
        // A new ACTION_MAIN intent, as a home press delivers, closes the Mobo panel.
        launcher.onNewIntent(new Intent(Intent.ACTION_MAIN));
        assertFalse(launcher.mControlCenter.isOpen());

        // Mode 0 opens no panel at all.
        assertNull(swipeDown(0));
        assertFalse(launcher.mControlCenter.isOpen());
    }

    @Test
    public void connectivityTilesShowTheDeviceStateAndOpenItsSettings() {
        Context app = RuntimeEnvironment.getApplication();
        View panel = swipeDown(1);
        View air = panel.findViewById(R.id.airmode);
        View data = panel.findViewById(R.id.mobilenet);
        View wifi = panel.findViewById(R.id.wifinet);
        View bluetooth = panel.findViewById(R.id.bluetooth);
        // 0x33FFFFFF is white with alpha 0x33, the off colour; on tiles paint opaque colours with
        // alpha 0xFF.
        assertEquals(0x33FFFFFF, circleColor(air));
        assertEquals(0x33FFFFFF, circleColor(bluetooth));

        // airplane mode: the system switches it from the connectivity panel; the tile follows
        air.performClick();
        // A tap does not switch airplane mode; it only opens the connectivity panel.
        assertEquals(Settings.Panel.ACTION_INTERNET_CONNECTIVITY, nextStarted().getAction());
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        // The tile updates only after the setting is written and the broadcast arrives, as the
        // system would do it.
        app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        StartLauncher.settle();
        assertEquals(0xFFFF9500, circleColor(air));
        air.performLongClick();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, nextStarted().getAction());
        // Airplane mode is reset so it does not affect the Wi-Fi and data tiles below.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);

        // Wi-Fi and mobile data likewise, through the Wi-Fi and the connectivity panels
        wifi.performClick();
        assertEquals(Settings.Panel.ACTION_WIFI, nextStarted().getAction());
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDataEnabled(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StartLauncher.settle();
        // One settle after both broadcasts updates Wi-Fi and mobile data to their own on colours.
        assertEquals(0xFF007AFF, circleColor(wifi));
        assertEquals(0xFF4CD964, circleColor(data));
        data.performClick();
        assertEquals(Settings.Panel.ACTION_INTERNET_CONNECTIVITY, nextStarted().getAction());
        wifi.performLongClick();
        assertEquals("android.settings.WIFI_SETTINGS", nextStarted().getAction());
        data.performLongClick();
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, nextStarted().getAction());

        // without a SIM card mobile data shows off and a tap only explains why
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        // With no SIM the tap starts nothing; it shows the no-SIM toast and the tile falls back to
        // the off colour.
        data.performClick();
        assertEquals(0x33FFFFFF, circleColor(data));
        assertEquals(app.getString(com.brironia.R.string.setting_3g_sim), ShadowToast.getTextOfLatestToast());

        // Bluetooth is switched by the tile itself
        bluetooth.performClick();
        // Unlike the other connectivity tiles, Bluetooth is toggled through the adapter with no
        // settings screen.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(0xFF007AFF, circleColor(bluetooth));
        bluetooth.performClick();
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        bluetooth.performLongClick();
        assertEquals("android.settings.BLUETOOTH_SETTINGS", nextStarted().getAction());
    }

    @Test
    public void switchTilesChangeTheSystemSettingAndShowIt() {
        Context app = RuntimeEnvironment.getApplication();
        // Auto-rotate on before the panel opens, so the rotation lock starts unlit.
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        View panel = swipeDown(1);

        // rotation lock: lit while auto-rotate is off
        View rotation = panel.findViewById(R.id.rotation);
        assertEquals(R.drawable.control_center_rotate, icon(rotation, R.id.item_img));
        rotation.performClick();
        // The tap writes 0 to ACCELEROMETER_ROTATION, and the tile shows its on icon.
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));
        assertEquals(R.drawable.control_center_rotate_on, icon(rotation, R.id.item_img));

        // silent: needs notification policy access, else its settings screen opens
        View silent = panel.findViewById(R.id.silent);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        silent.performClick();
        // Without policy access the tap opens the access settings and leaves the ringer unchanged.
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, nextStarted().getAction());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationPolicyAccessGranted(true);
        silent.performClick();
        // With access granted the same tap sets the ringer to silent.
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(R.drawable.control_center_silent_on, icon(silent, R.id.item_img));
        silent.performLongClick();
        assertEquals("android.settings.SOUND_SETTINGS", nextStarted().getAction());
        // back from the sound settings, where silent was turned off
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // Pause and resume make the tile read the ringer mode again on return.
        controller.pause().resume();
        assertEquals(R.drawable.control_center_silent_off, icon(silent, R.id.item_img));
        // silent turned on elsewhere while the panel shows
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // The ringer broadcast updates the tile while the panel is shown, without a resume.
        app.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        StartLauncher.settle();
        assertEquals(R.drawable.control_center_silent_on, icon(silent, R.id.item_img));

        // automatic brightness: the slider then stands at 100
        View auto = panel.findViewById(R.id.auto_brightness);
        auto.performClick();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertEquals(R.drawable.control_center_brightness_on, icon(auto, R.id.item_img));
        // Turning automatic brightness on moves the brightness slider to 100.
        assertEquals(100, ((AbsSeekBar) panel.findViewById(R.id.brightness).findViewById(R.id.item_seekbar)).getProgress());

        // GPS: the location settings screen, on tap and on long press
        View gps = panel.findViewById(R.id.gps);
        gps.performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());
        gps.performLongClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());
        // The GPS tile only opens location settings, so location state is unchanged and the icon
        // stays off.
        assertEquals(R.drawable.control_center_gps_off, icon(gps, R.id.item_img));
    }

    @Test
    public void slidersSetScreenBrightnessAndMusicVolume() {
        Context app = RuntimeEnvironment.getApplication();
        // Automatic mode is on first, so the drag below must switch it off.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        View panel = swipeDown(1);
        View brightness = panel.findViewById(R.id.brightness).findViewById(R.id.item_seekbar);
        // dragging to the top: full brightness, and automatic brightness goes off
        drag(brightness, brightness.getHeight() / 2f, 0);
        assertEquals(255, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        // A manual drag switches brightness mode to manual, and the auto tile shows off.
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertEquals(R.drawable.control_center_brightness_off, icon(panel.findViewById(R.id.auto_brightness), R.id.item_img));

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The volume slider is the second child of the container two levels above the brightness
        // seekbar, so this lookup depends on the panel layout order.
        View volume = ((ViewGroup) brightness.getParent().getParent()).getChildAt(1).findViewById(R.id.item_seekbar);
        // Dragging from the top to the bottom sets music volume to 0, and the icon shows mute.
        drag(volume, 0, volume.getHeight());
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.control_center_volume_mute, icon((View) volume.getParent(), R.id.item_img));
    }

    @Test
    public void flashlightTilesSwitchTheTorchThroughTheService() {
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        // Camera "0" reports a flash, so the torch can be switched on it.
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", back);
        View panel = swipeDown(1);
        View flashlight = panel.findViewById(R.id.flashlight);
        flashlight.performClick();
        // A tap starts FlashLightControlService instead of switching the torch; the test then runs
        // the service with the started intent.
        Intent toggle = shadowOf(launcher).getNextStartedService();
        assertEquals(FlashLightControlService.class.getName(), toggle.getComponent().getClassName());
        // startCommand with flags 0 and startId 1; the second run below uses startId 2.
        Robolectric.buildService(FlashLightControlService.class, toggle).create().startCommand(0, 1);
        StartLauncher.settle();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.drawable.control_center_flashlight_on, icon(flashlight, R.id.item_img));

        // the other panel shows it on and switches it off
        launcher.onBackPressed();
        View mobo = swipeDown(2).findViewById(R.id.mobo_flashlight);
        // The Mobo panel shows the torch already on from the iOS tile.
        assertEquals(R.drawable.control_center_mobo_flash_on, icon(mobo, R.id.item_image));
        mobo.performClick();
        Robolectric.buildService(FlashLightControlService.class, shadowOf(launcher).getNextStartedService())
                .create().startCommand(0, 2);
        StartLauncher.settle();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.drawable.control_center_mobo_flash_off, icon(mobo, R.id.item_image));
    }

    @Test
    public void moboSwitchesAndBrightnessBarChangeTheDeviceAndShowIt() {
        Context app = RuntimeEnvironment.getApplication();
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        View panel = swipeDown(2);
        View wifi = panel.findViewById(R.id.mobo_wifinet);
        assertEquals(R.drawable.control_center_mobo_wifi_off, icon(wifi, R.id.item_image));
        assertEquals(app.getString(com.brironia.R.string.switch_wifi), ((TextView) wifi.findViewById(R.id.item_text)).getText());
        wifi.performClick();
        // Like the iOS tile, a tap opens the Wi-Fi panel rather than switching Wi-Fi.
        assertEquals(Settings.Panel.ACTION_WIFI, nextStarted().getAction());
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        StartLauncher.settle();
        assertEquals(R.drawable.control_center_mobo_wifi_on, icon(wifi, R.id.item_image));
        wifi.performLongClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, nextStarted().getAction());

        View data = panel.findViewById(R.id.mobo_mobilenet);
        data.performClick();
        assertEquals(Settings.Panel.ACTION_INTERNET_CONNECTIVITY, nextStarted().getAction());
        data.performLongClick();
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, nextStarted().getAction());

        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationPolicyAccessGranted(true);
        View silent = panel.findViewById(R.id.mobo_silent);
        silent.performClick();
        // Policy access was granted first, so the tap sets silent directly without opening the
        // access settings.
        assertEquals(AudioManager.RINGER_MODE_SILENT, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
        assertEquals(R.drawable.control_center_mobo_ring_on, icon(silent, R.id.item_image));
        // the ringer turned back on elsewhere while the panel shows
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        app.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        StartLauncher.settle();
        assertEquals(R.drawable.control_center_mobo_ring_off, icon(silent, R.id.item_image));
        silent.performLongClick();
        assertEquals(Settings.ACTION_SOUND_SETTINGS, nextStarted().getAction());

        // rotation lock, where the app may write system settings
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        View rotation = panel.findViewById(R.id.mobo_rotation);
        rotation.performClick();
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));
        assertEquals(R.drawable.control_center_mobo_rotation_on, icon(rotation, R.id.item_image));

        // the brightness bar writes what the user sets, not what a refresh shows
        SeekBar bar = panel.findViewById(R.id.mobo_brightness_seekbar);
        // A progress set from code is not from the user, so nothing is written; the -1 default
        // shows the setting was never set.
        bar.setProgress(30);
        assertEquals(-1, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        long t = SystemClock.uptimeMillis();
        // A tap in the middle of the bar comes from the user, so the progress it sets is written
        // to SCREEN_BRIGHTNESS.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        // Accepts 101 to 154, the range around the middle that the tap lands on.
        assertTrue(bar.getProgress() > 100 && bar.getProgress() < 155);
        assertEquals(bar.getProgress(), Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
    }

    @Test
    public void shortcutTilesOpenTheirTargetsAndCloseThePanel() {
        // The camera tile starts the still-image camera and closes the panel.
        swipeDown(1).findViewById(R.id.camera).performClick();
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, nextStarted().getAction());
        assertFalse(launcher.mControlCenter.isOpen());
        swipeDown(2).findViewById(R.id.mobo_system_setting).performClick();
        assertEquals(Settings.ACTION_SETTINGS, nextStarted().getAction());

        // screens of other parts of the app, by class name
        Object[][] tiles = {{1, R.id.effect_setting, "com.brironia.settings.PersonalizationActivity"},
                {1, R.id.theme, "com.brironia.activity.BeautyCenterEntrance"},
                {1, R.id.launcher_setting, "com.brironia.settings.LauncherSettings"},
                {2, R.id.mobo_wallpaper, "com.brironia.activity.WallpaperEntrance"},
                {2, R.id.mobo_add_apps, "com.brironia.activity.AddAppsActivity"},
                {2, R.id.mobo_pro, "com.brironia.activity.ProGuideActivity"},
                {2, R.id.mobo_screen, "com.brironia.settings.GridSettingActivity"}};
        for (Object[] tile : tiles) {
            // Swipes again with the row's mode before each click, so every tile is tapped on a
            // freshly opened panel.
            swipeDown((Integer) tile[0]).findViewById((Integer) tile[1]).performClick();
            // Only the class name of the started component is compared; its package is not
            // checked.
            assertEquals(tile[2], nextStarted().getComponent().getClassName());
        }
    }
}
