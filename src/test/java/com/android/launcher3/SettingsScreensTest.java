package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;
import android.widget.ListView;

import com.brironia.settings.AdvancedActivity;
import com.brironia.settings.LauncherSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings screens, opened from the running launcher. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    static BrironiaLauncher startLauncher() {
        StartLauncher.installApps();
        BrironiaLauncher launcher = Robolectric.buildActivity(BrironiaLauncher.class).setup().get();
        StartLauncher.settle();
        shadowOf(launcher).clearNextStartedActivities();
        return launcher;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        StartLauncher.settle();
        return activity;
    }

    /** Taps the row of the preference with this key on a settings screen. */
    static void clickPreference(Activity screen, String key) {
        ListView list = screen.findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                list.performItemClick(null, i, i);
                StartLauncher.settle();
                return;
            }
        }
        throw new AssertionError("no preference " + key);
    }

    static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    @Test
    public void longPressOnHomeOpensSettingsWhoseEntriesOpenTheirScreens() {
        BrironiaLauncher launcher = startLauncher();
        launcher.onWorkspaceLongPress();
        Intent settingsIntent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LauncherSettings.class.getName(), settingsIntent.getComponent().getClassName());

        LauncherSettings settings = open(LauncherSettings.class, settingsIntent);
        String[][] entries = {
                {"notification_counter", "com.brironia.settings.NotificationActivity"},
                {"icon_settings", "com.brironia.settings.IconCustomActivity"},
                {"locker_settings", "com.brironia.settings.LockerActivity"},
                {"appearance_settings", "com.brironia.settings.PersonalizationActivity"},
                {"grid_settings", "com.brironia.settings.GridSettingActivity"},
                {"about_desktop", "com.brironia.activity.AboutActivity"},
                {"system_settings", android.provider.Settings.ACTION_SETTINGS},
        };
        for (String[] entry : entries) {
            clickPreference(settings, entry[0]);
            assertEquals(entry[0], entry[1], nextStarted(settings));
        }
        clickPreference(settings, "advanced");
        Intent advanced = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(AdvancedActivity.class.getName(), advanced.getComponent().getClassName());
        assertEquals(1002, advanced.getIntExtra("advanced_item", 0));
    }
}
