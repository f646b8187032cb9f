/*
 * Builds the store's paths from the storage root, hashes urls into file names, and finds, lists
 * and deletes the downloaded files. Directory getters create whatever is missing, while findFile
 * and findDownloadedTheme only test whether a file exists. It also answers network, storage and
 * package checks, and reads the server's reply envelope. setWallpaper puts a file on the home
 * screen and records its name through ThemeStateHelper.
 */
package com.android.store.util;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.android.store.db.WallpaperDbHelper;
import com.android.store.model.ThemeInfo;
import com.android.store.model.WallpaperInfo;
import com.common.util.hash.PathHasher;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Where the store keeps its downloads, and the device facts it checks. Every store directory lies
 * under {@code <external files>/XLaunchers/elegant}; a theme's package is
 * {@code .ThemeResources/<_id>/<hash of its url>.amr} there, a wallpaper
 * {@code .WallpaperResources/<hash of its url>}.
 */
public class StorageUtils {

    private static final String THEME_RESOURCES = ".ThemeResources";

    /** The app's external files directory, or its internal one when there is no external storage. */
    public static String getStorageRoot(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable, hence the
        // fallback to internal storage.
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    /** Where the store keeps its directories under the storage root {@code root}. */
    private static String getStoreDir(String root) {
        return root + File.separator + "XLaunchers" + File.separator + "elegant";
    }

    /** The store directory {@code sub}, made if missing. */
    public static String getStoragePath(Context context, String sub) {
        File dir = new File(getStoreDir(getStorageRoot(context)), sub);
        // Example: sub ".WallpaperResources" gives <root>/XLaunchers/elegant/.WallpaperResources,
        // created with any missing parents.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getResourceDir(Context context, String sub) {
        return getStoragePath(context, sub);
    }

    /** The directory of one theme's files, under the storage root {@code root}. */
    public static String getThemeDir(String root, String id) {
        // Unlike getStoragePath, this creates no directory and takes the root explicitly.
        return getStoreDir(root) + File.separator + THEME_RESOURCES + File.separator + id;
    }

    /** Where the theme's package is once downloaded. */
    public static File getThemeFile(Context context, String id, String url) {
        // The file name depends on the url's hash, so a theme whose url changes is looked for
        // under a new name in the same id directory.
        return new File(getThemeDir(getStorageRoot(context), id), PathHasher.hash(url) + ".amr");
    }

    /** The downloaded package of the theme, or null when it is not (fully) downloaded. */
    public static File findDownloadedTheme(Context context, String id, String url) {
        File file = getThemeFile(context, id, url);
        return file.exists() ? file : null;
    }

    public static void setThemePath(ThemeInfo info, String dir) {
        info.mAmrDir = dir;
    }

    /** A theme is on this device: its record (status 2) already says so, and nothing else asks. */
    public static void setThemeDownloaded(Context context, boolean downloaded) {
    }

    /** Deletes the theme's files and its record. */
    public static void deleteThemeFiles(Context context, ThemeInfo info) {
        // Removes the whole id directory, every package file in it included, before dropping the
        // record.
        delete(new File(getThemeDir(getStorageRoot(context), info._id)));
        WallpaperDbHelper.delete(context, info);
    }

    public static void deleteTheme(Context context, ThemeInfo info) {
        deleteThemeFiles(context, info);
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file or an unreadable directory, which ends the
        // recursion. Children are deleted first because a directory must be empty before it can be
        // deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Returns false on mobile and other networks even while they are connected.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isSdCardAvailable() {
        // Only the fully mounted state counts; storage mounted read-only gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra details; the lookup only tests whether the package exists.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** Brings the launcher of this app to the front. */
    public static Intent createIntent(Context context) {
        // setPackage limits the Home intent to this app's own home activity, and NEW_TASK lets a
        // non-activity context start it.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(context.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static Intent getLauncherIntent(Context context) {
        return createIntent(context);
    }

    /**
     * The list {@code key} of a server reply {"data":{"code":...,key:[...]}}; its code goes to
     * {@code code}. Null when the reply has no data or no such list.
     */
    public static JSONArray parseList(JSONObject response, String url, String key, StringBuffer code) {
        // A reply without data returns null and leaves code untouched; with data, its code is
        // appended even when the list is missing.
        JSONObject data = response.optJSONObject("data");
        if (data == null) {
            return null;
        }
        // The StringBuffer acts as an out-parameter, since the return value is taken by the list.
        code.append(data.optString("code"));
        return data.optJSONArray(key);
    }

    /** The store directory {@code sub}, or null when it has no room for a download (10 MB). */
    public static String getAvailableDir(Context context, String sub) {
        String dir = getStoragePath(context, sub);
        // Requires more than 10,485,760 usable bytes, so exactly 10 MB free returns null.
        return new File(dir).getUsableSpace() > 10L * 1024 * 1024 ? dir : null;
    }

    /** The file {@code name} of the store directory {@code sub} under the storage root {@code root}, or null when it is not there. */
    public static File findFile(String root, String sub, String name) {
        // Looks for the file without creating any directory, so a query leaves no empty
        // directories behind.
        File file = new File(getStoreDir(root) + File.separator + sub, name);
        return file.exists() ? file : null;
    }

    /** Where the store directory {@code sub} keeps the download of {@code path}. */
    public static File resolveFile(Context context, String sub, String path) {
        // Example: a wallpaper with path p is stored as hash(p) inside .WallpaperResources;
        // deleteWallpaperFiles uses the same mapping.
        return new File(getStoragePath(context, sub), PathHasher.hash(path));
    }

    /** The downloaded wallpaper files. */
    public static ArrayList<String> listWallpaperFiles(Context context) {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = new File(getStoragePath(context, ".WallpaperResources")).listFiles();
        // Directories are skipped, and a null listing yields an empty list.
        for (int i = 0; files != null && i < files.length; i++) {
            // "temp" and ".part" files belong to a download that is not finished
            if (files[i].isFile() && !files[i].getName().equals("temp") && !files[i].getName().endsWith(".part")) {
                paths.add(files[i].getAbsolutePath());
            }
        }
        return paths;
    }

    public static void deleteWallpaperFiles(Context context, WallpaperInfo info) {
        // Removes the saved copy, when one is set, and then the hashed download; File.delete
        // reports no failure to the caller.
        if (info.mSavePath != null) {
            new File(info.mSavePath).delete();
        }
        resolveFile(context, ".WallpaperResources", info.path).delete();
    }

    /** The wallpaper's image on the server. */
    public static String getRemoteUrl(WallpaperInfo info) {
        return info.path;
    }

    /** Puts the image {@code file} on the home screen; its name is then the applied path. */
    public static void setWallpaper(Activity activity, File file) {
        try (InputStream in = new FileInputStream(file)) {
            // try-with-resources closes the stream after setStream returns or throws.
            WallpaperManager.getInstance(activity).setStream(in);
            // Runs only after setStream succeeds; an IOException skips it, so the applied path
            // keeps its earlier value.
            ThemeStateHelper.recordApplied(activity, file.getName());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
