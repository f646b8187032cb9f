/*
 * Reads and writes the home-screen items in a SQLite table, one row per icon with its intent URI,
 * container, page, cell and optional custom title and icon. The model uses loadItems to rebuild
 * its memory copy, the add and update methods to mirror placements, and deleteItemsFromDatabase to
 * remove rows and the matching memory items together.
 */
package com.android.launcher3;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.launcher3.util.ItemInfoMatcher;

import java.io.ByteArrayOutputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;

/**
 * Stores the home-screen items (workspace and hotseat icons) in the launcher database.
 */
public class ModelWriter {

    private static final String TABLE = "favorites";

    private final LauncherModel mModel;
    private final DatabaseHelper mDbHelper;

    ModelWriter(Context context, LauncherModel model) {
        mModel = model;
        mDbHelper = new DatabaseHelper(context);
    }

    /** All stored items, by container, page and cell. */
    ArrayList<ShortcutInfo> loadItems() {
        ArrayList<ShortcutInfo> items = new ArrayList<>();
        // The column order here fixes the getter indexes below. The ordering is what loadWorkspace
        // relies on to decide which item keeps a cell that two rows claim.
        Cursor c = mDbHelper.getReadableDatabase().query(TABLE,
                new String[] {"_id", "intent", "container", "screen", "cellX", "cellY", "title", "icon"},
                null, null, null, null, "container, screen, cellY, cellX");
        try {
            while (c.moveToNext()) {
                ShortcutInfo info = new ShortcutInfo();
                info.id = c.getLong(0);
                try {
                    info.intent = Intent.parseUri(c.getString(1), 0);
                } catch (URISyntaxException e) {
                    // A row whose intent does not parse is skipped but is left in the table.
                    continue;
                }
                info.container = c.getInt(2);
                info.screenId = c.getInt(3);
                info.cellX = c.getInt(4);
                info.cellY = c.getInt(5);
                // a name and icon the user gave the item; null: the app's own
                info.title = c.getString(6);
                byte[] icon = c.getBlob(7);
                info.iconBitmap = icon == null ? null : BitmapFactory.decodeByteArray(icon, 0, icon.length);
                items.add(info);
            }
        } finally {
            c.close();
        }
        return items;
    }

    void addItemToDatabase(ItemInfo item) {
        // SQLiteDatabase.insert returns -1 on failure, and that value then becomes the item's id.
        item.id = mDbHelper.getWritableDatabase().insert(TABLE, null, values(item));
    }

    void updateItemInDatabase(ItemInfo item) {
        // values() writes no title or icon, so moving an item keeps its custom name and icon.
        mDbHelper.getWritableDatabase().update(TABLE, values(item), "_id = ?",
                new String[] {String.valueOf(item.id)});
    }

    /** Deletes the matching items from the database and from the model. */
    public void deleteItemsFromDatabase(ItemInfoMatcher matcher) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // Matches against the stored rows, deleting each one by its id, and then drops the same
        // matches from the model's memory list.
        for (ShortcutInfo info : loadItems()) {
            if (matcher.matches(info, info.getTargetComponent())) {
                db.delete(TABLE, "_id = ?", new String[] {String.valueOf(info.id)});
            }
        }
        mModel.removeItems(matcher);
    }

    /** Stores the name the user gave the item; null puts back the app's own. */
    void updateTitle(ItemInfo item, String title) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        mDbHelper.getWritableDatabase().update(TABLE, values, "_id = ?", new String[] {String.valueOf(item.id)});
    }

    /** Stores the icon the user gave the item; null puts back the app's own. */
    void updateIcon(ItemInfo item, Bitmap icon) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        if (icon != null) {
            // PNG is lossless, so the quality argument has no effect.
            icon.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        ContentValues values = new ContentValues();
        values.put("icon", icon == null ? null : png.toByteArray());
        mDbHelper.getWritableDatabase().update(TABLE, values, "_id = ?", new String[] {String.valueOf(item.id)});
    }

    /**
     * The _id, title and icon columns are left out, and toUri(0) pairs with parseUri(..., 0) in
     * loadItems.
     */
    private static ContentValues values(ItemInfo item) {
        ContentValues values = new ContentValues();
        values.put("intent", item.intent.toUri(0));
        values.put("container", item.container);
        values.put("screen", item.screenId);
        values.put("cellX", item.cellX);
        values.put("cellY", item.cellY);
        return values;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // Schema version 2. Opening an older file runs onUpgrade.
            super(context, "launcher.db", null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, intent TEXT, "
                    + "container INTEGER, screen INTEGER, cellX INTEGER, cellY INTEGER, title TEXT, icon BLOB)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Version 1 tables get the title and icon columns, and the existing rows hold NULL
            // there, which means the app's own name and icon.
            if (oldVersion < 2) {
                db.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN title TEXT");
                db.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN icon BLOB");
            }
        }
    }
}
