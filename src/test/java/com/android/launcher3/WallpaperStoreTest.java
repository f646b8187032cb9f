/*
 * Drives the wallpaper store's screens under Robolectric against the local store server, and
 * reuses waitFor from ThemeStoreTest to poll while loads and downloads finish on other threads.
 * Tiles are found by their WallpaperInfo tag rather than by text, and a wallpaper's state is read
 * from its file on storage and its WallpaperDbHelper record. The helpers build on one another:
 * openStore opens the first tab, open goes from it to a detail screen, and download taps Download
 * there. Tests cover browsing and category paging, panning with the detail slider and loading the
 * next page, setting a wallpaper, sharing it and deleting it from either screen.
 */
package com.android.launcher3;

import static com.android.launcher3.ThemeStoreTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.store.R;
import com.android.store.activity.DetailsActivity;
import com.android.store.activity.wallpaper.WallpaperDetailActivity;
import com.android.store.activity.wallpaper.WallpaperLocalActivity;
import com.android.store.activity.wallpaper.WallpaperMainActivity;
import com.android.store.db.WallpaperDbHelper;
import com.android.store.fragment.wallpaper.WallpaperCategoryFragment;
import com.android.store.model.WallpaperInfo;
import com.android.store.util.StorageUtils;
import com.android.store.widget.DownloadButton;
import com.android.store.widget.WallpaperPreviewViewPager;
import com.brironia.activity.WallpaperEntrance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import storeserver.StoreServer;

/** The wallpaper store against the stand-in store server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperStoreTest {

    @Before
    public void startServer() throws Exception {
        // Every test starts with the server up, external storage mounted and the storage
        // permissions granted, so downloads have somewhere to go.
        StoreServer.startLocal();
        // a device whose storage is there
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The tiles shown under {@code view}, with the wallpapers they stand for. */
    private static List<View> tiles(View view) {
        List<View> out = new ArrayList<>();
        // A visible view tagged with a WallpaperInfo counts as a tile and is not searched further;
        // hidden subtrees are skipped.
        if (view.getVisibility() == View.VISIBLE && view.getTag() instanceof WallpaperInfo) {
            out.add(view);
        } else if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(tiles(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Tile ids in depth-first order, which is the order the assertions compare.
     */
    private static List<String> ids(View view) {
        List<String> ids = new ArrayList<>();
        for (View tile : tiles(view)) {
            ids.add(((WallpaperInfo) tile.getTag()).id);
        }
        return ids;
    }

    private static View tile(View view, String id) {
        for (View tile : tiles(view)) {
            if (((WallpaperInfo) tile.getTag()).id.equals(id)) {
                return tile;
            }
        }
        // An absent id fails the test with that id in the message.
        throw new AssertionError(id);
    }

    /** Opens the wallpaper store as its entrance does. */
    private static WallpaperMainActivity openStore() throws InterruptedException {
        WallpaperEntrance entrance = Robolectric.buildActivity(WallpaperEntrance.class).setup().get();
        WallpaperMainActivity store = Robolectric.buildActivity(WallpaperMainActivity.class,
                shadowOf(entrance).getNextStartedActivity()).setup().get();
        View popular = store.fragments[0].getView();
        // A page holds six wallpapers, so six tiles mean the first tab has loaded.
        waitFor(() -> ids(popular).size() == 6);
        return store;
    }

    /** Opens the wallpaper {@code id} of the first tab, as a tap on it does. */
    private static WallpaperDetailActivity open(String id) throws InterruptedException {
        WallpaperMainActivity store = openStore();
        tile(store.fragments[0].getView(), id).performClick();
        WallpaperDetailActivity detail = Robolectric.buildActivity(WallpaperDetailActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().get();
        // The seek bar turns visible once the detail screen is ready to use.
        waitFor(() -> detail.findViewById(R.id.seek_bar).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static String label(WallpaperDetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.tv_item_download_bottom)).getText().toString();
    }

    /** Downloads the wallpaper {@code id} from its detail screen, which then offers to set it. */
    private static WallpaperDetailActivity download(String id) throws InterruptedException {
        WallpaperDetailActivity detail = open(id);
        assertEquals("Download", label(detail));
        detail.findViewById(R.id.tv_item_download_bottom).performClick();
        DownloadButton button = detail.findViewById(R.id.download_btn);
        // Unlike the theme test, only the button state is awaited; the tests check the file and
        // the record themselves.
        waitFor(() -> button.getStatus() == DownloadButton.DownloadStatus.APPLY);
        return detail;
    }

    private static File file(String id) {
        // The path comes from the store's folder name and the file URL built from the current base
        // URL, so it matches the download only while the property still points at the server used
        // for it.
        return StorageUtils.resolveFile(RuntimeEnvironment.getApplication(), ".WallpaperResources",
                System.getProperty("store.base.url") + "/files/wallpapers/" + id + ".png");
    }

    private static boolean recorded(String id) {
        for (WallpaperInfo info : WallpaperDbHelper.queryAll(RuntimeEnvironment.getApplication())) {
            if (info.id.equals(id)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void browseListsWallpapersByTabAndByCategory() throws Exception {
        WallpaperMainActivity store = openStore();
        // most downloaded first, six to a page
        assertEquals(List.of("w04", "w02", "w06", "w08", "w01", "w03"), ids(store.fragments[0].getView()));

        ((ViewPager) store.findViewById(R.id.tab_pager)).setCurrentItem(1);
        View newest = store.fragments[1].getView();
        waitFor(() -> ids(newest).size() == 6);
        // The second tab shows another ordering of six.
        assertEquals(List.of("w05", "w06", "w08", "w03", "w07", "w02"), ids(newest));

        ((ViewPager) store.findViewById(R.id.tab_pager)).setCurrentItem(2);
        View categories = store.fragments[2].getView();
        waitFor(() -> categories.findViewById(R.id.category_name) != null);
        ((View) categories.findViewById(R.id.category_name).getParent().getParent()).performClick();
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().get();
        View list = details.findViewById(R.id.theme_tab_content);
        // The first category, Nature, holds four wallpapers.
        waitFor(() -> ids(list).size() == 4);
        assertEquals(List.of("w01", "w02", "w05", "w07"), ids(list));
        assertEquals("Nature", ((TextView) details.findViewById(R.id.tv_titlebar)).getText().toString());

        // with 30 categories a page loads only at the end of the list, and no more after an empty page
        WallpaperCategoryFragment fragment = (WallpaperCategoryFragment) store.fragments[2];
        JSONArray typeList = new JSONArray();
        for (int i = 0; i < 30; i++) {
            typeList.put(new JSONObject().put("name", "c" + i).put("type", "c" + i));
        }
        // Feeds 30 categories straight into the fragment's response handler, without the server.
        fragment.onResponse(new JSONObject().put("data", new JSONObject().put("typeList", typeList)));
        AbsListView list2 = categories.findViewById(R.id.tab_content);
        View loadMore = categories.findViewById(R.id.load_more_bar);
        // First item 0 plus 5 visible reaches only item 5 of 33, far from the end, so going idle
        // loads nothing and the load-more bar stays GONE.
        fragment.onScroll(list2, 0, 5, 33);
        fragment.onScrollStateChanged(list2, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(View.GONE, loadMore.getVisibility());
        fragment.onResponse(new JSONObject().put("data", new JSONObject().put("typeList", new JSONArray())));
        // After an empty page, 28 plus 5 visible reaches all 33 items, yet no further page loads.
        fragment.onScroll(list2, 28, 5, 33);
        fragment.onScrollStateChanged(list2, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(View.GONE, loadMore.getVisibility());
    }

    @Test
    public void detailPansTheWallpaperAndLoadsTheNextPageNearTheEnd() throws Exception {
        // opened without the list, the screen closes
        assertTrue(Robolectric.buildActivity(WallpaperDetailActivity.class, new Intent().putExtra("type", 1)).create().get().isFinishing());
        WallpaperDetailActivity detail = open("w04");
        WallpaperPreviewViewPager pager = detail.findViewById(R.id.viewpager);
        float[] before = new float[9];
        // Takes the image matrix of page 0 before the drag, to compare its x translation after it.
        pager.getPageView(0).getImageMatrix().getValues(before);
        View track = detail.findViewById(R.id.seekbar_bg);
        long now = SystemClock.uptimeMillis();
        track.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 5, 0));
        // Drags the slider track 30 px to the right, from x 100 to x 130.
        track.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 130, 5, 0));
        float[] after = new float[9];
        pager.getPageView(0).getImageMatrix().getValues(after);
        // the slider moves right, the image left
        assertTrue(after[Matrix.MTRANS_X] < before[Matrix.MTRANS_X]);
        // The slider starts centred, offset by half of track width minus slider width; after the
        // drag it sits 30 px past that point, within half a pixel.
        assertEquals(30f, detail.findViewById(R.id.seekbar_slider).getTranslationX()
                - (detail.getResources().getDimensionPixelSize(R.dimen.wallpaper_seekbar_bg_width)
                - detail.getResources().getDimensionPixelSize(R.dimen.wallpaper_seekbar_slider_width)) / 2, 0.5f);

        // Moving to the second page is close to the end of the six loaded, so the next page loads,
        // and the adapter grows to eight items.
        pager.setCurrentItem(1);
        waitFor(() -> pager.getAdapter().getCount() == 8);
    }

    @Test
    public void setPutsTheDownloadOnTheHomeScreenAndTheLocalListShowsItInUse() throws Exception {
        // The launcher runs first so it can take the intent that the detail screen sends home.
        ActivityController<BrironiaLauncher> launcher = Robolectric.buildActivity(BrironiaLauncher.class).setup();
        StartLauncher.settle();
        WallpaperDetailActivity detail = download("w04");
        assertTrue(file("w04").exists());
        assertTrue(recorded("w04"));

        // On a downloaded wallpaper the same button sets it, then the screen finishes.
        detail.findViewById(R.id.tv_item_download_bottom).performClick();
        waitFor(detail::isFinishing);
        // The system wallpaper's corner pixel shows the downloaded image was set.
        assertEquals(0xFF6A1B9A, shadowOf(WallpaperManager.getInstance(detail))
                .getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        Intent home = shadowOf(detail).getNextStartedActivity();
        // The home intent carries apply_wallpaper set to true, and the launcher receives it
        // through newIntent.
        assertTrue(home.getBooleanExtra("apply_wallpaper", false));
        launcher.newIntent(home);
        StartLauncher.settle();

        download("w02");
        WallpaperLocalActivity local = Robolectric.buildActivity(WallpaperLocalActivity.class).setup().get();
        View grid = local.findViewById(R.id.wallpaper_local_gridview);
        waitFor(() -> ids(grid).size() == 2);
        // newest download first; the corner marks the one in use
        assertEquals(List.of("w02", "w04"), ids(grid));
        // Outside edit mode the delete corner is hidden, and the first center corner in the grid
        // has the apply_home_btn drawable.
        assertEquals(View.GONE, grid.findViewById(R.id.left_corner).getVisibility());
        assertEquals(R.drawable.apply_home_btn, shadowOf(((android.widget.ImageView) grid.findViewById(R.id.center_corner))
                .getDrawable()).getCreatedFromResId());
        // Opening w04 from the local grid shows In use on its detail screen.
        tile(grid, "w04").performClick();
        WallpaperDetailActivity saved = Robolectric.buildActivity(WallpaperDetailActivity.class,
                shadowOf(local).getNextStartedActivity()).setup().get();
        assertEquals("In use", label(saved));
    }

    @Test
    public void shareOffersTheDownloadedImageToOtherApps() throws Exception {
        WallpaperDetailActivity detail = download("w06");
        detail.findViewById(R.id.iv_btn_item_download_bottom_share).performClick();
        // Sharing asks for confirmation first; confirming starts a chooser.
        ShadowDialog.getLatestDialog().findViewById(com.brironia.R.id.confirm_positive).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The chooser wraps an ACTION_SEND whose stream URI can be opened through the content
        // resolver.
        assertNotNull(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(image));
    }

    @Test
    public void deleteRemovesTheDownloadFromTheDetailScreenAndFromTheLocalList() throws Exception {
        WallpaperDetailActivity detail = download("w08");
        detail.findViewById(R.id.iv_btn_item_download_bottom_delete).performClick();
        // After confirmation the delete happens at once: the label goes back to Download and both
        // the file and the record are removed.
        ShadowDialog.getLatestDialog().findViewById(com.brironia.R.id.confirm_positive).performClick();
        assertEquals("Download", label(detail));
        assertFalse(file("w08").exists());
        assertFalse(recorded("w08"));

        download("w01");
        WallpaperLocalActivity local = Robolectric.buildActivity(WallpaperLocalActivity.class).setup().get();
        View grid = local.findViewById(R.id.wallpaper_local_gridview);
        waitFor(() -> ids(grid).size() == 1);
        // A long press on the local tile shows its left corner, and a tap on that corner deletes
        // it with no dialog.
        tile(grid, "w01").performLongClick();
        View corner = grid.findViewById(R.id.left_corner);
        waitFor(() -> corner.getVisibility() == View.VISIBLE);
        corner.performClick();
        waitFor(() -> ids(grid).isEmpty());
        // The grid empties, a Deleted toast appears, and the file and the record are both gone.
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(file("w01").exists());
        assertFalse(recorded("w01"));
    }
}
