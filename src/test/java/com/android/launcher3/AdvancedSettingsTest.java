/*
 * Robolectric tests that drive AdvancedActivity pages the way a user would and check the effect on
 * SettingsManager and on a running BrironiaLauncher. Each test starts the launcher first, opens a
 * page with openItem, clicks rows or preferences, and then reads back settings, dialogs, started
 * intents or the launcher's views. Changes that need a restart are checked through
 * restartedLauncher, which finishes the old launcher, clears LauncherAppState's singleton and
 * builds a new launcher from the restart intent. Managed dialogs are built through
 * showManagedDialog, because the shadow skips the two-argument onCreateDialog.
 */
package com.android.launcher3;

import static com.android.launcher3.SettingsScreensTest.clickPreference;
import static com.android.launcher3.SettingsScreensTest.confirmLatestDialog;
import static com.android.launcher3.SettingsScreensTest.open;
import static com.android.launcher3.SettingsScreensTest.startLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Process;
import android.widget.EditText;
import android.widget.ListView;

import com.android.launcher3.util.ItemInfoMatcher;
import com.brironia.BackupPicker;
import com.brironia.SettingsManager;
import com.brironia.settings.AdvancedActivity;
import com.brironia.settings.PersonalizationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;

/** The pages of AdvancedActivity, each opened with its "advanced_item". */
@RunWith(RobolectricTestRunner.class)
public class AdvancedSettingsTest {

    /**
     * The ADVANCED_ITEM extra picks which page the activity shows.
     */
    private static AdvancedActivity openItem(int item) {
        return open(AdvancedActivity.class, new Intent().putExtra(AdvancedActivity.ADVANCED_ITEM, item));
    }

    private static void clickRow(Activity page, int position) {
        ListView list = page.findViewById(R.id.advanced_list_content);
        // Builds the row's view from the adapter and passes its position as both position and id;
        // settle then runs before any assert.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        StartLauncher.settle();
    }

    /** The host's part of a process restart: the process-wide launcher state is gone. */
    static BrironiaLauncher restartedLauncher(BrironiaLauncher old) throws Exception {
        // The rebuild goes ahead only after the process was killed and BrironiaLauncher was
        // started again; both are checked first.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrironiaLauncher.class.getName(), restart.getComponent().getClassName());
        old.finish();
        // Clearing the static sInstance stands for a fresh process; without it the new launcher
        // would reuse the old LauncherAppState.
        Field state = LauncherAppState.class.getDeclaredField("sInstance");
        state.setAccessible(true);
        state.set(null, null);
        BrironiaLauncher launcher = Robolectric.buildActivity(BrironiaLauncher.class, restart).setup().get();
        StartLauncher.settle();
        return launcher;
    }

    /** Robolectric's showDialog calls only onCreateDialog(int); the platform calls (int, Bundle). */
    static void showManagedDialog(Activity activity, int id) throws Exception {
        // Checks that the activity asked for this dialog id before building the dialog by hand
        // with a null Bundle.
        assertEquals(Integer.valueOf(id), shadowOf(activity).getLastShownDialogId());
        Method create = Activity.class.getDeclaredMethod("onCreateDialog", int.class, Bundle.class);
        create.setAccessible(true);
        ((Dialog) create.invoke(activity, id, null)).show();
    }

    @Test
    public void textColourChoiceRecoloursTheHomeScreenLabels() {
        BrironiaLauncher launcher = startLauncher();
        AdvancedActivity page = openItem(AdvancedActivity.ADVANCED_ITEM_TEXT_COLOR_SETTINGS);
        // Row 2 stores text colour mode 2 and closes the page; the first label on the first
        // workspace page turns black.
        clickRow(page, 2);
        assertEquals(2, SettingsManager.getInstance().getTextColorMode());
        assertTrue(page.isFinishing());
        assertEquals(Color.BLACK, ((BubbleTextView) launcher.mWorkspace.getAllShortcutAndWidgetContainers()
                .get(0).getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void swipeDownChoiceIsKeptAndShownOnPersonalization() {
        startLauncher();
        AdvancedActivity page = openItem(AdvancedActivity.ADVANCED_ITEM_SWIPE_DOWN_SETTINGS);
        // Row 2 stores swipe-down mode 2, which the personalization page then sums up as Control
        // Center.
        clickRow(page, 2);
        assertEquals(2, SettingsManager.getInstance().getSwipeDownMode());
        assertTrue(page.isFinishing());
        PersonalizationActivity personalization = open(PersonalizationActivity.class, new Intent());
        assertEquals("Control Center", SettingsScreensTest.findPreference(personalization, "swipe_down").getSummary());
    }

    @Test
    public void gridAndHotseatCountApplyAfterTheRestart() throws Exception {
        BrironiaLauncher launcher = startLauncher();
        // 5 columns, 6 rows
        clickRow(openItem(AdvancedActivity.ADVANCED_ITEM_WORKSPACE_GRID_SETTING), 6);
        // Row 1 sets the hotseat to 4 icons in the running profile at once; the grid size is read
        // only after the restart.
        clickRow(openItem(AdvancedActivity.ADVANCED_ITEM_HOTSEAT_ICON_COUNT_SETTING), 1);
        assertEquals(4, launcher.getDeviceProfile().inv.numHotseatIcons);

        BrironiaLauncher restarted = restartedLauncher(launcher);
        assertEquals(5, restarted.getDeviceProfile().inv.numColumns);
        assertEquals(6, restarted.getDeviceProfile().inv.numRows);
        // Workspace page 1 is checked as well as the profile, so the new column count must reach
        // the cell layouts.
        assertEquals(5, ((CellLayout) restarted.mWorkspace.getChildAt(1)).getCountX());
        assertEquals(5, restarted.mHotseat.getCountX());
    }

    @Test
    public void backupRestoreAndDeleteActOnTheLauncherData() throws Exception {
        BrironiaLauncher launcher = startLauncher();
        AdvancedActivity advanced = openItem(AdvancedActivity.ADVANCED_ITEM_MAIN);
        // without storage access the permission is asked for first: a denial shows nothing,
        // the grant goes on to the backup-name dialog
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        clickPreference(advanced, "backup");
        // -1 is PERMISSION_DENIED for both storage permissions.
        advanced.onRequestPermissionsResult(BackupPicker.REQUEST_STORAGE_PERMISSION, storage, new int[] {-1, -1});
        assertNull(ShadowDialog.getLatestDialog());

        advanced = openItem(AdvancedActivity.ADVANCED_ITEM_MAIN); // a direct answer leaves the request open
        clickPreference(advanced, "backup");
        assertNull(ShadowDialog.getLatestDialog());
        // The shadow app is granted the permissions before the 0 (PERMISSION_GRANTED) results
        // arrive, so its permission state matches the answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        advanced.onRequestPermissionsResult(BackupPicker.REQUEST_STORAGE_PERMISSION, storage, new int[] {0, 0});
        ((EditText) ShadowDialog.getLatestDialog().findViewById(com.brironia.R.id.confirm_input)).setText("mine");
        // Confirms the backup named mine.
        confirmLatestDialog(true);

        // Changes made after the backup, a row count of 7 and the removed items of one component,
        // which the restore is then checked against.
        SettingsManager.getInstance().setRows(7);
        launcher.getModelWriter().deleteItemsFromDatabase(ItemInfoMatcher.ofComponents(new HashSet<>(List.of(
                new ComponentName("com.example.notes", "com.example.notes.MainActivity"))), Process.myUserHandle()));
        clickPreference(advanced, "restore");
        // Restore opens the backup list as another AdvancedActivity from the started intent; row 0
        // is the only backup, the one just made.
        AdvancedActivity list = open(AdvancedActivity.class, shadowOf(advanced).getNextStartedActivity());
        clickRow(list, 0);
        confirmLatestDialog(true);
        // The restore brings back the default row count and a favorites table of 6 rows, and the
        // restarted launcher shows 2 items on its first page.
        assertEquals(SettingsManager.DEFAULT_ROWS, SettingsManager.getInstance().getRows());
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(list.getDatabasePath("launcher.db").getPath(), null, 0)) {
            assertEquals(6, DatabaseUtils.queryNumEntries(db, "favorites"));
        }
        assertEquals(2, restartedLauncher(launcher).mWorkspace.getAllShortcutAndWidgetContainers().get(0).getChildCount());

        ListView rows = list.findViewById(R.id.advanced_list_content);
        // A long press on the row followed by a confirmation deletes the backup and leaves the
        // list empty.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getAdapter().getView(0, null, rows), 0, 0);
        confirmLatestDialog(true);
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void exitConfirmedEndsTheLauncherAndCancelKeepsIt() throws Exception {
        startLauncher();
        AdvancedActivity advanced = openItem(AdvancedActivity.ADVANCED_ITEM_MAIN);
        clickPreference(advanced, "exit");
        showManagedDialog(advanced, AdvancedActivity.DIALOG_EXIT_DESKTOP);
        // Answering with false leaves the process alive; the same dialog shown again and confirmed
        // kills it and finishes the page.
        confirmLatestDialog(false);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        showManagedDialog(advanced, AdvancedActivity.DIALOG_EXIT_DESKTOP);
        confirmLatestDialog(true);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(advanced.isFinishing());
    }

    @Test
    public void changePinEntryShowsOnlyOnceAPinIsSet() {
        startLauncher();
        // Without a stored PIN the privacy entry is absent.
        assertNull(SettingsScreensTest.findPreference(openItem(AdvancedActivity.ADVANCED_ITEM_MAIN), "privacy"));
        // commit writes synchronously, so the page opened next sees the PIN.
        SettingsManager.getInstance().getPreferences().edit().putString("privacy_password", "1234").commit();
        AdvancedActivity advanced = openItem(AdvancedActivity.ADVANCED_ITEM_MAIN);
        clickPreference(advanced, "privacy");
        Intent pin = shadowOf(advanced).getNextStartedActivity();
        assertEquals("com.brironia.privacy.PrivacyPasswordActivity", pin.getComponent().getClassName());
        assertEquals(2005, pin.getIntExtra("mode", 0));
    }
}
