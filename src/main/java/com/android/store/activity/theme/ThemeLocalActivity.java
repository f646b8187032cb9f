/*
 * Shows the themes on the device in a three-column grid, with a fixed default-theme tile at
 * position 0 and each stored theme at grid position n mapped to themes[n-1]. The list is loaded by
 * a ThemeListLoader, started both at creation and whenever the observed themes URI changes. The
 * grid gets its adapter only when LocalHandler receives message 0. A long press turns on edit
 * mode, in which qualifying items show a delete button that leads through showDeleteDialog; a tap
 * or Back leaves edit mode again. Tapping the default tile applies it through the launcher intent,
 * other tiles open ThemeDetailActivity, and an applied result from there is passed up and closes
 * this screen.
 */
package com.android.store.activity.theme;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.store.R;
import com.android.store.activity.ObserverActivity;
import com.android.store.db.WallpaperDbHelper;
import com.android.store.download.WallpaperDownloader;
import com.android.store.model.ImageLoadInfo;
import com.android.store.model.ThemeInfo;
import com.android.store.util.ContentUriHelper;
import com.android.store.util.ExitHelper;
import com.android.store.util.StorageUtils;
import com.android.store.util.ThemeStateHelper;
import com.android.store.widget.ThemeLocalItem;
import com.common.util.hash.PathHasher;
import com.brironia.dialog.ConfirmDialog;
import com.brironia.utils.FileStats;
import com.brironia.util.ImmersiveHelper;
import com.brironia.util.ScreenUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ThemeLocalActivity extends ObserverActivity implements android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener, android.widget.AdapterView.OnItemLongClickListener
{

    /**
     * Starts with an empty list, edit mode off and the default tile marked as the active theme
     * until something clears it.
     */
    public ThemeLocalActivity()
    {
        themes = new ArrayList<ThemeInfo>();
        editMode = false;
        isDefaultThemeActive = true;
    }

    /**
     * Sets the default-theme flag to false on the given activity and always returns false; getView
     * then hides the default tile's corner button, and a tap on that tile applies the default
     * theme instead of showing a toast.
     */
    static boolean clearDefaultThemeActive(ThemeLocalActivity activity)
    {
        activity.isDefaultThemeActive = false;
        return false;
    }

    /**
     * Turns edit mode off on the given activity and always returns false; nothing is refreshed
     * here, so the adapter must be notified before the delete buttons go away.
     */
    static boolean clearEditMode(ThemeLocalActivity activity)
    {
        activity.editMode = false;
        return false;
    }

    /**
     * Watches the same themes URI as ThemeMainActivity, so any change there runs loadLocalThemes
     * again.
     */
    @Override
    public final Uri getObservedUri()
    {
        return ContentUriHelper.getInstance().getThemesUri(this, false, 1);
    }

    @Override
    public final void onObservedContentChanged()
    {
        loadLocalThemes();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.theme_local_activity);
        handler = new LocalHandler(this);
        ContentUriHelper.getInstance().scanLocalThemes(this);
        loadLocalThemes();
        ((TextView)findViewById(R.id.tv_titlebar)).setText(R.string.menu_themes);
        findViewById(R.id.iv_back).setOnClickListener(this);
        LinearLayout linearlayout = (LinearLayout) findViewById(R.id.content_container);
        int statusBarHeight = ImmersiveHelper.getStatusBarHeight(this);
        // Pads only when a status bar height is reported, moving content below the status bar
        // while keeping the other three paddings.
        if(statusBarHeight > 0)
            linearlayout.setPadding(linearlayout.getPaddingLeft(), statusBarHeight, linearlayout.getPaddingRight(), linearlayout.getPaddingBottom());
        findViewById(R.id.my_content).setOnClickListener(new MyContentClickListener(this));
        gridView = (GridView) findViewById(R.id.grid_view);
        // The adapter is built here but not attached; LocalHandler attaches it to the grid when
        // message 0 arrives, so the grid stays empty until then.
        adapter = new LocalAdapter();
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // An apply inside ThemeDetailActivity is forwarded as this screen's result and closes it,
        // so ThemeMainActivity, which started this screen with the same request code, finishes
        // too.
        if(requestCode == ThemeBaseDetailActivity.REQUEST_CODE_PREVIEW_APPLY && resultCode == ThemeBaseDetailActivity.RESULT_CODE_APPLIED)
        {
            setResult(resultCode);
            finish();
        }
    }

    /**
     * Each call starts a new ThemeListLoader, once at creation and again on every observed content
     * change.
     */
    private void loadLocalThemes()
    {
        (new ThemeListLoader(this)).start();
    }

    @Override
    public void onClick(View view)
    {
        if(view.getId() == R.id.iv_back)
        {
            finish();
        }
    }

    /**
     * Returns the cached thumbnail decoded from a file named by the theme id and the hash of its
     * thumbnail URL. When the file is missing, cannot be decoded or decoding runs out of memory, a
     * ThumbnailDownloader is started for a path under the resource directory and null is returned,
     * so the caller shows no grey preview on this bind.
     */
    private Bitmap getThumbnailBitmap(ThemeInfo themeinfo)
    {
        File file = new File((new StringBuilder(String.valueOf(StorageUtils.getStorageRoot(this)))).append(File.separator).append("XLaunchers").append(File.separator).append("elegant").append(File.separator).append(".ThemeResources").append(File.separator).append(themeinfo._id).append(File.separator).append(PathHasher.hash(themeinfo.mThemeThumbnailUrl)).append(".jpg").toString());
        if(file.exists()) {
            try
            {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if(bitmap != null)
                    return bitmap;
            }
            catch(OutOfMemoryError outofmemoryerror) { }
        }
        // No usable cached thumbnail: fetch it in the background
        File downloadFile = new File((new StringBuilder(String.valueOf(StorageUtils.getResourceDir(this, ".ThemeResources")))).append(File.separator).append(themeinfo._id).append(File.separator).append(PathHasher.hash(themeinfo.mThemeThumbnailUrl)).append(".jpg").toString());
        (new ThumbnailDownloader(this, themeinfo, downloadFile)).start();
        return null;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if(handler != null)
        {
            // Drops any pending attach message and clears the weak reference, so a message handled
            // later finds no activity and does nothing.
            handler.removeMessages(0);
            if(handler.activityRef != null)
                handler.activityRef.clear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyevent)
    {
        // Back in edit mode with a non-empty list only leaves edit mode and does
        // not close the screen.
        if(keyCode == KeyEvent.KEYCODE_BACK && editMode && themes.size() != 0)
        {
            editMode = false;
            adapter.notifyDataSetChanged();
            return true;
        } else
        {
            return super.onKeyDown(keyCode, keyevent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
    {
        // In edit mode any tap, on whichever tile, only leaves edit mode and refreshes the grid.
        if(editMode)
        {
            editMode = false;
            adapter.notifyDataSetChanged();
        } else
        if(position == 0)
        {
            // Tapping the default tile while it is already active only shows a toast.
            if(isDefaultThemeActive)
            {
                ContentUriHelper.getInstance().showToast(this, R.string.theme_already_applied);
            } else
            {
                // Asks the launcher to switch to its default theme; a failed start is only logged,
                // and the stored theme state is cleared and the screen closed either way.
                Intent intent = StorageUtils.getLauncherIntent(this);
                intent.putExtra("action", "com.brironia.theme.defaulttheme");
                try
                {
                    startActivity(intent);
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
                ThemeStateHelper.clearAppliedTheme(getApplicationContext());
                WallpaperDbHelper.setCurrentTheme(getApplicationContext(), null);
                setResult(ThemeBaseDetailActivity.RESULT_CODE_APPLIED);
                finish();
                ExitHelper.finishAll();
            }
        } else
        {
            Bundle bundle = new Bundle();
            // Grid position n shows themes[n-1] because position 0 is the default tile; for
            // example, position 1 opens the first stored theme.
            bundle.putParcelable("theme_info", themes.get(position - 1));
            Intent detailIntent = new Intent(getApplicationContext(), ThemeDetailActivity.class);
            detailIntent.putExtras(bundle);
            startActivityForResult(detailIntent, ThemeBaseDetailActivity.REQUEST_CODE_PREVIEW_APPLY);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterview, View view, int position, long id)
    {
        // A long press while already in edit mode changes nothing but still returns true, which
        // consumes the event so no click follows it.
        if(editMode)
            return true;
        editMode = true;
        adapter.notifyDataSetChanged();
        return true;
    }

    /**
     * Takes the theme out of the list and refreshes the grid before deleting its files through
     * StorageUtils. Example: with two themes, position 2 removes themes[1], while position 3 only
     * refreshes.
     */
    static void removeTheme(ThemeLocalActivity activity, int position)
    {
        // A position beyond the list (the list changed since the item was bound) only refreshes
        // the grid. Otherwise the position removes themes[position - 1].
        if(position > activity.themes.size())
        {
            activity.adapter.notifyDataSetChanged();
            return;
        }
        ThemeInfo themeinfo = activity.themes.get(position - 1);
        activity.themes.remove(themeinfo);
        activity.adapter.notifyDataSetChanged();
        StorageUtils.deleteTheme(activity.getApplicationContext(), themeinfo);
    }

    /**
     * Builds and shows the delete confirmation, passing the grid position on to
     * DeleteConfirmListener; nothing is removed in this method.
     */
    static void showDeleteDialog(ThemeLocalActivity activity, int position)
    {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitle(R.string.dialog_delete_title);
        dialog.setMessage(R.string.dialog_delete_message);
        dialog.setOnConfirmListener(new DeleteConfirmListener(activity, position));
        dialog.show();
    }

    /**
     * Binds the default tile plus every stored theme, sizing each item from the screen width and
     * choosing per item between a plain thumbnail and a grey preview with download progress.
     */
    public final class LocalAdapter extends BaseAdapter
    {

        LocalAdapter()
        {
            columnWidth = 0;
            itemHeight = 0;
            DisplayMetrics metrics = new DisplayMetrics();
            ThemeLocalActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            float density = StorageUtils.getDensity(ThemeLocalActivity.this);
            // Splits the screen width, minus 20dp of spacing, into three columns; for example,
            // 1080px at density 3 gives (1080 - 24 - 36) / 3 = 340px.
            columnWidth = (int)(((float)metrics.widthPixels - 8F * density - density * 12F) / 3F);
            // Keeps a 224:384 thumbnail ratio using integer division plus one; a 340px column
            // gives 130560 / 224 = 582, so 583px.
            itemHeight = (columnWidth * 384) / 224 + 1;
            // Each item fills the column width and is 51dp taller than the thumbnail height.
            itemLayoutParams = new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight + ScreenUtils.dpToPx(ThemeLocalActivity.this.getApplicationContext(), 51.0F));
        }

        @Override
        public final int getCount()
        {
            // One extra slot for the default tile at position 0.
            return themes.size() + 1;
        }

        @Override
        public final Object getItem(int position)
        {
            // Position 0 has no ThemeInfo and yields null.
            return position == 0 ? null : themes.get(position - 1);
        }

        @Override
        public final long getItemId(int position)
        {
            // Ids are the positions themselves, so they do not follow a theme when the list
            // changes.
            return position;
        }

        @Override
        public final View getView(int position, View view, ViewGroup viewgroup)
        {
            View itemView;
            ViewHolder viewholder;
            // A new ThemeLocalItem gets a ViewHolder with its own delete listener; a recycled view
            // reuses its holder, whose position is overwritten below.
            if(view == null)
            {
                viewholder = new ViewHolder();
                try
                {
                    itemView = new ThemeLocalItem(ThemeLocalActivity.this.getApplicationContext());
                    try
                    {
                        viewholder.themeItem = (ThemeLocalItem)itemView;
                        viewholder.themeItem.setLayoutParams(itemLayoutParams);
                        itemView.setTag(viewholder);
                    }
                    catch(OutOfMemoryError ignored) { }
                }
                catch(OutOfMemoryError outofmemoryerror)
                {
                    itemView = view;
                }
            } else
            {
                viewholder = (ViewHolder)view.getTag();
                itemView = view;
            }
            // Updated on every bind, so the holder's delete listener sees the position the view
            // now shows.
            viewholder.position = position;
            if(position == 0)
            {
                // The default tile shows the apply button while the default theme is active and no
                // corner button otherwise.
                if(isDefaultThemeActive)
                    viewholder.themeItem.showApplyButton();
                else
                    viewholder.themeItem.hideCornerButton();
                ThemeLocalItem defaultItem = viewholder.themeItem;
                defaultItem.descriptionText.setVisibility(View.VISIBLE);
                defaultItem.descriptionText.setText(R.string.theme_defualt_name);
                Drawable drawable = defaultItem.getResources().getDrawable(R.drawable.default_theme_img);
                defaultItem.themeImage.setVisibility(View.VISIBLE);
                defaultItem.themeImage.setImageDrawable(drawable);
                viewholder.themeItem.hideProgress();
            }else {
                ThemeInfo themeinfo = themes.get(position - 1);
                // Only a theme with a thumbnail URL gets its title and image set here.
                if(themeinfo.mThemeThumbnailUrl != null)
                {
                    File thumbnailFile = new File(themeinfo.mThemeThumbnailUrl);
                    // The URL is first tried as a local file path; if nothing is there, the hashed
                    // cache file under the resource directory is used instead.
                    if(!thumbnailFile.exists())
                        thumbnailFile = new File((new StringBuilder(String.valueOf(StorageUtils.getResourceDir(ThemeLocalActivity.this, ".ThemeResources")))).append(File.separator).append(themeinfo._id).append(File.separator).append(PathHasher.hash(themeinfo.mThemeThumbnailUrl)).append(".jpg").toString());
                    ThemeLocalItem themelocalitem = viewholder.themeItem;
                    String thumbnailUrl = themeinfo.mThemeThumbnailUrl;
                    themelocalitem.descriptionText.setVisibility(View.VISIBLE);
                    themelocalitem.descriptionText.setText(themeinfo.mTitle);
                    themelocalitem.descriptionText.setVisibility(View.VISIBLE);
                    themelocalitem.themeImage.setVisibility(View.VISIBLE);
                    themelocalitem.themeImage.setTag(thumbnailUrl);
                    ImageLoadInfo loadInfo = new ImageLoadInfo(themelocalitem.themeImage, thumbnailUrl, columnWidth, itemHeight, R.drawable.common_icon_pic_loading, 0);
                    // Loads the thumbnail scaled to the column width and item height, with the
                    // loading placeholder shown meanwhile.
                    ContentUriHelper.getInstance().loadImage(loadInfo, thumbnailFile, 48);
                }
                ThemeInfo statusInfo = themes.get(position - 1);
                // Corner button: status 5 shows apply, status 3 or normal mode hides it, and any
                // other status in edit mode shows delete for this position. This uses the status
                // from before the update further down, which only takes effect on the next bind.
                if(statusInfo.mSatuts == 5)
                    viewholder.themeItem.showApplyButton();
                else
                if(statusInfo.mSatuts == 3 || !editMode)
                    viewholder.themeItem.hideCornerButton();
                else
                    viewholder.themeItem.showDeleteButton(position, viewholder.deleteListener);
                ThemeInfo downloadInfo = themes.get(position - 1);
                // A theme found on disk counts as downloaded: progress is hidden and its status
                // becomes 2 unless it is 5.
                if(StorageUtils.findDownloadedTheme(ThemeLocalActivity.this, downloadInfo._id, downloadInfo.mUrl) != null)
                {
                    viewholder.themeItem.hideProgress();
                    if(downloadInfo.mSatuts != 5)
                        downloadInfo.mSatuts = 2;
                } else
                {
                    // Not on disk: marked 3, given a greyscale copy of its cached thumbnail behind
                    // the progress display, and a download is requested.
                    downloadInfo.mSatuts = 3;
                    Bitmap bitmap = getThumbnailBitmap(downloadInfo);
                    if(bitmap != null)
                    {
                        ThemeLocalItem previewItem = viewholder.themeItem;
                        try
                        {
                            // Keeps a full-colour copy plus a same-size greyscale canvas; running
                            // out of memory leaves the item without them.
                            previewItem.originalBitmap = bitmap.copy(android.graphics.Bitmap.Config.ARGB_4444, true);
                            previewItem.progressBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), android.graphics.Bitmap.Config.ARGB_4444);
                            previewItem.canvas = new Canvas(previewItem.progressBitmap);
                            // Draw a grayscale copy as the not-yet-downloaded background
                            Paint paint = new Paint();
                            ColorMatrix colormatrix = new ColorMatrix();
                            colormatrix.setSaturation(0.0F);
                            paint.setColorFilter(new ColorMatrixColorFilter(colormatrix));
                            previewItem.canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
                        }
                        catch(OutOfMemoryError ignored) { }
                    }
                    ThemeLocalItem progressItem = viewholder.themeItem;
                    progressItem.progressBackground.setVisibility(View.VISIBLE);
                    progressItem.progressText.setVisibility(View.VISIBLE);
                    String themeDir = StorageUtils.getThemeDir(StorageUtils.getStorageRoot(ThemeLocalActivity.this), downloadInfo._id);
                    File file = new File((new StringBuilder(String.valueOf(themeDir))).append("/temp").toString());
                    // A temp file in the theme directory holds saved progress, which is shown
                    // before the download call; a read error is only logged.
                    if(file.exists())
                        try
                        {
                            long progress[] = new long[2];
                            if(file.exists())
                                progress = FileStats.readProgress(file);
                            viewholder.themeItem.updateProgress(progress[1], progress[0]);
                        }
                        catch(IOException ioexception)
                        {
                            ioexception.printStackTrace();
                        }
                    // Called on every bind of an item not yet on disk; the callback receives this
                    // holder, position and ThemeInfo.
                    WallpaperDownloader.download("theme", downloadInfo.mUrl, themeDir, new DownloadCallback(this, position, viewholder, downloadInfo));
                }
            }
            return itemView;
        }

        /**
         * Width of one grid column in pixels; the thumbnail height below is derived from it, and
         * both size image loading.
         */
        int columnWidth;
        int itemHeight;
        private android.widget.AbsListView.LayoutParams itemLayoutParams;
    }

    /**
     * Attaches the adapter to the grid on message 0 and ignores any other message; it holds the
     * activity only weakly, so a pending message does not keep a finished activity alive.
     */
    public static final class LocalHandler extends Handler
    {

        @Override
        public final void handleMessage(Message message)
        {
            // Nothing happens once the activity has been collected or onDestroy has cleared the
            // reference.
            if(message != null && activityRef != null && activityRef.get() != null)
            {
                ThemeLocalActivity themelocalactivity = activityRef.get();
                switch(message.what)
                {
                default:
                    return;

                case 0:
                    if(themelocalactivity.adapter != null)
                    {
                        // Setting the adapter again rebinds every item, which re-runs the disk
                        // checks and download requests in getView.
                        themelocalactivity.gridView.setAdapter(themelocalactivity.adapter);
                    }
                    return;
                }
            }
        }

        WeakReference<ThemeLocalActivity> activityRef;

        LocalHandler(ThemeLocalActivity themelocalactivity)
        {
            activityRef = new WeakReference<>(themelocalactivity);
        }
    }


    /**
     * Per-item view state: the item view, the grid position it currently shows, and one delete
     * listener created with the holder and reused on every rebind.
     */
    final class ViewHolder
    {

        ThemeLocalItem themeItem;
        int position;
        android.view.View.OnClickListener deleteListener;

        ViewHolder()
        {
            deleteListener = new DeleteClickListener(this, ThemeLocalActivity.this);
        }
    }


    LocalHandler handler;
    GridView gridView;
    LocalAdapter adapter;
    /**
     * Stored themes only; grid position n maps to index n-1.
     */
    List<ThemeInfo> themes;
    /**
     * When true, items that qualify show a delete button; a long press sets it, and a tap or Back
     * clears it.
     */
    boolean editMode;
    /**
     * Whether the default theme is the applied one; it decides the default tile's button and what
     * tapping that tile does.
     */
    boolean isDefaultThemeActive;


}
