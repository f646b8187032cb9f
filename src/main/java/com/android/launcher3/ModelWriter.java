package com.android.launcher3;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.launcher3.util.ItemInfoMatcher;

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
        Cursor c = mDbHelper.getReadableDatabase().query(TABLE,
                new String[] {"_id", "intent", "container", "screen", "cellX", "cellY"},
                null, null, null, null, "container, screen, cellY, cellX");
        try {
            while (c.moveToNext()) {
                ShortcutInfo info = new ShortcutInfo();
                info.id = c.getLong(0);
                try {
                    info.intent = Intent.parseUri(c.getString(1), 0);
                } catch (URISyntaxException e) {
                    continue;
                }
                info.container = c.getInt(2);
                info.screenId = c.getInt(3);
                info.cellX = c.getInt(4);
                info.cellY = c.getInt(5);
                items.add(info);
            }
        } finally {
            c.close();
        }
        return items;
    }

    void addItemToDatabase(ItemInfo item) {
        item.id = mDbHelper.getWritableDatabase().insert(TABLE, null, values(item));
    }

    void updateItemInDatabase(ItemInfo item) {
        mDbHelper.getWritableDatabase().update(TABLE, values(item), "_id = ?",
                new String[] {String.valueOf(item.id)});
    }

    /** Deletes the matching items from the database and from the model. */
    public void deleteItemsFromDatabase(ItemInfoMatcher matcher) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        for (ShortcutInfo info : loadItems()) {
            if (matcher.matches(info, info.getTargetComponent())) {
                db.delete(TABLE, "_id = ?", new String[] {String.valueOf(info.id)});
            }
        }
        mModel.removeItems(matcher);
    }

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
            super(context, "launcher.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, intent TEXT, "
                    + "container INTEGER, screen INTEGER, cellX INTEGER, cellY INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
