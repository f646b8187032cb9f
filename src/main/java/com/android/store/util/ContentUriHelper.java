/*
 * Process-wide helper holding one Volley request queue, a cached list of theme records read from
 * the database, and the JSON parser. Call getInstance, then init with any context, before sending
 * requests or loading images, because init creates the queue. Image loading tags each view before
 * a request and checks the tag when the reply arrives, so a view reused for another item ignores
 * late answers. Wallpaper previews are tracked by path while in flight, so that isDownloading can
 * be asked about them. On arrival they are scaled to the screen height and centred.
 */
package com.android.store.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.store.R;
import com.android.store.db.WallpaperDbHelper;
import com.android.store.model.ImageLoadInfo;
import com.android.store.model.ThemeInfo;
import com.android.store.model.WallpaperInfo;
import com.android.store.widget.WallpaperPreviewImageView;
import com.android.store.widget.WallpaperPreviewSeekBar;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.custom.RecyclingImageView;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * The store's shared helper: its provider's URIs and cached records, the request queue that talks
 * to the store server, image loading and messages.
 */
public class ContentUriHelper {

    private static ContentUriHelper sInstance;

    private Context context;
    private RequestQueue queue;
    /**
     * Gates showToast; it stays false until setActive(true) is called.
     */
    private boolean active;
    /**
     * Null until the first getLocalThemes; after that, the same list object is returned until a
     * reload.
     */
    private ArrayList<ThemeInfo> localThemes;
    private final JsonParser parser = new JsonParser();
    /** The wallpapers whose preview images are on their way from the server. */
    private final HashSet<String> loadingPreviews = new HashSet<>();

    public static synchronized ContentUriHelper getInstance() {
        // Lazily creates the single instance; the method is synchronized, so two threads cannot
        // create two instances.
        if (sInstance == null) {
            sInstance = new ContentUriHelper();
        }
        return sInstance;
    }

    public synchronized void init(Context context) {
        // Only the first init takes effect; later calls keep the first application context and
        // queue.
        if (this.context == null) {
            // The application context outlives any activity, so holding it here keeps no closed
            // screen alive.
            this.context = context.getApplicationContext();
            queue = Volley.newRequestQueue(this.context);
        }
    }

    /** Messages show only while a store screen is open. */
    public void setActive(boolean active) {
        this.active = active;
    }

    // ---- provider ----

    public String getAuthority(Context context) {
        return context.getPackageName() + ".elegantprovider";
    }

    /** The themes (1) or wallpapers (2) table; with {@code item}, its item URI that update and delete take. */
    public Uri getContentUri(Context context, boolean item, int table) {
        Uri uri = Uri.parse("content://" + getAuthority(context) + (table == 1 ? "/theme" : "/wallaper"));
        // The item URI always ends in id 1, whichever record the caller means.
        return item ? ContentUris.withAppendedId(uri, 1) : uri;
    }

    public Uri buildUri(Context context, boolean item, int table) {
        return getContentUri(context, item, table);
    }

    public Uri getThemesUri(Context context, boolean item, int table) {
        return getContentUri(context, item, table);
    }

    /** The themes on record; {@code reload} reads them again, else the list read last is kept. */
    public synchronized ArrayList<ThemeInfo> getLocalThemes(Context context, boolean reload) {
        // Reads the database on the caller's thread when asked to or when nothing is cached; all
        // callers share the same list object.
        if (reload || localThemes == null) {
            localThemes = WallpaperDbHelper.queryThemes(context);
        }
        return localThemes;
    }

    public ArrayList<ThemeInfo> getCachedThemes(Context context, boolean reload) {
        return getLocalThemes(context, reload);
    }

    public ArrayList<ThemeInfo> loadThemes(Context context, boolean reload) {
        return getLocalThemes(context, reload);
    }

    /** Drops the records of downloaded themes whose files are gone. */
    public void scanLocalThemes(Activity activity) {
        // Reads fresh from the database rather than from the cached list, so records added since
        // the last load are checked too.
        for (ThemeInfo info : WallpaperDbHelper.queryThemes(activity)) {
            // Only records with status 2 or 5 are checked; records with other statuses stay even
            // when they have no file.
            if ((info.mSatuts == 2 || info.mSatuts == 5) && StorageUtils.findDownloadedTheme(activity, info._id, info.mUrl) == null) {
                WallpaperDbHelper.delete(activity, info);
            }
        }
    }

    // ---- messages ----

    public void showToast(Context context, int resId) {
        // Shows no toast before setActive(true) or without a context; handleErrorCode passes the
        // context from init, which is null before init runs.
        if (active && context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    public void showMessage(Context context, int resId) {
        showToast(context, resId);
    }

    // ---- server ----

    /** Sends a request to the store server; {@code page} and {@code offline} tell what it is for. */
    public void addRequest(Context context, Request<?> request, int page, boolean offline) {
        // The queue is created by init, so init must run before any request is added.
        queue.add(request);
    }

    public void loadRequest(Context context, Request<?> request, int page, boolean offline) {
        addRequest(context, request, page, offline);
    }

    public void sendRequest(Context context, Request<?> request, int page, boolean offline) {
        addRequest(context, request, page, offline);
    }

    /** The server refused the request (code 103): its cached reply is dropped. */
    public void handleErrorCode(String url) {
        // Removing the cached entry for the url makes the next request for it go to the server
        // instead of being answered from Volley's cache.
        queue.getCache().remove(url);
        showToast(context, R.string.try_later);
    }

    public JsonParser getGson() {
        return parser;
    }

    // ---- images ----

    public void loadThumbnail(ThemeInfo info, RecyclingImageView view, int placeholder, int width, int height) {
        // Loads the theme's thumbnail url with no error image (0) and no local file.
        loadImage(new ImageLoadInfo(view, info.mThemeThumbnailUrl, width, height, placeholder, 0), null, 0x30);
    }

    /**
     * Shows the image of {@code info} in its view: from {@code file} when that exists, else from
     * the server. A reply shows only while the view's tag is still the image's url (mode 0x30).
     */
    public void loadImage(final ImageLoadInfo info, File file, int mode) {
        final ImageView view = info.view;
        // Tagging first means that a reply for an earlier url this recycled view showed fails the
        // checks below and is dropped.
        view.setTag(info.url);
        if (info.placeholderRes != 0) {
            // The placeholder shows while the file is decoded or the request runs; a value of 0
            // keeps whatever image the view already has.
            view.setImageResource(info.placeholderRes);
        }
        // The file is decoded at full size on the calling thread; a missing or undecodable file
        // falls through to the network.
        Bitmap bitmap = file != null && file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (!TextUtils.isEmpty(info.url)) {
            // Width and height cap the decoded size, and CENTER_CROP tells Volley how to fit the
            // image within those bounds.
            queue.add(new ImageRequest(info.url, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap response) {
                    // Volley delivers replies on the main thread; the view takes the bitmap only
                    // if it is still tagged with this url.
                    if (info.url.equals(view.getTag())) {
                        view.setImageBitmap(response);
                    }
                }
            }, info.width, info.height, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failure shows the error image only when one is given and the view still
                    // belongs to this url.
                    if (info.errorRes != 0 && info.url.equals(view.getTag())) {
                        view.setImageResource(info.errorRes);
                    }
                }
            }));
        }
    }

    /** Images load alike while a list flings. */
    public void setFlinging(boolean flinging) {
    }

    public synchronized boolean isDownloading(String path) {
        // True from the moment a server preview request is queued until that request succeeds or
        // fails.
        return loadingPreviews.contains(path);
    }

    /**
     * Shows the wallpaper {@code info} on its pager page {@code view}: from {@code file} when
     * {@code local}, else from the server's {@code url}. The image fills the screen's height and
     * is centred; the part wider than the screen is what the seek bar pans.
     */
    public void loadImage(final Activity activity, String url, File file, final WallpaperPreviewImageView view,
            final WallpaperPreviewSeekBar seekBar, final ImageView loading, boolean local, final WallpaperInfo info) {
        if (local) {
            // A local file that is missing or cannot be decoded leaves the page unchanged, its
            // loading spinner included.
            Bitmap bitmap = file != null && file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
            if (bitmap != null) {
                showPreview(activity, bitmap, view, seekBar, loading, info);
            }
            return;
        }
        // Adds under the same lock that isDownloading and loaded take.
        synchronized (this) {
            loadingPreviews.add(info.path);
        }
        // Width and height of 0 ask Volley for the image at full size, which showPreview then
        // scales itself.
        queue.add(new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                // The path is released before the image is shown, and on errors too, so
                // isDownloading turns false once any reply has come.
                loaded(info);
                showPreview(activity, response, view, seekBar, loading, info);
            }
        }, 0, 0, ImageView.ScaleType.CENTER, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loaded(info);
            }
        }));
    }

    private synchronized void loaded(WallpaperInfo info) {
        loadingPreviews.remove(info.path);
    }

    private void showPreview(Activity activity, Bitmap bitmap, WallpaperPreviewImageView view,
            WallpaperPreviewSeekBar seekBar, ImageView loading, WallpaperInfo info) {
        // the page may show another wallpaper by now
        if (view.getTag() != info) {
            return;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Fits the image to the screen height. Example: a 1440x1280 image on a 1080x1920 screen
        // scales by 1920 / 1280 = 1.5 to 2160 px wide.
        float scale = (float) metrics.heightPixels / bitmap.getHeight();
        // translationOffset receives the scaled width, 2160 in that example.
        view.translationOffset = bitmap.getWidth() * scale;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Shifts the image left by half the overflow to centre it: (1080 - 2160) / 2 = -540,
        // leaving 540 px hidden on each side.
        matrix.postTranslate((metrics.widthPixels - view.translationOffset) / 2, 0);
        view.setImageBitmap(bitmap);
        view.setImageMatrix(matrix);
        // The page is marked interactive only once an image is in place.
        view.interactive = true;
        // Only the page the seek bar is currently bound to takes over the bar and hides the
        // spinner; other pages just keep their image.
        if (seekBar.getWallpaperPreviewImageView() == view) {
            seekBar.setPreviewImage(view);
            loading.clearAnimation();
            loading.setVisibility(View.INVISIBLE);
        }
    }
}
