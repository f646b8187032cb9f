/*
 * Wraps the content resolver for the store's theme and wallpaper records. Every record is read
 * from its info column as JSON and written back whole, and rows are found by only_id. save updates
 * first and inserts only when nothing matched, so one theme keeps one row. setCurrentTheme
 * rewrites the status of the themes that change.
 */
package com.android.store.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.android.store.model.ThemeInfo;
import com.android.store.model.WallpaperInfo;
import com.android.store.util.ContentUriHelper;
import com.google.gson.Gson;

import java.util.ArrayList;

/** Reads and writes the store's records through its provider. */
public class WallpaperDbHelper {

    /** Records keep every field, the local state too. */
    static final Gson RECORDS = new Gson();

    /**
     * Theme URIs come from getContentUri with 1. The item flag picks the single-item form, which
     * update and delete use.
     */
    private static Uri themes(Context context, boolean item) {
        return ContentUriHelper.getInstance().getContentUri(context, item, 1);
    }

    /** The themes on record, oldest first. */
    public static ArrayList<ThemeInfo> queryThemes(Context context) {
        return query(context, themes(context, false), ThemeInfo.class);
    }

    /** The records of the table of {@code uri}, oldest first. */
    private static <T> ArrayList<T> query(Context context, Uri uri, Class<T> type) {
        ArrayList<T> list = new ArrayList<>();
        // Sorting by the autoincrement _id returns the rows in insertion order. Column 1 is info.
        Cursor cursor = context.getContentResolver().query(uri, new String[] {"_id", "info"}, null, null, "_id");
        // A null cursor yields an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(RECORDS.fromJson(cursor.getString(1), type));
            }
            cursor.close();
        }
        return list;
    }

    /** Records the theme, or updates its record. */
    public static void save(Context context, ThemeInfo info) {
        // A row is inserted only when the update matched no only_id, so saving the same theme
        // twice leaves one row.
        if (update(context, info) <= 0) {
            ContentValues values = new ContentValues();
            values.put("only_id", info._id);
            values.put("info", RECORDS.toJson(info));
            context.getContentResolver().insert(themes(context, false), values);
        }
    }

    public static int update(Context context, ThemeInfo info) {
        ContentValues values = new ContentValues();
        values.put("info", RECORDS.toJson(info));
        return context.getContentResolver().update(themes(context, true), values, "only_id = ?", new String[] {info._id});
    }

    public static void delete(Context context, ThemeInfo info) {
        context.getContentResolver().delete(themes(context, true), "only_id = ?", new String[] {info._id});
    }

    /** Marks the theme {@code id} as in use (status 5) and the one used before as downloaded; null marks none. */
    public static void setCurrentTheme(Context context, String id) {
        for (ThemeInfo info : queryThemes(context)) {
            // For example, with stored statuses A:5, B:2 and C:0 and an id of C, A becomes 2, C
            // becomes 5, and B is left as it is. With a null id, every 5 becomes 2.
            int status = TextUtils.equals(info._id, id) ? 5 : info.mSatuts == 5 ? 2 : info.mSatuts;
            // Only records whose status changes are written back.
            if (status != info.mSatuts) {
                info.mSatuts = status;
                update(context, info);
            }
        }
    }

    private static Uri wallpapers(Context context) {
        // Wallpaper URIs always use the single-item form with 2.
        return ContentUriHelper.getInstance().getContentUri(context, true, 2);
    }

    /** The wallpapers on record, oldest first. */
    public static ArrayList<WallpaperInfo> queryAll(Context context) {
        return query(context, wallpapers(context), WallpaperInfo.class);
    }

    /** Whether the table of {@code uri} holds a record of the item {@code id}. */
    public static boolean exists(Context context, Uri uri, String id) {
        Cursor cursor = context.getContentResolver().query(uri, new String[] {"_id"}, "only_id = ?", new String[] {id}, null);
        if (cursor == null) {
            return false;
        }
        // One or more matching rows counts as present.
        boolean found = cursor.getCount() > 0;
        cursor.close();
        return found;
    }

    public static void deleteWallpaper(Context context, WallpaperInfo info) {
        context.getContentResolver().delete(wallpapers(context), "only_id = ?", new String[] {info.id});
    }
}
