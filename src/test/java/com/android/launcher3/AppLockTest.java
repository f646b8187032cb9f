/*
 * Drives the app lock inside Robolectric on top of a running launcher. A PIN screen sets, checks
 * and changes a four-digit password kept by SettingsManager, a chooser marks apps as private, and
 * a list shows the private apps and starts them. Each test starts the launcher through
 * SettingsScreensTest helpers and opens each screen with open. It follows the flow from one screen
 * to the next by popping the next started intent from Robolectric's shadow and passing it to open.
 * The helpers type on the keypad, read only visible texts and tap grid items by label.
 */
package com.android.launcher3;

import static com.android.launcher3.SettingsScreensTest.open;
import static com.android.launcher3.SettingsScreensTest.startLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brironia.SettingsManager;
import com.brironia.privacy.PrivacyAppListActivity;
import com.brironia.privacy.PrivacyPasswordActivity;
import com.brironia.privacy.PrivacySelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The app lock: PIN screen, hidden-apps grid and app chooser, reached from the running launcher. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    /**
     * Keypad button ids in digit order, so KEYS[d] is the button for digit d; type relies on this,
     * e.g. '7' - '0' = 7 picks password_input_seven.
     */
    private static final int[] KEYS = {R.id.password_input_zero, R.id.password_input_one,
            R.id.password_input_two, R.id.password_input_three, R.id.password_input_four,
            R.id.password_input_five, R.id.password_input_six, R.id.password_input_seven,
            R.id.password_input_eight, R.id.password_input_nine};

    /**
     * LocalBroadcastManager is one per process, and Robolectric keeps the process across tests:
     * without a new one, the launchers of earlier tests would also act on this test's broadcasts.
     */
    @Before
    @After
    public void newLocalBroadcastManager() throws Exception {
        // mInstance is the static field behind getInstance; clearing it makes the next getInstance
        // call build a new manager, so receivers registered on the old one no longer hear
        // broadcasts.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // The field is static, so the target object given to set is null as well as the new value.
        instance.set(null, null);
    }

    /** Types the digits on the PIN keypad and lets its animation run. */
    private static void type(Activity pin, String digits) {
        // Digits are clicked one by one in order; any character outside 0 to 9 indexes outside
        // KEYS and throws.
        for (char c : digits.toCharArray()) {
            pin.findViewById(KEYS[c - '0']).performClick();
        }
        // Settles once after the last digit, so assertions see the screen after the whole entry,
        // including what a fourth digit triggers.
        StartLauncher.settle();
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // A hidden text reads as "", so an assertion on a message that is not shown fails instead
        // of matching text left in a gone view.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    private static Intent next(Activity activity) {
        // Each call pops one queued intent; null means nothing was started since the previous
        // call.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the grid item with this label. */
    private static void tap(Activity activity, String label) {
        GridView grid = activity.findViewById(R.id.select_app_grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            // contentEquals compares characters with the CharSequence as it is, so a styled label
            // still matches.
            if (label.contentEquals(((TextView) item.findViewById(R.id.item_title)).getText())) {
                // Position i is passed as both position and id; only children that are laid out
                // are searched, so an item outside them is never found.
                grid.performItemClick(item, i, i);
                return;
            }
        }
        // Listing the shown labels makes a missing label easy to diagnose.
        throw new AssertionError(label + " not in " + shown(grid));
    }

    /** The labels of the grid's items. */
    private static List<String> shown(GridView grid) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            labels.add(((TextView) grid.getChildAt(i).findViewById(R.id.item_title)).getText().toString());
        }
        return labels;
    }

    @Test
    public void pinIsSetWithAMatchingConfirmationThenUnlocksAndAWrongPinIsRefused() {
        startLauncher();
        // No password is stored and no extras are given, so the screen opens in set mode with the
        // tip before the keypad.
        PrivacyPasswordActivity pin = open(PrivacyPasswordActivity.class, null);
        // first use: the tip, then the keypad
        assertEquals(View.VISIBLE, pin.findViewById(R.id.privacy_tip).getVisibility());
        pin.findViewById(R.id.set).performClick();
        StartLauncher.settle();
        assertEquals(View.VISIBLE, pin.findViewById(R.id.privacy_content).getVisibility());
        assertEquals("Set password", text(pin, R.id.privacy_password_title));

        // A fourth digit ends the first entry and moves to the confirmation step.
        type(pin, "1234");
        assertEquals("Enter the 4 digits again", text(pin, R.id.description));
        // 1243 differs from 1234, so the warning shows, nothing is stored and the next entry
        // starts over as a new password.
        type(pin, "1243");
        assertEquals("The passwords differ, enter a new one", text(pin, R.id.waring));
        assertNull(SettingsManager.getInstance().getPrivacyPassword());
        // 1234 as the new password, then 1234 again as its confirmation; only a matching pair
        // stores it.
        type(pin, "1234");
        type(pin, "1234");
        assertEquals("1234", SettingsManager.getInstance().getPrivacyPassword());
        // After a successful set, the private app list is started and the PIN screen finishes.
        assertEquals(PrivacyAppListActivity.class.getName(), next(pin).getComponent().getClassName());
        assertTrue(pin.isFinishing());

        // A password is stored now, so the same screen opens in unlock mode without the tip.
        PrivacyPasswordActivity unlock = open(PrivacyPasswordActivity.class, null);
        assertEquals(View.GONE, unlock.findViewById(R.id.privacy_tip).getVisibility());
        assertEquals("Enter password", text(unlock, R.id.privacy_password_title));
        // A wrong PIN shows the warning and starts nothing, which next confirms with null.
        type(unlock, "4321");
        assertEquals("Wrong password, try again", text(unlock, R.id.waring));
        assertNull(next(unlock));
        type(unlock, "1234");
        assertEquals(PrivacyAppListActivity.class.getName(), next(unlock).getComponent().getClassName());
    }

    @Test
    public void changingThePinAsksForTheOldOneFirst() {
        startLauncher();
        // The change flow checks the old PIN first, so one must be stored before the screen opens.
        SettingsManager.getInstance().savePassword("1234");
        PrivacyPasswordActivity pin = open(PrivacyPasswordActivity.class,
                new Intent().putExtra("mode", 2005));
        assertEquals("Change password", text(pin, R.id.privacy_password_title));
        type(pin, "5678");
        assertEquals("Wrong password, try again", text(pin, R.id.waring));
        // Only the right old PIN moves on to entering a new one; 5678 was refused above.
        type(pin, "1234");
        assertEquals("Enter a new password", text(pin, R.id.description));
        type(pin, "5678");
        type(pin, "5678");
        assertEquals("5678", SettingsManager.getInstance().getPrivacyPassword());
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        assertTrue(pin.isFinishing());
        // Unlike setting a PIN, changing it only toasts and finishes; no app list is started.
        assertNull(next(pin));
    }

    @Test
    public void chosenAppsLeaveHomeAndAllAppsAndOpenFromTheUnlockedList() {
        BrironiaLauncher launcher = startLauncher();
        PrivacySelectActivity select = open(PrivacySelectActivity.class, null);
        tap(select, "Mail");
        tap(select, "Notes");
        // Apply saves the two selected apps as private, and the running launcher hides them after
        // settle.
        select.findViewById(R.id.apply).performClick();
        StartLauncher.settle();
        // Mail leaves the hotseat and Notes the workspace; all apps shows 4, one fewer than the 5
        // in the test where only Notes stays private.
        assertEquals(List.of("Camera", "Clock", "Maps"), HomeScreenTest.labels(launcher.mHotseat));
        assertEquals(List.of("Music"), HomeScreenTest.labels(launcher.mWorkspace));
        assertEquals(4, launcher.mAppsView.getShownApps().size());

        SettingsManager.getInstance().savePassword("1234");
        // Confirming the tip ahead of time opens the PIN screen straight to its keypad.
        SettingsManager.getInstance().confirmPrivacyTip();
        PrivacyPasswordActivity pin = open(PrivacyPasswordActivity.class, null);
        type(pin, "1234");
        // Opening the list with the intent the PIN screen started passes on whatever extras that
        // intent carries.
        PrivacyAppListActivity list = open(PrivacyAppListActivity.class, next(pin));
        assertEquals(List.of("Mail", "Notes"), shown(list.findViewById(R.id.select_app_grid)));
        tap(list, "Notes");
        // Tapping a private app starts its main activity and finishes the list.
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.MainActivity"),
                next(list).getComponent());
        assertTrue(list.isFinishing());
    }

    @Test
    public void anAppTakenOffTheListComesBackAndTheListReloads() {
        BrironiaLauncher launcher = startLauncher();
        SettingsManager.getInstance().setPrivateApps(
                "com.example.mail/com.example.mail.MainActivity,com.example.notes/com.example.notes.MainActivity");
        // The broadcast makes the running launcher hide the newly stored apps before the test goes
        // on.
        LocalBroadcastManager.getInstance(launcher).sendBroadcast(new Intent("privacy_applist_changed"));
        StartLauncher.settle();
        PrivacyAppListActivity list = open(PrivacyAppListActivity.class, null);
        // Apply on the list screen starts the chooser rather than saving anything.
        list.findViewById(R.id.apply).performClick();
        PrivacySelectActivity select = open(PrivacySelectActivity.class, next(list));
        // Mail is already private, so tapping it in the chooser deselects it.
        tap(select, "Mail");
        select.findViewById(R.id.apply).performClick();
        StartLauncher.settle();

        assertEquals("com.example.notes/com.example.notes.MainActivity", SettingsManager.getInstance().getPrivateApps());
        // The list opened earlier reloads on its own; it is read again without reopening it.
        assertEquals(List.of("Notes"), shown(list.findViewById(R.id.select_app_grid)));
        // Mail comes back on the workspace after Music rather than in the hotseat it left in the
        // other test.
        assertEquals(List.of("Music", "Mail"), HomeScreenTest.labels(launcher.mWorkspace));
        assertEquals(5, launcher.mAppsView.getShownApps().size());
    }

    @Test
    public void hideAppsShortcutOpensThePinScreen() {
        BrironiaLauncher launcher = startLauncher();
        // With ACTION_CREATE_SHORTCUT the screen returns a shortcut description as its result
        // instead of showing the keypad flow.
        PrivacyPasswordActivity create = open(PrivacyPasswordActivity.class, new Intent(Intent.ACTION_CREATE_SHORTCUT));
        Intent result = shadowOf(create).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        assertEquals("Hide apps", result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertEquals("hideapps", result.getStringExtra("launcher_keycode"));
        Intent.ShortcutIconResource icon = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertEquals("com.brironia.ioslauncher:drawable/ic_home_hideapps", icon.resourceName);

        // a tap on the shortcut's icon on the home screen
        ShortcutInfo shortcut = new ShortcutInfo();
        // The shortcut intent from that result is what a home-screen icon would carry; the tag set
        // next lets the launcher's click handler find it.
        shortcut.intent = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        View view = launcher.createIconView();
        view.setTag(shortcut);
        view.performClick();
        // No password is stored in this test, so the PIN screen opened by the shortcut is in set
        // mode with the tip.
        PrivacyPasswordActivity pin = open(PrivacyPasswordActivity.class, next(launcher));
        assertEquals(View.VISIBLE, pin.findViewById(R.id.privacy_tip).getVisibility());
        assertEquals("Set password", text(pin, R.id.privacy_password_title));
    }
}
