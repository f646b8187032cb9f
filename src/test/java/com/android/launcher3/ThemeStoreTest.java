/*
 * Drives the theme store's screens under Robolectric against a local store server started before
 * each test, covering browsing, recovery from a failed load, downloading, applying, going back to
 * the default theme, deleting and search. Robolectric does not launch activities on its own, so
 * each test builds the next screen from the intent the previous one started. Loads and downloads
 * finish on other threads, so every step that waits polls with waitFor, which keeps idling the
 * main looper. Helpers walk the view tree to read names or find cells, and read WallpaperDbHelper
 * records to see each theme's state. download builds on openTheme, apply needs a screen that
 * download left offering Apply, and tests that touch the home screen first install apps and settle
 * the launcher through StartLauncher.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.store.R;
import com.android.store.activity.DetailsActivity;
import com.android.store.activity.theme.ThemeDetailActivity;
import com.android.store.activity.theme.ThemeLocalActivity;
import com.android.store.activity.theme.ThemeMainActivity;
import com.android.store.db.WallpaperDbHelper;
import com.android.store.model.ThemeInfo;
import com.android.store.search.ThemeSearchActivity;
import com.android.store.util.ContentUriHelper;
import com.android.store.util.StorageUtils;
import com.android.store.widget.DownloadButton;
import com.brironia.activity.BeautyCenterEntrance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import storeserver.StoreServer;

/** The theme store against the stand-in store server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeStoreTest {

    @Before
    public void startServer() throws Exception {
        // Runs before every test; the store reaches the server through the store.base.url system
        // property, which the error-page test swaps for a while.
        StoreServer.startLocal();
    }

    /** Runs the main looper until {@code done} holds; the server and downloads answer on other threads. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives each wait 20 seconds of wall-clock time; a condition that never holds fails the
        // test instead of hanging it.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling the main looper for 20 ms runs the messages due in that window, so results
            // that worker threads post back get applied; the sleep then gives those threads real
            // time to progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /** The texts of the visible views {@code id} under {@code view}. */
    private static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<>();
        // A hidden subtree is skipped whole, so INVISIBLE or GONE views such as an off-screen list
        // or an error layout add nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // A matching TextView ends the search on that branch; results come out depth-first in
        // child order, which is the order the assertions compare.
        if (view.getId() == id && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return out;
    }

    @Test
    public void browseListsThemesByTabAndByCategory() throws Exception {
        // Grants the storage permissions up front, before the entrance and the store screens
        // start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BeautyCenterEntrance entrance = Robolectric.buildActivity(BeautyCenterEntrance.class).setup().get();
        // The entrance only starts another activity; building ThemeMainActivity from that started
        // intent gives the store the same extras a real launch would.
        ThemeMainActivity store = Robolectric.buildActivity(ThemeMainActivity.class,
                shadowOf(entrance).getNextStartedActivity()).setup().get();
        View popular = store.fragments[0].getView();
        // Waits for the first tab's three names, since the list fills only after the server
        // answers.
        waitFor(() -> texts(popular, R.id.theme_name).size() == 3);
        // most downloaded first
        assertEquals(List.of("Forest", "Ocean", "Sunset"), texts(popular, R.id.theme_name));

        ((ViewPager) store.findViewById(R.id.tab_pager)).setCurrentItem(1);
        View newest = store.fragments[1].getView();
        waitFor(() -> texts(newest, R.id.theme_name).size() == 3);
        // The second page of the pager lists the same three themes in the reverse order.
        assertEquals(List.of("Sunset", "Ocean", "Forest"), texts(newest, R.id.theme_name));

        ((ViewPager) store.findViewById(R.id.tab_pager)).setCurrentItem(2);
        View categories = store.fragments[2].getView();
        // The third page lists two categories; the click below goes to the first category cell,
        // two levels above its name.
        waitFor(() -> texts(categories, R.id.category_name).size() == 2);
        ((View) categories.findViewById(R.id.category_name).getParent().getParent()).performClick();
        // The click on the category only records a started intent, which is then used to build
        // DetailsActivity.
        Intent category = shadowOf(store).getNextStartedActivity();
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, category).setup().get();
        View list = details.findViewById(R.id.theme_tab_content);
        waitFor(() -> texts(list, R.id.theme_name).size() == 2);
        // Only the two themes of that category appear, and the title bar shows the category's
        // name.
        assertEquals(List.of("Ocean", "Forest"), texts(list, R.id.theme_name));
        assertEquals("Nature", ((TextView) details.findViewById(R.id.tv_titlebar)).getText().toString());
    }

    @Test
    public void aFailedLoadShowsTheErrorPageAndRefreshLoadsAgain() throws Exception {
        // Keeps the working base URL so the finally block can put it back.
        String server = System.getProperty("store.base.url");
        int closedPort;
        // Binding port 0 takes a free port; closing the socket at once leaves nothing listening
        // there, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Set before the activity is built, so its first load goes to the closed port and fails.
        System.setProperty("store.base.url", "http://localhost:" + closedPort);
        View popular;
        try {
            ThemeMainActivity store = Robolectric.buildActivity(ThemeMainActivity.class).setup().get();
            popular = store.fragments[0].getView();
            waitFor(() -> popular.findViewById(R.id.network_error_layout).getVisibility() == View.VISIBLE);
        } finally {
            // Restored even when the wait times out, so the refresh below and later tests reach
            // the server again.
            System.setProperty("store.base.url", server);
        }
        // The refresh loads again with the restored URL; success shows the three themes and hides
        // the error layout.
        popular.findViewById(R.id.refresh).performClick();
        waitFor(() -> texts(popular, R.id.theme_name).size() == 3);
        assertEquals(View.GONE, popular.findViewById(R.id.network_error_layout).getVisibility());
    }

    /** Opens a theme of the store's first tab, as a tap on it does. */
    private static ThemeDetailActivity openTheme(String title) throws InterruptedException {
        ThemeMainActivity store = Robolectric.buildActivity(ThemeMainActivity.class).setup().get();
        View popular = store.fragments[0].getView();
        // Waits on the visible names; the title must be present before a cell can be looked up.
        waitFor(() -> texts(popular, R.id.theme_name).contains(title));
        View cell = null;
        // named also checks views that are hidden, and the loop keeps the parent of the last match
        // it finds.
        for (View name : named(popular, R.id.theme_name, title)) {
            cell = (View) name.getParent();
        }
        // The tap goes to the cell's theme_frame, not to its name, because that is the view the
        // test clicks to open the theme.
        cell.findViewById(R.id.theme_frame).performClick();
        return Robolectric.buildActivity(ThemeDetailActivity.class, shadowOf(store).getNextStartedActivity()).setup().get();
    }

    /**
     * Unlike texts, this helper does not check visibility; it matches by id and exact text, and
     * with View.NO_ID it matches views that have no id.
     */
    private static List<View> named(View view, int id, String text) {
        List<View> out = new ArrayList<>();
        if (view.getId() == id && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(named(((ViewGroup) view).getChildAt(i), id, text));
            }
        }
        return out;
    }

    /** Downloads a theme from its detail screen, which then offers to apply it; its record says downloaded. */
    private static ThemeDetailActivity download(String title) throws InterruptedException {
        ThemeDetailActivity detail = openTheme(title);
        TextView label = detail.findViewById(R.id.tv_item_download_bottom);
        // A theme that is not yet downloaded must offer Download; the first tap starts the
        // download.
        assertEquals("Download", label.getText().toString());
        label.performClick();
        DownloadButton button = detail.findViewById(R.id.bottom_download_btn);
        // Waits for both the button state and the database record, because the two are set at
        // different times and apply needs both.
        waitFor(() -> button.getStatus() == DownloadButton.DownloadStatus.APPLY && downloaded(title));
        return detail;
    }

    private static boolean downloaded(String title) {
        for (ThemeInfo info : WallpaperDbHelper.queryThemes(RuntimeEnvironment.getApplication())) {
            // This helper treats an mSatuts of 2 as downloaded; the apply and default-theme tests
            // check how that value changes.
            if (info.mTitle.equals(title) && info.mSatuts == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when no record has the id; the delete test relies on that to show the row is
     * gone.
     */
    private static ThemeInfo record(String id) {
        for (ThemeInfo info : WallpaperDbHelper.queryThemes(RuntimeEnvironment.getApplication())) {
            if (info._id.equals(id)) {
                return info;
            }
        }
        return null;
    }

    private static int iconColour(Launcher launcher, String title) {
        // Takes the first hotseat view whose text is the title and reads one pixel, at (10, 10),
        // of its ItemInfo icon bitmap; an app missing from the hotseat fails with its title.
        for (View view : named(launcher.mHotseat, View.NO_ID, title)) {
            return ((ItemInfo) view.getTag()).iconBitmap.getPixel(10, 10);
        }
        throw new AssertionError(title);
    }

    /** Applies a downloaded theme from its detail screen; the launcher gets the store's intent. */
    private static void apply(ThemeDetailActivity detail, ActivityController<BrironiaLauncher> launcher) {
        // On a downloaded theme this tap applies it: the detail screen finishes and starts an
        // intent for the launcher.
        detail.findViewById(R.id.tv_item_download_bottom).performClick();
        assertTrue(detail.isFinishing());
        // newIntent hands that intent to the running launcher as if it had been brought to the
        // front; settle then lets it finish the work.
        launcher.newIntent(shadowOf(detail).getNextStartedActivity());
        StartLauncher.settle();
    }

    @Test
    public void downloadSavesThePackageAndOffersToApplyIt() throws Exception {
        // opened without a theme, the screen closes
        ActivityController<ThemeDetailActivity> empty = Robolectric.buildActivity(ThemeDetailActivity.class).create();
        // A detail screen built with no intent closes during create alone; destroying it leaves no
        // half-started activity behind.
        assertTrue(empty.get().isFinishing());
        empty.destroy();
        ThemeDetailActivity detail = download("Ocean");
        assertEquals("Apply", ((TextView) detail.findViewById(R.id.tv_item_download_bottom)).getText().toString());
        ThemeInfo ocean = record("t1001");
        // The package file is found from the theme id and its record's URL, so it exists only once
        // both the download and the record are in place.
        assertTrue(StorageUtils.getThemeFile(detail, "t1001", ocean.mUrl).exists());
        // the server recommends the other themes, those of the same category first
        View recommended = detail.findViewById(R.id.recommend_layout);
        // Ocean itself is left out, so two themes are recommended.
        waitFor(() -> texts(recommended, R.id.theme_name).size() == 2);
        assertEquals(List.of("Forest", "Sunset"), texts(recommended, R.id.theme_name));
    }

    @Test
    public void applyPutsTheThemesWallpaperAndIconsOnTheHomeScreen() throws Exception {
        // Apps are installed before the launcher starts so its hotseat holds them; Maps' icon
        // colour is captured first so it can be checked as unchanged later.
        StartLauncher.installApps();
        ActivityController<BrironiaLauncher> launcher = Robolectric.buildActivity(BrironiaLauncher.class).setup();
        StartLauncher.settle();
        int maps = iconColour(launcher.get(), "Maps");

        apply(download("Ocean"), launcher);
        // the theme's icons for the apps of its keys (camera, clock, email), none for the others
        assertEquals(0xFF29B6F6, iconColour(launcher.get(), "Camera"));
        assertEquals(0xFF29B6F6, iconColour(launcher.get(), "Mail"));
        assertEquals(maps, iconColour(launcher.get(), "Maps"));
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(launcher.get())).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The theme also sets the system wallpaper, whose corner pixel has the theme's colour.
        assertEquals(0xFF0A3D91, wallpaper.getPixel(0, 0));
        // After apply, the record's mSatuts is 5 instead of the 2 that download set.
        assertEquals(5, record("t1001").mSatuts);
    }

    @Test
    public void defaultThemePutsTheAppsOwnIconsBack() throws Exception {
        StartLauncher.installApps();
        ActivityController<BrironiaLauncher> launcher = Robolectric.buildActivity(BrironiaLauncher.class).setup();
        StartLauncher.settle();
        // Captures the app's own Camera icon colour first, to compare after returning to the
        // default.
        int camera = iconColour(launcher.get(), "Camera");
        apply(download("Forest"), launcher);
        assertEquals(0xFF66BB6A, iconColour(launcher.get(), "Camera"));

        ThemeLocalActivity local = Robolectric.buildActivity(ThemeLocalActivity.class).setup().get();
        GridView grid = local.findViewById(R.id.grid_view);
        // The local grid holds two items, the default entry at index 0 and Forest; the default
        // entry is the one clicked.
        waitFor(() -> grid.getChildCount() == 2);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(local.isFinishing());
        // As in apply, the intent that the local screen started is handed to the launcher.
        launcher.newIntent(shadowOf(local).getNextStartedActivity());
        StartLauncher.settle();
        assertEquals(camera, iconColour(launcher.get(), "Camera"));
        // Leaving Forest sets its mSatuts back to 2, still downloaded but no longer applied.
        assertEquals(2, record("t1002").mSatuts);
    }

    @Test
    public void deleteFromTheLocalGridRemovesTheDownload() throws Exception {
        download("Sunset");
        // Keeps the URL before deleting, because the record that holds it goes away.
        String url = record("t1003").mUrl;
        // an item URI without a selection changes and deletes its own row alone
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Inserts a separate row t9 through the provider; update and delete on its item URI with
        // no selection must each touch one row only.
        Uri themes = ContentUriHelper.getInstance().getContentUri(RuntimeEnvironment.getApplication(), false, 1);
        ContentValues values = new ContentValues();
        values.put("only_id", "t9");
        Uri row = ContentUris.withAppendedId(themes, ContentUris.parseId(resolver.insert(themes, values)));
        assertEquals(1, resolver.update(row, values, null, null));
        assertEquals(1, resolver.delete(row, null, null));
        // Sunset's record surviving shows that the item delete did not spill onto other rows.
        assertNotNull(record("t1003"));
        ThemeLocalActivity local = Robolectric.buildActivity(ThemeLocalActivity.class).setup().get();
        GridView grid = local.findViewById(R.id.grid_view);
        waitFor(() -> grid.getChildCount() == 2);
        // A long press puts the grid into edit mode; index 1 is Sunset, after the default entry.
        local.onItemLongClick(grid, grid.getChildAt(1), 1, 1);
        waitFor(() -> grid.getChildAt(1).findViewById(R.id.right_corner).getVisibility() == View.VISIBLE);
        grid.getChildAt(1).findViewById(R.id.right_corner).performClick();
        // Deleting asks for confirmation first; the dialog's positive button carries it out.
        ShadowDialog.getLatestDialog().findViewById(com.brironia.R.id.confirm_positive).performClick();
        // One item remains, the default entry, and both the record and the file are gone.
        waitFor(() -> grid.getChildCount() == 1);
        assertNull(record("t1003"));
        assertFalse(StorageUtils.getThemeFile(local, "t1003", url).exists());
    }

    @Test
    public void searchFindsThemesKeepsTheKeywordAndRefusesAnEmptySearch() throws Exception {
        ActivityController<ThemeSearchActivity> controller = Robolectric.buildActivity(ThemeSearchActivity.class).setup();
        ThemeSearchActivity search = controller.get();
        EditText edit = search.findViewById(R.id.search_edit_text);
        // Searching with an empty box shows a toast and leaves the results layout GONE.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Type something to search for", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.findViewById(R.id.search_content_layout).getVisibility());

        edit.setText("green");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View results = search.findViewById(R.id.search_content_layout);
        // The keyword green matches only Forest.
        waitFor(() -> texts(results, R.id.theme_name).size() == 1);
        assertEquals(List.of("Forest"), texts(results, R.id.theme_name));
        // recreated, the screen keeps its one results fragment
        search = controller.recreate().get();
        ((EditText) search.findViewById(R.id.search_edit_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // After recreate, another search must reuse the results fragment instead of adding a
        // second one.
        assertEquals(1, search.getSupportFragmentManager().getFragments().size());

        // The screen is torn down fully, so the history seen next must have been saved outside the
        // activity.
        controller.pause().stop().destroy();
        ThemeSearchActivity again = Robolectric.buildActivity(ThemeSearchActivity.class).setup().get();
        // The history holds green alone; the empty search added nothing to it.
        assertEquals(List.of("green"), texts(again.findViewById(R.id.search_history_lv), R.id.history_item_text));
    }
}
