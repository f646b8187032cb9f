/*
 * Robolectric tests of how the launcher behaves while it is not the default home app. The setup
 * registers a second activity for the home intent and tells the package manager to show a chooser,
 * so each test starts with no default chosen. Each test drives BrironiaLauncher through its
 * controller and lets posted work run with StartLauncher.settle between steps. The first test
 * follows the reminder notification and the intent it fires; the second follows the tip dialog
 * reached through home presses.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;

import com.brironia.StartupConfigs;
import com.brironia.dialog.ConfirmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

/** While another home app is installed and none is the default, the launcher asks to become it. */
@RunWith(RobolectricTestRunner.class)
public class DefaultHomeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The MAIN/HOME/DEFAULT filter declared for the other app is used again for
     * addPreferredActivity, so the launcher becomes preferred for exactly the intents the other
     * app answers.
     */
    private final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_MAIN);

    @Before
    public void installOtherHomeApp() {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName other = new ComponentName("com.example.home", "com.example.home.Home");
        pm.addActivityIfNotPresent(other);
        // The categories are added in setup rather than at field creation; JUnit makes a new
        // instance per test, so the filter never gets them twice.
        homeFilter.addCategory(Intent.CATEGORY_HOME);
        homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(other, homeFilter);
        // no default set: the system resolves home to its chooser
        pm.setShouldShowActivityChooser(true);
    }

    /**
     * This is the intent a home press delivers, so passing it to controller.newIntent stands for
     * pressing home on the running launcher.
     */
    private static Intent home() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
    }

    @Test
    public void reminderAfterEightSecondsOpensChooserAndGoesOnceDefault() throws Exception {
        ActivityController<BrironiaLauncher> controller = Robolectric.buildActivity(BrironiaLauncher.class).setup();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // 7.9 seconds stays just under the eight-second delay, so the null check proves the
        // reminder is not posted early; the settle that follows lets it appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7900));
        assertNull(shadowOf(notifications).getNotification(19881215));
        StartLauncher.settle();
        Notification reminder = shadowOf(notifications).getNotification(19881215);
        assertEquals("XLauncher", reminder.getChannelId());

        // Sending the content intent stands for tapping the reminder; the activity it starts is
        // then read from the application's queue of started activities.
        reminder.contentIntent.send();
        StartLauncher.settle();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, chooser.getAction());
        assertTrue(chooser.hasCategory(Intent.CATEGORY_HOME));

        // Once the launcher is the preferred home, the next home press must cancel the reminder;
        // the check right after newIntent has no settle, so the cancel happens while the intent is
        // handled.
        app.getPackageManager().addPreferredActivity(homeFilter, IntentFilter.MATCH_CATEGORY_EMPTY, null,
                new ComponentName(app, BrironiaLauncher.class));
        controller.newIntent(home());
        assertNull(shadowOf(notifications).getNotification(19881215));
    }

    @Test
    public void tipFromThirdHomePressOpensDefaultAppsSettingsAndResetsCount() {
        ActivityController<BrironiaLauncher> controller = Robolectric.buildActivity(BrironiaLauncher.class).setup();
        // Two presses are not enough, as the null dialog check shows; the third press brings up
        // the ConfirmDialog tip.
        controller.newIntent(home());
        controller.newIntent(home());
        StartLauncher.settle();
        assertNull(ShadowDialog.getLatestDialog());
        controller.newIntent(home());
        StartLauncher.settle();
        ConfirmDialog tip = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());

        // The positive button dismisses the tip and starts the system home settings from the
        // launcher activity. The press count reset to 0 and the disabled tip are read back through
        // a fresh StartupConfigs, so they were persisted.
        tip.findViewById(com.brironia.R.id.confirm_positive).performClick();
        StartLauncher.settle();
        assertFalse(tip.isShowing());
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(controller.get()).getNextStartedActivity().getAction());
        StartupConfigs configs = new StartupConfigs(app);
        assertEquals(0, configs.getHomePressCount());
        assertFalse(configs.isTipEnabled());
    }
}
