/*
 * Creates the store database, version 1, with two tables of the same shape. Each row holds an
 * auto-numbered _id, the item's only_id and its JSON info.
 */
package com.android.store.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The store's records: downloaded themes ("theme") and wallpapers ("wallaper"). only_id is the
 * item's own id; info holds the whole item as JSON.
 */
public class StoreDatabaseHelper extends SQLiteOpenHelper {

    public StoreDatabaseHelper(Context context) {
        // The null factory means the default cursors are used.
        super(context, "store.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when store.db does not yet exist.
        db.execSQL("CREATE TABLE theme (_id INTEGER PRIMARY KEY AUTOINCREMENT, only_id TEXT, info TEXT)");
        db.execSQL("CREATE TABLE wallaper (_id INTEGER PRIMARY KEY AUTOINCREMENT, only_id TEXT, info TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
