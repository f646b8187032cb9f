/*
 * Exposes the local theme and wallaper tables through content URIs under an authority looked up in
 * onCreate, which builds the URI matcher and database helper that every other method relies on.
 * Each operation maps the URI to a table, runs the SQL through the helper's database and, for
 * writes, notifies observers. A bare table path matches the list code and a path ending in a
 * number matches the single-row code; query, insert and getType accept both, while update and
 * delete act only on single-row URIs.
 */
package com.android.store.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.android.store.database.StoreDatabaseHelper;
import com.android.store.util.ContentUriHelper;

public class ThemeProvider extends ContentProvider {

    /**
     * Codes returned by uriMatcher: odd values for a single row (path ending in a number), even
     * values for a whole table.
     */
    private static final int theme_uri_code = 1;
    private static final int theme_uris_code = 2;
    private static final int wallaper_uri_code = 3;
    private static final int wallaper_uris_code = 4;
    private StoreDatabaseHelper dbHelper;
    private UriMatcher uriMatcher;
    private String authority = "";

    @Override
    public boolean onCreate() {
        authority = ContentUriHelper.getInstance().getAuthority(getContext());
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(authority, "theme",
                theme_uris_code);
        uriMatcher.addURI(authority, "theme/#",
                theme_uri_code);
        uriMatcher.addURI(authority, "wallaper",
                wallaper_uris_code);
        uriMatcher.addURI(authority, "wallaper/#",
                wallaper_uri_code);

        dbHelper = new StoreDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {

        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

            // An item URI only picks the table; its trailing id is not added to the selection, so
            // the caller's selection alone limits the rows.
            switch (uriMatcher.match(uri)) {
                case theme_uri_code:
                    qb.setTables("theme");
                    break;
                case theme_uris_code:
                    // 记录不重复
                    qb.setTables("theme");
                    qb.setDistinct(true);
                    break;
                case wallaper_uri_code:
                    qb.setTables("wallaper");
                    break;
                case wallaper_uris_code:
                    qb.setTables("wallaper");
                    qb.setDistinct(true);
                    break;
                default:
                    return null;
            }

            cursor = qb.query(db, projection, selection, selectionArgs, null,
                    null, sortOrder);
        } catch (SQLiteException e) {
            // A database error also yields null, just as an unmatched URI does, so callers must
            // null-check the cursor either way.
            cursor = null;
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case theme_uri_code:
                // Authority and table name are joined with no separator, so authority "a.b" gives
                // "vnd.android.cursor.item/vnd.a.btheme".
                return "vnd.android.cursor.item/vnd." + authority + "theme";
            case theme_uris_code:
                return "vnd.android.cursor.dir/vnd." + authority + "theme";
            case wallaper_uri_code:
                return "vnd.android.cursor.item/vnd." + authority + "wallaper";
            case wallaper_uris_code:
                return "vnd.android.cursor.dir/vnd." + authority + "wallaper";
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long rowId = -1;
        Uri insertUri = null;

        switch (uriMatcher.match(uri)) {
            case theme_uri_code:
            case theme_uris_code:
                // The null-column hack "only_id" lets an empty ContentValues still insert a row
                // with that column set to NULL; insert returns -1 on failure.
                rowId = db.insert("theme",
                        "only_id", values);
                // The returned URI is built from the helper's content URI for argument 1 in this
                // branch or 2 in the wallaper branch, not from the incoming URI.
                insertUri = ContentUriHelper.getInstance().getContentUri(
                        getContext(), true, 1);
                break;

            case wallaper_uri_code:
            case wallaper_uris_code:
                rowId = db.insert("wallaper",
                        "only_id", values);
                insertUri = ContentUriHelper.getInstance().getContentUri(
                        getContext(), true, 2);
                break;
        }

        // An unmatched URI leaves insertUri null and a failed insert leaves rowId at -1; either
        // returns null without notifying. Example: row 7 gives the base URI with /7 appended.
        if (rowId > -1 && insertUri != null) {
            insertUri = ContentUris.withAppendedId(insertUri, rowId);
            getContext().getContentResolver().notifyChange(insertUri, null);
            return insertUri;
        } else {
            return null;
        }
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // All inserts run inside one transaction on the helper's database, so they commit
        // together; each insert still fires its own change notification before the commit.
        db.beginTransaction();
        try {
            for (ContentValues contentValues : values) {
                insert(uri, contentValues);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Returns the number of values passed in, whatever each individual insert returned.
        return values.length;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String tableName = null;
        switch (uriMatcher.match(uri)) {
            case theme_uri_code:
                tableName = "theme";
                break;
            case wallaper_uri_code:
                tableName = "wallaper";
                break;
        }

        // Table URIs and unmatched URIs leave tableName null and return -1 without touching the
        // database.
        if (tableName != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Without a selection an item URI acts on the row of its id alone.
            if (TextUtils.isEmpty(selection)) {
                selection = "_id = ?";
                selectionArgs = new String[] {uri.getLastPathSegment()};
            }
            int rowId = db.delete(tableName, selection, selectionArgs);
            // Listeners on the given URI are notified even when no row was deleted; the returned
            // value is the deleted-row count despite its name.
            getContext().getContentResolver().notifyChange(uri, null);
            return rowId;
        }

        return -1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {

        String tableName = null;
        switch (uriMatcher.match(uri)) {
            case theme_uri_code:
                tableName = "theme";
                break;
            case wallaper_uri_code:
                tableName = "wallaper";
                break;
        }

        if (tableName != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Without a selection an item URI acts on the row of its id alone.
            if (TextUtils.isEmpty(selection)) {
                selection = "_id = ?";
                selectionArgs = new String[] {uri.getLastPathSegment()};
            }
            // Returns the number of rows changed; as with delete, a selection given by the caller
            // replaces the id match entirely, so it may reach rows other than the one named in the
            // URI.
            int rowId = db.update(tableName, values, selection, selectionArgs);
            getContext().getContentResolver().notifyChange(uri, null);
            return rowId;
        }

        return -1;
    }
}
