/*
 * Checks that the launcher reads its boolean settings from the "launcher_settings" preferences
 * when it starts and applies later changes when a named local broadcast arrives. The settings
 * cover hotseat titles and background, wallpaper scrolling, the left screen, the navigation bar
 * and notification badges. Each test writes preferences with commit, builds its own launcher after
 * installing apps, and sends broadcasts through LocalBroadcastManager. It always settles before
 * asserting, so the launcher's handlers have run.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.launcher3.notification.NotificationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The settings screens store a setting and send a local broadcast; the running launcher applies
 * it. Here the tests store and send themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastHubTest {

    /**
     * The same file name the launcher reads, with mode 0 (private), so values written here are the
     * ones it sees.
     */
    private final SharedPreferences settings =
            RuntimeEnvironment.getApplication().getSharedPreferences("launcher_settings", 0);

    private static BrironiaLauncher start() {
        // Apps are installed before the activity is built, so its first load finds them.
        StartLauncher.installApps();
        BrironiaLauncher launcher = Robolectric.buildActivity(BrironiaLauncher.class).setup().get();
        StartLauncher.settle();
        return launcher;
    }

    private static void send(BrironiaLauncher launcher, String... actions) {
        for (String action : actions) {
            LocalBroadcastManager.getInstance(launcher).sendBroadcast(new Intent(action));
        }
        // One settle after all broadcasts lets every handler run before the assertions.
        StartLauncher.settle();
    }

    private void setAll(boolean on, String... keys) {
        SharedPreferences.Editor editor = settings.edit();
        for (String key : keys) {
            editor.putBoolean(key, on);
        }
        // commit writes at once, so the values are in place before the launcher starts or the
        // following broadcast arrives.
        editor.commit();
    }

    @Test
    public void startAppliesSettingsAndBroadcastsApplyTheirChanges() {
        // All five are turned off before start, so start must apply them; turning them on later
        // checks that the broadcasts apply changes.
        String[] keys = {"hotseat_show_title", "hotseat_show_bg", "wallpaper_scroll", "left_screen", "transparent_navigation"};
        setAll(false, keys);
        BrironiaLauncher launcher = start();
        BubbleTextView hotseatIcon = HomeScreenTest.icon(launcher.mHotseat, "Mail");
        assertEquals(Color.TRANSPARENT, hotseatIcon.getCurrentTextColor());
        assertNull(launcher.mHotseat.getBackground());
        assertFalse(ReflectionHelpers.<Boolean>getField(launcher.mWorkspace, "mWallpaperScroll"));
        assertFalse(launcher.mWorkspace.hasCustomContent());
        assertEquals(Color.BLACK, launcher.getWindow().getNavigationBarColor());

        setAll(true, keys);
        send(launcher, "hotseat_title_changed", "hotseat_bg_changed", "wallpaper_scroll_changed",
                "left_screen_changed", "navigation_bar_transparent_changed", "require_storage_permission");
        assertEquals(Color.WHITE, hotseatIcon.getCurrentTextColor());
        assertNotNull(launcher.mHotseat.getBackground());
        assertTrue(ReflectionHelpers.<Boolean>getField(launcher.mWorkspace, "mWallpaperScroll"));
        assertTrue(launcher.mWorkspace.hasCustomContent());
        assertEquals(Color.TRANSPARENT, launcher.getWindow().getNavigationBarColor());
        assertEquals(198813, shadowOf(launcher).getLastRequestedPermission().requestCode);
    }

    @Test
    public void badgeBroadcastDetachesAndReattachesNotificationCounts() {
        NotificationListener listener = Robolectric.setupService(NotificationListener.class);
        // The notification is active before the listener connects and the launcher starts, so the
        // first badge count comes from active notifications.
        shadowOf(listener).addActiveNotification("com.example.notes", 1, new Notification());
        listener.onListenerConnected();
        try {
            BrironiaLauncher launcher = start();
            BubbleTextView notes = HomeScreenTest.icon(launcher.mWorkspace, "Notes");
            assertEquals(1, notes.getBadgeCount());

            setAll(false, "notification_counter");
            send(launcher, "app_icon_bubble_changed");
            assertEquals(0, notes.getBadgeCount());
            shadowOf(listener).addActiveNotification("com.example.notes", 2, new Notification());
            // With the counter off, a newly posted notification must not reach the badge.
            listener.onNotificationPosted(null);
            StartLauncher.settle();
            assertEquals(0, notes.getBadgeCount());

            setAll(true, "notification_counter");
            send(launcher, "app_icon_bubble_changed");
            // Turning the counter back on recounts from the active notifications: ids 1 and 2 for
            // the same package give 2.
            assertEquals(2, notes.getBadgeCount());
        } finally {
            // In finally, so the listener is disconnected even when an assertion fails.
            listener.onListenerDisconnected();
        }
    }
}
