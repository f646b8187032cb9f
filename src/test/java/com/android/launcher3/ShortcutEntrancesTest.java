/*
 * Covers the activities the launcher offers as shortcut entrances, plus the screens tied to them.
 * Started with ACTION_CREATE_SHORTCUT, each entrance finishes with an OK result describing a
 * shortcut back to itself. Started normally, All apps opens the drawer on the running launcher,
 * Themes first requires storage access, and the pro prompt shows its dialog on the launcher. The
 * add-apps screen's grid and apply button put the chosen apps on the first home page.
 * workspaceLabels reads that page's labels and is also used by other test classes.
 */
package com.android.launcher3;

import static com.android.launcher3.SettingsScreensTest.confirmLatestDialog;
import static com.android.launcher3.SettingsScreensTest.nextStarted;
import static com.android.launcher3.SettingsScreensTest.startLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.brironia.SettingsManager;
import com.brironia.activity.AddAppsActivity;
import com.brironia.activity.AllAppsActivity;
import com.brironia.activity.BeautyCenterEntrance;
import com.brironia.activity.ProGuideActivity;
import com.brironia.activity.WallpaperEntrance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The shortcut entrances, the pro prompt and the add-apps screen. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutEntrancesTest {

    @Test
    public void createShortcutRequestsReturnNameIconKeyAndTarget() {
        // Each row holds the entrance class, the expected shortcut name, the icon drawable name
        // and the launcher_keycode extra.
        Object[][] entrances = {
                {AllAppsActivity.class, "All apps", "ic_all_apps", "allapp"},
                {BeautyCenterEntrance.class, "Themes", "theme_icon", "beautify"},
                {WallpaperEntrance.class, "Wallpapers", "wallpaper_icon", "wallpaper"},
        };
        for (Object[] entrance : entrances) {
            // The cast is unchecked because the table holds plain Objects; the first column of
            // every row is an activity class.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) entrance[0];
            Activity activity = Robolectric.buildActivity(type, new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get();
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            Intent result = shadowOf(activity).getResultIntent();
            assertEquals(entrance[1], result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
            Intent.ShortcutIconResource icon = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
            // Only the tail of the resource name is compared, so the package prefix does not
            // matter.
            assertTrue(icon.resourceName.endsWith("drawable/" + entrance[2]));
            assertEquals(entrance[3], result.getStringExtra("launcher_keycode"));
            Intent target = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
            // The shortcut's own intent targets the same entrance class, so tapping the shortcut
            // starts that entrance again without the CREATE_SHORTCUT action.
            assertEquals(type.getName(), target.getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void allAppsShortcutOpensAllAppsOnTheHomeScreen() {
        BrironiaLauncher launcher = startLauncher();
        // This explicit intent carries no CREATE_SHORTCUT action, so the entrance acts on the
        // running launcher and opens its apps view.
        Robolectric.buildActivity(AllAppsActivity.class, new Intent().setClassName(launcher, AllAppsActivity.class.getName())).setup();
        StartLauncher.settle();
        assertTrue(launcher.mAppsView.isOpen());
    }

    @Test
    public void themesShortcutAsksForStorageBeforeOpeningTheStore() {
        startLauncher();
        Activity entrance = Robolectric.buildActivity(BeautyCenterEntrance.class).setup().get();
        // Without storage permission, a toast is shown, a permission request is the only activity
        // started, and the entrance finishes.
        assertEquals(entrance.getString(com.brironia.R.string.SdCard_CanNotUse), ShadowToast.getTextOfLatestToast());
        // the launcher asks for storage access; the store does not open
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(entrance).getNextStartedActivity().getAction());
        assertNull(shadowOf(entrance).getNextStartedActivity());
        assertTrue(entrance.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        entrance = Robolectric.buildActivity(BeautyCenterEntrance.class).setup().get();
        // With the permissions granted, the same entrance starts the theme store activity instead.
        assertEquals("com.android.store.activity.theme.ThemeMainActivity", nextStarted(entrance));
    }

    @Test
    public void proPromptShowsOnTheLauncherAndOpensTheUpgrade() {
        BrironiaLauncher launcher = startLauncher();
        // The prompt activity finishes at once, but its dialog belongs to the launcher, so
        // confirming it starts the market page from the launcher.
        Activity prompt = Robolectric.buildActivity(ProGuideActivity.class).setup().get();
        assertTrue(prompt.isFinishing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(com.brironia.R.id.confirm_message);
        assertEquals(launcher.getString(com.brironia.R.string.ios_pro_prompt_message), message.getText().toString());
        confirmLatestDialog(true);
        assertEquals("market://details?id=" + launcher.getPackageName(), shadowOf(launcher).getNextStartedActivity().getDataString());
    }

    @Test
    public void addAppsPutsTheChosenAppsOnTheHomeScreen() {
        BrironiaLauncher launcher = startLauncher();
        // With Notes marked private, the grid lists 5 entries, one fewer than the six installed
        // apps.
        SettingsManager.getInstance().setPrivateApps("com.example.notes/com.example.notes.MainActivity");
        AddAppsActivity add = Robolectric.buildActivity(AddAppsActivity.class).setup().get();
        GridView grid = add.findViewById(R.id.select_app_grid);
        assertEquals(5, grid.getCount());
        // applying with nothing chosen adds nothing
        add.findViewById(R.id.apply).performClick();
        // The page still holds only the two icons it started with.
        assertEquals(List.of("Music", "Notes"), workspaceLabels(launcher));

        add = Robolectric.buildActivity(AddAppsActivity.class).setup().get();
        grid = add.findViewById(R.id.select_app_grid);
        // Items are tapped through views from the adapter. The result shows that positions 2 and 3
        // are Mail and Maps, added after the two existing icons.
        for (int position : new int[] {2, 3}) {
            grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        }
        add.findViewById(R.id.apply).performClick();
        StartLauncher.settle();
        assertEquals(List.of("Music", "Notes", "Mail", "Maps"), workspaceLabels(launcher));
        assertTrue(add.isFinishing());
    }

    /**
     * Collects the text of every child on the first page in child order. Each child is cast to
     * TextView, so a widget on that page would make this throw.
     */
    static List<String> workspaceLabels(BrironiaLauncher launcher) {
        List<String> labels = new ArrayList<>();
        ShortcutAndWidgetContainer page = launcher.mWorkspace.getAllShortcutAndWidgetContainers().get(0);
        for (int i = 0; i < page.getChildCount(); i++) {
            labels.add(String.valueOf(((TextView) page.getChildAt(i)).getText()));
        }
        return labels;
    }
}
