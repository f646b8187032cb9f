/*
 * Tests of the settings pages, using SettingsScreensTest helpers to start the launcher, open a
 * page, find and click preferences, and answer the latest confirm dialog. Choices that lead to an
 * advanced page are checked through the "advanced_item" extra of the next started intent. Choices
 * that need a restart are confirmed and then checked on the launcher returned by
 * AdvancedSettingsTest.restartedLauncher. The icon and badge tests use native graphics so bitmaps
 * and drawings hold real pixels.
 */
package com.android.launcher3;

import static com.android.launcher3.SettingsScreensTest.clickPreference;
import static com.android.launcher3.SettingsScreensTest.confirmLatestDialog;
import static com.android.launcher3.SettingsScreensTest.findPreference;
import static com.android.launcher3.SettingsScreensTest.nextStarted;
import static com.android.launcher3.SettingsScreensTest.open;
import static com.android.launcher3.SettingsScreensTest.startLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Process;
import android.preference.CheckBoxPreference;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.android.launcher3.notification.NotificationListener;
import com.brironia.SettingsManager;
import com.brironia.activity.AboutActivity;
import com.brironia.settings.GridSettingActivity;
import com.brironia.settings.IconAdjustActivity;
import com.brironia.settings.IconAdjustSeekBar;
import com.brironia.settings.IconCustomActivity;
import com.brironia.settings.LockerActivity;
import com.brironia.settings.NotificationActivity;
import com.brironia.settings.PersonalizationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The settings pages LauncherSettings leads to. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    @Test
    public void gridPageShowsTheGridAndOpensItsChoices() {
        startLauncher();
        GridSettingActivity grid = open(GridSettingActivity.class, new Intent());
        // The summaries show the default grid of 4 columns by 6 rows and 4 hotseat icons.
        assertEquals("4*6", findPreference(grid, "home_grid").getSummary());
        assertEquals("4", findPreference(grid, "hotseat_icon_count").getSummary());
        clickPreference(grid, "home_grid");
        // Each item opens the advanced page with its own code in "advanced_item"; the default 0
        // would mean the extra was missing.
        assertEquals(1009, shadowOf(grid).getNextStartedActivity().getIntExtra("advanced_item", 0));
        clickPreference(grid, "hotseat_icon_count");
        assertEquals(1010, shadowOf(grid).getNextStartedActivity().getIntExtra("advanced_item", 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void iconPageTogglesTouchAndPutsIconBackgroundsOnAfterTheRestart() throws Exception {
        BrironiaLauncher launcher = startLauncher();
        IconCustomActivity icons = open(IconCustomActivity.class, new Intent());
        assertEquals("Auto", findPreference(icons, "text_color_mode").getSummary());
        clickPreference(icons, "enable_3d_touch");
        // 3D touch starts on, so one click turns it off.
        assertFalse(SettingsManager.getInstance().isEnable3dTouch());
        clickPreference(icons, "text_color_mode");
        assertEquals(1005, shadowOf(icons).getNextStartedActivity().getIntExtra("advanced_item", 0));
        clickPreference(icons, "icon_size");
        assertEquals(IconAdjustActivity.class.getName(), nextStarted(icons));

        // cancelling the restart leaves the background off
        clickPreference(icons, "enable_shortcut_background");
        // Declining the restart reverts both the checkbox and the stored setting.
        confirmLatestDialog(false);
        assertFalse(((CheckBoxPreference) findPreference(icons, "enable_shortcut_background")).isChecked());
        assertFalse(SettingsManager.getInstance().isShortcutBackgroundEnabled());

        clickPreference(icons, "enable_shortcut_background");
        confirmLatestDialog(true);
        assertTrue(SettingsManager.getInstance().isShortcutBackgroundEnabled());
        // After the restart, child 1 of the first page's container is Notes, and its tag holds the
        // ShortcutInfo with the rebuilt icon bitmap.
        ShortcutInfo notes = (ShortcutInfo) AdvancedSettingsTest.restartedLauncher(launcher).mWorkspace
                .getAllShortcutAndWidgetContainers().get(0).getChildAt(1).getTag();
        // One pixel below the top edge, at the horizontal centre, is white only when the icon
        // background is drawn.
        assertEquals(Color.WHITE, notes.iconBitmap.getPixel(notes.iconBitmap.getWidth() / 2, 1));
    }

    @Test
    public void iconSizePreviewsAppsAndAppliesTheNewSizeAfterTheRestart() throws Exception {
        BrironiaLauncher launcher = startLauncher();
        int iconSize = launcher.getDeviceProfile().iconSizePx;
        IconAdjustActivity adjust = open(IconAdjustActivity.class, new Intent());
        assertEquals("Camera", ((TextView) adjust.findViewById(R.id.app0).findViewById(R.id.text_preview)).getText());
        assertEquals("Music", ((TextView) adjust.findViewById(R.id.app3).findViewById(R.id.text_preview)).getText());
        // applying the size it had changes nothing
        adjust.findViewById(R.id.apply).performClick();
        assertTrue(adjust.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        adjust = open(IconAdjustActivity.class, new Intent());
        ((IconAdjustSeekBar) adjust.findViewById(R.id.seek_bar)).setProgress(100);
        // Progress 100 previews icons at 1.2 times the current size, truncated to int: 48 px gives
        // 57.
        assertEquals((int) (iconSize * 1.2f), adjust.findViewById(R.id.app0).findViewById(R.id.img_preview).getLayoutParams().width);
        adjust.findViewById(R.id.apply).performClick();
        confirmLatestDialog(true);
        assertEquals(100, SettingsManager.getInstance().getIconSize());
        // The new size only reaches the DeviceProfile of the restarted launcher.
        assertTrue(AdvancedSettingsTest.restartedLauncher(launcher).getDeviceProfile().iconSizePx > iconSize);
    }

    @Test
    public void lockSwitchWithoutThePluginOffersItsInstall() {
        startLauncher();
        LockerActivity locker = open(LockerActivity.class, new Intent());
        clickPreference(locker, "double_click_lock");
        // Without the plugin the switch stays off; confirming the dialog opens the store page for
        // the plugin instead.
        assertFalse(((CheckBoxPreference) findPreference(locker, "double_click_lock")).isChecked());
        confirmLatestDialog(true);
        Intent market = shadowOf(locker).getNextStartedActivity();
        assertEquals("market://details?id=com.ioslauncher.plugin.locker", market.getDataString());
    }

    /** Whether a drawing of the home screen shows the badge colour on the icon's top-right corner. */
    private static boolean badgeDrawn(BrironiaLauncher launcher, BubbleTextView icon) {
        View root = launcher.getWindow().getDecorView();
        Bitmap drawing = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(drawing));
        int[] at = new int[2];
        icon.getLocationInWindow(at);
        for (int x = at[0] + icon.getWidth() / 2; x < at[0] + icon.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + icon.getHeight() / 2; y++) {
                if (drawing.getPixel(x, y) == 0xffff3b30) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void badgeCounterNeedsNotificationAccessAndClearsBadgesWhenOff() {
        BrironiaLauncher launcher = startLauncher();
        NotificationActivity page = open(NotificationActivity.class, new Intent());
        CheckBoxPreference counter = (CheckBoxPreference) findPreference(page, "notification_counter");
        assertFalse(counter.isChecked());
        clickPreference(page, "notification_counter");
        // Without notification access, the click opens the listener settings, shows the toast and
        // leaves the box unchecked.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(page).getNextStartedActivity().getAction());
        assertEquals(page.getString(com.brironia.R.string.notification_permission_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(counter.isChecked());

        // Writing the listener's component into this secure setting grants the access the page
        // checks for.
        Settings.Secure.putString(page.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(page, NotificationListener.class).flattenToString());
        clickPreference(page, "notification_counter");
        assertTrue(counter.isChecked());
        // Counts are pushed straight into mPopupDataProvider, keyed by package; an empty map later
        // clears the badge again.
        launcher.mPopupDataProvider.onNotificationCountsChanged(Map.of("com.example.notes", 2));
        BubbleTextView notes = (BubbleTextView) launcher.mWorkspace.getAllShortcutAndWidgetContainers().get(0).getChildAt(1);
        assertEquals(2, notes.getBadgeCount());
        assertTrue(badgeDrawn(launcher, notes));
        launcher.mPopupDataProvider.onNotificationCountsChanged(Map.of());
        assertFalse(badgeDrawn(launcher, notes));

        launcher.mPopupDataProvider.onNotificationCountsChanged(Map.of("com.example.notes", 2));
        // Turning the counter off clears badges even though the provider still holds a count for
        // Notes.
        clickPreference(page, "notification_counter");
        assertFalse(SettingsManager.getInstance().isIconBadgeEnabled());
        assertEquals(0, notes.getBadgeCount());
        assertFalse(badgeDrawn(launcher, notes));
    }

    @Test
    public void personalizationSwitchesChangeTheHomeScreen() {
        BrironiaLauncher launcher = startLauncher();
        PersonalizationActivity page = open(PersonalizationActivity.class, new Intent());
        // Each switch starts on, and one click turns it off, with the change visible on the
        // running launcher without a restart.
        clickPreference(page, "left_screen");
        assertFalse(launcher.mWorkspace.hasCustomContent());
        clickPreference(page, "hotseat_show_title");
        assertFalse(launcher.mHotseat.isShowingText());
        clickPreference(page, "new_app_to_home");
        assertFalse(SettingsManager.getInstance().isNewAppToHome());
        clickPreference(page, "swipe_down");
        assertEquals(1006, shadowOf(page).getNextStartedActivity().getIntExtra("advanced_item", 0));
    }

    @Test
    public void aboutShowsTheVersionOverTheWallpaperAndOpensThePolicy() {
        startLauncher();
        AboutActivity about = open(AboutActivity.class, new Intent());
        assertEquals("Version 3.4.2", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        // A FastBitmapDrawable background shows the page draws the wallpaper behind the version
        // text.
        assertTrue(about.findViewById(R.id.base).getBackground() instanceof FastBitmapDrawable);
        about.findViewById(R.id.policy).performClick();
        assertEquals("com.brironia.activity.PrivacyActivity", nextStarted(about));
    }
}
