/*
 * Base detail screen for one theme, built around a download button whose click leads to applying,
 * downloading or resuming the theme. The work runs on separate threads such as DownloadThread,
 * ApplyThread, ResumeDownloadThread and DownloadErrorThread. Download callbacks are filtered by
 * downloadKey and turned into messages for ActivityHandler, which changes the button state and the
 * busy, downloading and applied flags on the thread that created it in onCreate. Subclasses supply
 * loadIntentData, which must set themeInfo before loadThemeResources reads themeInfo._id, as well
 * as the views, apply, delete and status hooks. getThemeUri is called from
 * ObserverActivity.onCreate before loadIntentData runs, so it cannot rely on state that
 * loadIntentData sets.
 */
package com.android.store.activity.theme;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.store.R;
import com.android.store.activity.ObserverActivity;
import com.android.store.db.WallpaperDbHelper;
import com.android.store.download.DownloadCallback;
import com.android.store.download.WallpaperDownloader;
import com.android.store.model.ThemeInfo;
import com.android.store.util.ContentUriHelper;
import com.android.store.util.StorageUtils;
import com.android.store.widget.DownloadButton;
import com.common.util.hash.PathHasher;
import com.brironia.util.NavigationBarUtils;
import com.brironia.util.ScreenUtils;

import java.io.File;
import java.lang.ref.WeakReference;

public abstract class ThemeBaseDetailActivity extends ObserverActivity {
    /**
     * Message codes for ActivityHandler. The value in msg.what selects which button state is shown
     * and which flags change.
     */
    static final int MSG_STAGE_CHANGED = 3;
    static final int MSG_ERROR_DOWNLOAD = 4;
    static final int MSG_RETRY_DOWNLOADING = 5;
    private static final int MSG_DOWNLOADING = 7;
    static final int MSG_INUSE_STATE = 8;
    private static final int MSG_CONNECTING = 9;
    static final int MSG_ACTION_DONE = 16;
    private static final int MSG_RETRY_STATE = 17;
    private static final int MSG_DOWNLOAD_PROGRESS_CHANGED = 18;

    /**
     * When onActivityResult receives RESULT_CODE_APPLIED for REQUEST_CODE_PREVIEW_APPLY, this
     * activity passes the same result to its caller and finishes.
     */
    static final int REQUEST_CODE_PREVIEW_APPLY = 291;
    static final int RESULT_CODE_APPLIED = 801;

    /**
     * Subdirectory name passed to StorageUtils.getStoragePath. Each theme's files sit below it in
     * a folder named by themeInfo._id.
     */
    private static final String RES_PATH_THEME_RESOURCES = ".ThemeResources";

    /** Free space required before a download starts (10 MB). */
    private static final long MIN_REQUIRED_SPACE = 10485760L;

    /**
     * Holds the activity only weakly, so queued messages do not keep a destroyed activity alive.
     * Once the activity has been collected, messages are dropped.
     */
    public static final class ActivityHandler extends Handler {
        private WeakReference<ThemeBaseDetailActivity> activityRef;

        ActivityHandler(ThemeBaseDetailActivity target) {
            activityRef = new WeakReference<ThemeBaseDetailActivity>(target);
        }

        @Override
        public final void handleMessage(Message msg) {
            // Ignores null messages and messages that arrive after the activity is gone.
            if (msg == null || activityRef == null || activityRef.get() == null) {
                return;
            }
            ThemeBaseDetailActivity target = activityRef.get();
            Message message;
            switch (msg.what) {
                case MSG_ACTION_DONE: {
                    target.busy = false;
                    break;
                }
                case MSG_RETRY_STATE: {
                    target.downloadButton.showRetryState();
                    target.busy = false;
                    break;
                }
                // Sent when the theme file is present, either found by startDownload or after
                // onDownloadComplete. The button switches to apply, so the next click goes to
                // applyTheme.
                case MSG_STAGE_CHANGED: {
                    target.downloadButton.showApplyState();
                    target.busy = false;
                    break;
                }

                // Clearing downloading makes the next click after a failure run startDownload
                // again, not startApply.
                case MSG_ERROR_DOWNLOAD: {
                    target.downloadButton.showRetryState();
                    target.busy = false;
                    target.downloading = false;
                    break;
                }

                // Changes only the button. busy stays as the sender set it.
                case MSG_CONNECTING: {
                    target.downloadButton.showConnectingState();
                    break;
                }

                case MSG_DOWNLOADING: {
                    target.downloadButton.showApplyState();
                    target.downloading = true;
                    break;
                }
                // Repeats the tail of startDownload without the space check or database write. It
                // sets the flags and the connecting state, resets WallpaperDownloader, then
                // resumes on a ResumeDownloadThread.
                case MSG_RETRY_DOWNLOADING: {
                    target.downloading = true;
                    target.downloadButton.showDownloadingState();
                    target.busy = true;
                    message = Message.obtain();
                    message.what = MSG_CONNECTING;
                    target.handler.sendMessage(message);

                    WallpaperDownloader.reset();
                    ResumeDownloadThread downloadThread = new ResumeDownloadThread(target);
                    downloadThread.start();
                    break;
                }
                case MSG_DOWNLOAD_PROGRESS_CHANGED: {
                    // Passes total then downloaded size, as DownloadListener.onProgress stored
                    // them in progress[1] and progress[0].
                    target.downloadButton.updateProgress(target.progress[1], target.progress[0]);
                    break;
                }

                // Once applied is set, every later click only shows the "already applied" message.
                case MSG_INUSE_STATE: {
                    target.downloadButton.showInUseState();
                    target.applied = true;
                    break;
                }
            }
        }
    }

    private final class DeleteButtonListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            showDeleteDialog();
        }
    }

    /**
     * Checks run in this order: a running action ignores the click, an applied theme shows a
     * message, apply state calls applyTheme, and downloading state is ignored. With no network a
     * message is shown. Otherwise the click starts a download, or starts apply if one has already
     * begun. Example: after MSG_ERROR_DOWNLOAD the button is in retry state, busy and downloading
     * are both false, and a click with network runs startDownload.
     */
    private final class DownloadClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            if (busy) {
                return;
            }
            if (applied) {
                ContentUriHelper.getInstance().showMessage(ThemeBaseDetailActivity.this, R.string.theme_already_applied);
                return;
            }
            if (downloadButton.getStatus() == DownloadButton.DownloadStatus.APPLY) {
                applyTheme();
                return;
            }
            if (downloadButton.getStatus() == DownloadButton.DownloadStatus.DOWNLOADING) {
                return;
            }

            // check that network is available:
            if (!StorageUtils.isNetworkAvailable(ThemeBaseDetailActivity.this)) {
                ContentUriHelper.getInstance().showMessage(ThemeBaseDetailActivity.this, R.string.theme_no_network);
                return;
            }
            if (!downloading) {
                startDownload();
            } else {
                startApply();
            }
        }
    }

    /**
     * Each callback ignores keys other than downloadKey, so events from other downloads sent to
     * this listener do not touch this screen. UI changes go through the handler, not directly.
     */
    final class DownloadListener extends DownloadCallback {

        @Override
        public final void onProgress(long totalSize, long filesize, long downloadId, String key) {
            if (TextUtils.equals(key, downloadKey)) {
                progress[1] = totalSize;
                progress[0] = filesize;
                Message message = Message.obtain();
                message.what = MSG_DOWNLOAD_PROGRESS_CHANGED;
                handler.sendMessage(message);
            }

        }

        @Override
        public final void onError(int error, String key) {
            if (TextUtils.equals(key, downloadKey)) {
                onDownloadError(error);
            }

        }

        @Override
        public final void onSuccess(Object result, String key) {
            if (TextUtils.equals(key, downloadKey)) {
                onDownloadComplete(key);
            }

        }

        /**
         * Handled like any other download error, plus a message about storage space.
         */
        @Override
        public final void onInsufficientSpace(int error, String key) {
            if (!TextUtils.equals(key, downloadKey)) {
                return;
            }
            onDownloadError(error);
            ContentUriHelper.getInstance().showMessage(ThemeBaseDetailActivity.this, R.string.txt_item_download_bottom_insufficient);
        }
    }

    protected TextView titleView;
    protected View titleBar = null;
    protected DownloadButton downloadButton;

    /**
     * Index 0 holds the downloaded size and index 1 the total size, both written by onProgress.
     * The array is allocated at the end of onCreate.
     */
    protected long[] progress;

    ActivityHandler handler = null;
    protected ThemeInfo themeInfo = null;

    protected boolean cancelled = false;

    /** Set if theme is downloading */
    protected boolean downloading = false;

    /** Set if theme is already applied */
    protected boolean applied = false;

    /** Path to the theme's resource directory */
    protected String themePath = "";

    /** Download key for download manager */
    protected String downloadKey = null;

    /** Flag indicating whether an action (download or apply) is running. */
    private boolean busy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ObserverActivity may already have called finish for a restarted instance and registered
        // the observer through getThemeUri.
        super.onCreate(savedInstanceState);

        try {
            // setup layout:
            setContentView(R.layout.theme_preview_activity);
            handler = new ActivityHandler(this);

            // let the subclass set up its content:
            loadIntentData();
            // Skips the remaining setup if the activity is finishing, whether from the restart
            // handling in ObserverActivity or from anything loadIntentData did.
            if (isFinishing()) {
                return;
            }

            titleBar = findViewById(R.id.theme_titlebar);
            titleView = (TextView) this.findViewById(R.id.tv_titlebar);

            // set up common back button:
            ImageView back = (ImageView) findViewById(R.id.iv_back);
            back.setOnClickListener(new BackButtonListener(this));

            // let the subclass set up its views:
            initViews();

            // initialize theme download button:
            downloadButton = (DownloadButton) this.findViewById(R.id.bottom_download_btn);

            downloadButton.bind(getApplicationContext(), true, new DownloadClickListener(), new DeleteButtonListener(), null);
            // Lifts the bottom bar above the navigation bar, less 18dp of overlap, and never below
            // zero. Example: with a 126px bar and dpToPx returning 54, the padding is 72px. A 40px
            // bar gives -14, which is clamped to 0.
            if (NavigationBarUtils.hasNavigationBar(this)) {
                int height = NavigationBarUtils.getNavigationBarHeight(this);
                if (height > 0) {
                    height = height - ScreenUtils.dpToPx(this, 18.0f);
                    if (height < 0) {
                        height = 0;

                    }

                    LinearLayout bottomContainer = (LinearLayout) findViewById(R.id.bottom_container);
                    bottomContainer.setPadding(0, 0, 0, height);
                }
            }

            // load resources in different thread:
            loadThemeResources();
            progress = new long[2];
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PREVIEW_APPLY && resultCode == RESULT_CODE_APPLIED) {
            setResult(RESULT_CODE_APPLIED);
            finish();
        }
    }

    /**
     * Sets up the subclass content; called right after the layout is set.
     */
    protected abstract void loadIntentData();

    /**
     * Called when the download button is clicked while it is in apply state.
     */
    protected abstract void applyTheme();

    /**
     * Sets up the subclass views; called after the title bar and back button are set up.
     */
    protected abstract void initViews();

    /**
     * Called when the second click listener given to the download button fires.
     */
    protected abstract void showDeleteDialog();

    /**
     * Load theme resources in a separate thread
     */
    protected final void loadThemeResources() {
        // The per-theme folder is <storage path>/.ThemeResources-derived
        // directory/<themeInfo._id>. The work continues on a ThemeResourceLoader thread.
        themePath =
                StorageUtils.getStoragePath(ThemeBaseDetailActivity.this, RES_PATH_THEME_RESOURCES)
                        + File.separator + themeInfo._id;
        ThemeResourceLoader loader = new ThemeResourceLoader(this);
        loader.start();
    }

    /**
     * Download theme resources, or use the files already present
     */
    protected final void startDownload() {
        String resourcesPath = StorageUtils.getStoragePath(getApplicationContext(), RES_PATH_THEME_RESOURCES);
        boolean bSpaceSufficient = false;
        // A download needs a storage path that is not a regular file and strictly more than
        // MIN_REQUIRED_SPACE usable bytes. With 8 MB free, only the message is shown and nothing
        // is started.
        if (resourcesPath != null) {
            File file = new File(resourcesPath);
            bSpaceSufficient = !file.isFile() && file.getUsableSpace() > MIN_REQUIRED_SPACE;
        }
        if (!bSpaceSufficient) {
            ContentUriHelper.getInstance().showMessage(this, R.string.txt_item_download_bottom_insufficient);
            return;
        }
        // The expected file is <resources>/<_id>/<PathHasher hash of mUrl>.amr. If it already
        // exists, the theme is marked with status 2, saved and flagged as downloaded, and the
        // button moves to apply with no network use.
        String downloadId = PathHasher.hash(themeInfo.mUrl);
        String toFile = resourcesPath + File.separator + themeInfo._id;
        File file = new File(toFile, downloadId + ".amr");
        if (file.exists()) {
            StorageUtils.setThemePath(themeInfo, toFile);
            themeInfo.mSatuts = 2;
            WallpaperDbHelper.save(this, themeInfo);
            StorageUtils.setThemeDownloaded(getApplicationContext(), true);
            Message message = Message.obtain();
            message.what = MSG_STAGE_CHANGED;
            handler.sendMessage(message);
            return;
        }

        // check if it can be linked to google play store
        if (Boolean.parseBoolean(themeInfo.isJumpToGooglePlay) && StorageUtils.isAppInstalled(this, "com.android.vending")) {
            // Used only when isJumpToGooglePlay parses as true and the store app is installed. If
            // the store activity cannot be started, the code falls through to the local download.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(themeInfo.mGooglePlayUrl));
                intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return;
            } catch (ActivityNotFoundException ex) {
                // continue in this activity
            }
        }

        // busy and the downloading state are set before the thread starts, so clicks during the
        // download are ignored by DownloadClickListener.
        downloading = true;
        downloadButton.showDownloadingState();
        busy = true;
        Message message = Message.obtain();
        message.what = MSG_CONNECTING;
        handler.sendMessage(message);

        // set status:
        themeInfo.mSatuts = 3;
        // Status 3 is written when a download starts, and status 2 once the file is present.
        WallpaperDbHelper.save(this, themeInfo);

        // begin download:
        String savePath = resourcesPath + File.separator + themeInfo._id;
        StorageUtils.setThemePath(themeInfo, savePath);

        // start the download in a separate thread:
        WallpaperDownloader.reset();
        DownloadThread downloadThread = new DownloadThread(this);
        downloadThread.start();
    }

    /**
     * Apply theme in separate thread.
     */
    protected final void startApply() {
        // busy stays set until a handler message such as MSG_ACTION_DONE, MSG_RETRY_STATE,
        // MSG_STAGE_CHANGED or MSG_ERROR_DOWNLOAD clears it.
        busy = true;
        Message message = Message.obtain();
        message.what = MSG_CONNECTING;
        handler.sendMessage(message);

        WallpaperDownloader.reset();
        new ApplyThread(this).start();
    }

    /**
     * Called after successful download
     * 
     * @param key download key
     */

    protected final void onDownloadComplete(String key) {
        // ActivityHandler does not read message.obj. The button change is posted first, then
        // status 2 is stored with update instead of save.
        Message message = Message.obtain();
        message.what = MSG_STAGE_CHANGED;
        message.obj = key;
        handler.sendMessage(message);
        // set status:
        themeInfo.mSatuts = 2;
        WallpaperDbHelper.update(getApplicationContext(), themeInfo);
        StorageUtils.setThemeDownloaded(getApplicationContext(), true);
    }

    /**
     * called if there is an error downloading the theme
     * 
     * @param error error code
     */
    protected final void onDownloadError(int error) {
        // Error handling runs on its own thread, and ActivityHandler carries any later change back
        // to the button.
        final DownloadErrorThread thread = new DownloadErrorThread(this, error);
        thread.start();
    }

    /** The theme records, whose changes ({@link #handleStatus}) may change this theme's state. */
    public abstract Uri getThemeUri();

    /** Called when the theme records change. */
    protected abstract void handleStatus();

    @Override
    public Uri getObservedUri() {
        // Called from ObserverActivity.onCreate before loadIntentData. A null return means no
        // observer is registered, and handleStatus is never called.
        return getThemeUri();
    }

    @Override
    public void onObservedContentChanged() {
        handleStatus();
    }

}
