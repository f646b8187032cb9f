/*
 * Tests of the home screen as built by the manifest's application class and BrironiaLauncher. Each
 * test installs sample apps through StartLauncher, starts the launcher with start() and inspects
 * the view tree with labels and icon, which both walk it depth-first. State that must survive a
 * restart is checked by destroying one controller and starting another in the same test. The item
 * database and SettingsManager therefore carry over between the two launchers.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brironia.SettingsManager;
import com.brironia.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The home screen as the app starts it: manifest-driven LauncherApplication and BrironiaLauncher. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * setup runs create, start and resume; the settle then lets the loading work posted during
     * startup finish, so callers find the hotseat and workspace filled.
     */
    private static ActivityController<BrironiaLauncher> start() {
        ActivityController<BrironiaLauncher> controller = Robolectric.buildActivity(BrironiaLauncher.class).setup();
        StartLauncher.settle();
        return controller;
    }

    /**
     * Children are visited depth-first in index order, so the list follows layout order. Views
     * that are neither BubbleTextView nor ViewGroup add nothing, and an empty group gives an empty
     * list.
     */
    static List<String> labels(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof BubbleTextView) {
            out.add(String.valueOf(((BubbleTextView) view).getText()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(labels(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Returns the first BubbleTextView, depth-first, whose text equals the label, or null if none
     * does; with duplicate labels the earliest wins. contentEquals compares against the
     * CharSequence without converting it.
     */
    static BubbleTextView icon(View view, String label) {
        if (view instanceof BubbleTextView && label.contentEquals(((BubbleTextView) view).getText())) {
            return (BubbleTextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BubbleTextView found = icon(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void installedAppsShowAsLabelledIconsOnHotseatAndWorkspace() {
        StartLauncher.installApps();
        BrironiaLauncher launcher = start().get();
        // The first four apps in label order fill the hotseat, and the remaining two go to the
        // workspace.
        assertEquals(List.of("Camera", "Clock", "Mail", "Maps"), labels(launcher.mHotseat));
        assertEquals(List.of("Music", "Notes"), labels(launcher.mWorkspace));
        // the left page stands before the first workspace page, which is shown
        assertTrue(launcher.mWorkspace.hasCustomContent());
        // Page 0 is the left custom-content page, so the first workspace page has index 1.
        assertEquals(1, launcher.mWorkspace.getCurrentPage());
    }

    @Test
    public void firstStartShowsSplashOnceThenTapOnIconStartsThatApp() {
        StartLauncher.installApps();
        BrironiaLauncher launcher = start().get();
        Intent splash = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The flag is cleared as the splash starts, which limits the splash to the first start.
        assertFalse(SettingsManager.getInstance().shouldShowSplash());

        icon(launcher.mWorkspace, "Notes").performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.MainActivity"), started.getComponent());
    }

    @Test
    public void allAppsOpensFromTheAllAppsShortcutBroadcast() {
        StartLauncher.installApps();
        BrironiaLauncher launcher = start().get();
        assertFalse(launcher.mAppsView.isOpen());
        LocalBroadcastManager.getInstance(launcher).sendBroadcast(new Intent("click_all_apps_button"));
        StartLauncher.settle();
        assertTrue(launcher.mAppsView.isOpen());
        // 6 is every installed app: four in the hotseat plus two on the workspace.
        assertEquals(6, launcher.mAppsView.getShownApps().size());
    }

    @Test
    public void itemDatabaseKeepsPlacesAcrossRestart() {
        StartLauncher.installApps();
        ActivityController<BrironiaLauncher> first = start();
        // a new app goes to the next free workspace cell, not to the hotseat where a first run
        // would put "Aardvark"
        StartLauncher.installApp("com.example.aardvark", "Aardvark");
        Application app = RuntimeEnvironment.getApplication();
        // ACTION_PACKAGE_ADDED with a package: URI reaches the launcher's package receiver; after
        // settling, the new icon follows Notes.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.aardvark")));
        StartLauncher.settle();
        assertEquals(List.of("Music", "Notes", "Aardvark"), labels(first.get().mWorkspace));
        // A full teardown makes the second launcher reload its items from the database instead of
        // reusing the first one's views.
        first.pause().stop().destroy();

        BrironiaLauncher second = start().get();
        assertEquals(List.of("Camera", "Clock", "Mail", "Maps"), labels(second.mHotseat));
        assertEquals(List.of("Music", "Notes", "Aardvark"), labels(second.mWorkspace));
    }

    @Test
    public void hiddenAppsLeaveWorkspaceDatabaseAndAllApps() {
        StartLauncher.installApps();
        ActivityController<BrironiaLauncher> first = start();
        // Private apps are named by flattened component names; the local broadcast makes the
        // launcher apply the list.
        SettingsManager.getInstance().setPrivateApps("com.example.notes/com.example.notes.MainActivity");
        LocalBroadcastManager.getInstance(first.get()).sendBroadcast(new Intent("privacy_applist_changed"));
        StartLauncher.settle();
        assertEquals(List.of("Music"), labels(first.get().mWorkspace));
        // 5 is the six installed apps minus the hidden Notes.
        assertEquals(5, first.get().mAppsView.getShownApps().size());
        first.pause().stop().destroy();

        // The list is cleared before the restart, yet Notes still stays away, so its icon was
        // deleted from the database rather than only filtered out.
        SettingsManager.getInstance().setPrivateApps("");
        // the database no longer holds the hidden app's icon
        assertEquals(List.of("Music"), labels(start().get().mWorkspace));
    }

    @Test
    public void textColourBroadcastRecoloursLabels() {
        StartLauncher.installApps();
        BrironiaLauncher launcher = start().get();
        BubbleTextView notes = icon(launcher.mWorkspace, "Notes");
        // no wallpaper brightness known yet: white labels
        assertEquals(Color.WHITE, notes.getCurrentTextColor());
        // the advanced settings screen stores "black" and sends this broadcast
        launcher.getSharedPreferences("launcher_settings", 0).edit().putInt("text_color_mode", 2).commit();
        LocalBroadcastManager.getInstance(launcher).sendBroadcast(new Intent("com.brironia.UPDATE_TEXT_COLOR"));
        StartLauncher.settle();
        assertEquals(Color.BLACK, notes.getCurrentTextColor());
    }

    @Test
    public void pageUpOnHotseatIconGoesToTheLeftPage() {
        StartLauncher.installApps();
        BrironiaLauncher launcher = start().get();
        BubbleTextView mail = icon(launcher.mHotseat, "Mail");
        // getNextPage reports the page being scrolled to, so the check needs no wait for the
        // scroll to finish.
        assertEquals(1, launcher.mWorkspace.getNextPage());
        // A true result means the hotseat icon consumed the page-up key itself.
        assertTrue(mail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PAGE_UP)));
        assertEquals(0, launcher.mWorkspace.getNextPage());
    }

    @Test
    public void apiKeyCheckRecordsMismatchWithoutKeyInManifest() {
        start();
        // The test manifest carries no key, so the check at startup records a mismatch;
        // getLauncher still returns the started instance.
        assertTrue(SettingsManager.getInstance().isApiKeyMismatch());
        assertNotNull(Launcher.getLauncher());
    }
}
