/*
 * Turns a WallpaperInfo into the only_id and info columns of a store record, with info holding the
 * whole item as JSON.
 */
package com.android.store.db;

import android.content.ContentValues;

import com.android.store.model.WallpaperInfo;

/** The record of a wallpaper as the store's provider keeps it. */
public class WallpaperContentMapper {

    /** The wallpaper's record; with {@code withId} also the id it is found by. Null without a wallpaper. */
    public static ContentValues toContentValues(WallpaperInfo info, boolean withId) {
        if (info == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        if (withId) {
            values.put("only_id", info.id);
        }
        // This uses the same Gson as WallpaperDbHelper.query, so a record written here reads back
        // into the same fields.
        values.put("info", WallpaperDbHelper.RECORDS.toJson(info));
        return values;
    }
}
