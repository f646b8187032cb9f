/*
 * Drives the launcher's settings screens under Robolectric. startLauncher brings the home activity
 * up with the apps installed, and open builds a settings activity from an intent. clickPreference
 * and findPreference find a preference row by key in the screen's android.R.id.list and tap it.
 * Each tap is followed by a looper settle, so the activity it starts can then be read through
 * nextStarted or the shadow's started-activity queues. The tests cover which screen each entry
 * opens, the set-as-default flow, the reset flow through Advanced, and the store links. The static
 * helpers are reused by the other test classes.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Process;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.widget.ListView;

import com.brironia.SettingsManager;
import com.brironia.activity.EmptyActivity;
import com.brironia.dialog.WaitDialog;
import com.brironia.settings.AdvancedActivity;
import com.brironia.settings.LauncherSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;

/** The settings screens, opened from the running launcher. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * Apps are installed before the launcher is built so it can list them. The started-activity
     * queue is cleared afterwards, so a test's first getNextStartedActivity returns only what the
     * test itself triggered.
     */
    public static BrironiaLauncher startLauncher() {
        StartLauncher.installApps();
        BrironiaLauncher launcher = Robolectric.buildActivity(BrironiaLauncher.class).setup().get();
        StartLauncher.settle();
        shadowOf(launcher).clearNextStartedActivities();
        return launcher;
    }

    /**
     * setup runs create, start and resume. Settling afterwards runs whatever the screen posted to
     * the main looper during those steps.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        StartLauncher.settle();
        return activity;
    }

    /** Taps the row of the preference with this key on a settings screen. */
    static void clickPreference(Activity screen, String key) {
        // Tapping is limited to the screen's android.R.id.list, so only preferences that appear as
        // rows of that list can be found.
        ListView list = screen.findViewById(android.R.id.list);
        Preference preference = findPreference(screen, key);
        // The preference is matched by identity against the adapter items, so the click uses the
        // same position the list uses. If the key is absent, findPreference gives null, no item
        // matches, and the AssertionError names the key.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == preference) {
                list.performItemClick(null, i, i);
                StartLauncher.settle();
                return;
            }
        }
        throw new AssertionError("no preference " + key);
    }

    /**
     * Reduces the next started intent to one string: the target class name for an explicit intent,
     * the action for an implicit one (as with the system-settings entry), or null when nothing was
     * started.
     */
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
        // Each row pairs a preference key with the expected nextStarted value. The last row
        // expects an action because that entry starts an implicit intent. The key is also the
        // assertion message, so a failure names the entry.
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
        // Advanced is started for a result, so it is read from the for-result queue;
        // getNextStartedActivity would not return it. It carries an int extra that is checked
        // against 1002.
        Intent advanced = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(AdvancedActivity.class.getName(), advanced.getComponent().getClassName());
        assertEquals(1002, advanced.getIntExtra("advanced_item", 0));
    }

    /**
     * Looks up the button on whichever dialog was shown last. It must be called right after the
     * dialog in question appears.
     */
    static void confirmLatestDialog(boolean positive) {
        ShadowDialog.getLatestDialog().findViewById(positive ? com.brironia.R.id.confirm_positive
                : com.brironia.R.id.confirm_negative).performClick();
        StartLauncher.settle();
    }

    @Test
    public void setAsDefaultForgetsThePreferredHomeAndShowsTheChooser() {
        BrironiaLauncher launcher = startLauncher();
        // another home app is the default
        ShadowPackageManager pm = shadowOf(launcher.getPackageManager());
        ComponentName otherHome = new ComponentName("com.example.home", "com.example.home.Home");
        pm.addActivityIfNotPresent(otherHome);
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(otherHome, home);
        launcher.getPackageManager().addPreferredActivity(home, IntentFilter.MATCH_CATEGORY_EMPTY,
                new ComponentName[] {otherHome, launcher.getComponentName()}, otherHome);
        LauncherSettings settings = open(LauncherSettings.class, new Intent());
        CheckBoxPreference box = (CheckBoxPreference) findPreference(settings, "set_default_desktop");
        assertFalse(box.isChecked());

        // The click disables EmptyActivity and starts an intent with the HOME category. The check
        // that follows shows the click alone does not tick the box.
        clickPreference(settings, "set_default_desktop");
        ComponentName empty = new ComponentName(launcher, EmptyActivity.class);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, launcher.getPackageManager().getComponentEnabledSetting(empty));
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertTrue(chooser.hasCategory(Intent.CATEGORY_HOME));
        // the box turns on only once the system reports this app as the default
        assertFalse(box.isChecked());
    }

    @Test
    public void resetConfirmedInAdvancedEmptiesHomeAndSettingsThenEndsTheProcess() throws Exception {
        startLauncher();
        // Rows are set away from the default first, so the reset can be seen restoring
        // DEFAULT_ROWS.
        SettingsManager.getInstance().setRows(7);
        LauncherSettings settings = open(LauncherSettings.class, new Intent());
        // leaving Advanced without a reset changes nothing
        clickPreference(settings, "advanced");
        // A cancelled result from Advanced must not bring up any dialog.
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(ShadowDialog.getLatestDialog());

        clickPreference(settings, "advanced");
        Intent advancedIntent = shadowOf(settings).getNextStartedActivityForResult().intent;
        AdvancedActivity advanced = open(AdvancedActivity.class, advancedIntent);
        clickPreference(advanced, "reset");
        // AdvancedSettingsTest.showManagedDialog shows the reset dialog so confirmLatestDialog can
        // press its positive button. After that press, Advanced is finishing.
        AdvancedSettingsTest.showManagedDialog(advanced, AdvancedActivity.DIALOG_RESET_DESKTOP);
        confirmLatestDialog(true);
        assertTrue(advanced.isFinishing());

        // Passing Advanced's result code back to settings starts the reset: a WaitDialog appears,
        // and the process is ended later. The loop polls at most 200 times at 10 ms, settling each
        // time, so it waits about two seconds before the check.
        shadowOf(settings).receiveResult(advancedIntent, shadowOf(advanced).getResultCode(), null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof WaitDialog);
        for (int i = 0; i < 200 && !ShadowProcess.wasKilled(Process.myPid()); i++) {
            Thread.sleep(10);
            StartLauncher.settle();
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(SettingsManager.DEFAULT_ROWS, SettingsManager.getInstance().getRows());
        // The home-screen items are read from the favorites table of launcher.db, which must be
        // empty after the reset.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(settings.getDatabasePath("launcher.db").getPath(), null, 0)) {
            assertEquals(0, DatabaseUtils.queryNumEntries(db, "favorites"));
        }
    }

    @Test
    public void upgradeAndGradeEntriesOpenTheAppStorePage() {
        startLauncher();
        LauncherSettings settings = open(LauncherSettings.class, new Intent());
        // All three entries open the same market URI for this package. The pro entry appends a
        // referrer query, so only its prefix is checked.
        String page = "market://details?id=" + settings.getPackageName();
        clickPreference(settings, "upgrade_to_latest");
        Intent latest = shadowOf(settings).getNextStartedActivity();
        assertEquals(page, latest.getDataString());
        assertEquals("com.android.vending", latest.getComponent().getPackageName());
        clickPreference(settings, "upgrade_to_pro");
        assertTrue(shadowOf(settings).getNextStartedActivity().getDataString().startsWith(page + "&referrer=channel_id%3DiLauncher"));
        clickPreference(settings, "user_grade");
        assertEquals(page, shadowOf(settings).getNextStartedActivity().getDataString());
    }

    /**
     * Scans the adapter for a Preference whose key equals the given one. Other items are skipped,
     * and null is returned when nothing matches.
     */
    static Preference findPreference(Activity screen, String key) {
        ListView list = screen.findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                return (Preference) item;
            }
        }
        return null;
    }
}
