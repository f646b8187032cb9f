/*
 * Copies the launcher database's items table and every SharedPreferences entry into one SQLite
 * file per backup name, and back again. backup first copies the live table's own CREATE statement
 * so the copy keeps the same columns. It then stores each setting as text together with its Java
 * type name. restore wipes the live table and the settings and refills both from that file,
 * turning the type name back into int, boolean or string. copyRows is the column-by-column copier
 * used in both directions. Files live in the app's external files folder when there is one,
 * otherwise in internal storage.
 */
package com.brironia;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Backups of the launcher's own data: the home-screen items (the launcher database) and the
 * settings. A backup is one SQLite file in the app's backup folder, named after the backup,
 * holding a copy of the items table and a table of the settings.
 */
public class BackupManager {

	private static final String DATABASE = "launcher.db";
	private static final String ITEMS = "favorites";
	private static final String SETTINGS = "settings";
	private static final String EXTENSION = ".db";

	private static File getBackupDir(Context context) {
		// External app storage can be unavailable (null), so the internal files folder is used
		// instead; mkdirs also creates the folder on the first call.
		File root = context.getExternalFilesDir(null);
		File dir = new File(root != null ? root : context.getFilesDir(), "backup");
		dir.mkdirs();
		return dir;
	}

	private static File getBackupFile(Context context, String name) {
		// Backup name "x" maps to the file x.db in that folder.
		return new File(getBackupDir(context), name + EXTENSION);
	}

	/** Names of the saved backups, sorted. */
	public static List<String> getBackupNames(Context context) {
		List<String> names = new ArrayList<>();
		File[] files = getBackupDir(context).listFiles();
		// listFiles returns null when the folder cannot be read, and the list then stays empty.
		if (files != null) {
			for (File file : files) {
				String fileName = file.getName();
				// Only .db files count, so "home.db" is listed as "home" and any other file in the
				// folder is skipped.
				if (fileName.endsWith(EXTENSION)) {
					names.add(fileName.substring(0, fileName.length() - EXTENSION.length()));
				}
			}
		}
		Collections.sort(names);
		return names;
	}

	/** Saves the items and settings as backup {@code name}, replacing one of that name. */
	public static void backup(Context context, String name) {
		File file = getBackupFile(context, name);
		// Deleting first gives a fresh file, so saving under an existing name replaces that backup
		// instead of failing on CREATE TABLE for a table that already exists.
		file.delete();
		SQLiteDatabase items = openItems(context);
		SQLiteDatabase backup = SQLiteDatabase.openOrCreateDatabase(file, null);
		try {
			// Reads the CREATE TABLE text of the live items table from sqlite_master, so the
			// backup table gets exactly the same columns and types.
			Cursor schema = items.rawQuery("SELECT sql FROM sqlite_master WHERE type = 'table' AND name = ?",
					new String[] {ITEMS});
			try {
				schema.moveToFirst();
				backup.execSQL(schema.getString(0));
			} finally {
				schema.close();
			}
			copyRows(items, backup, ITEMS);
			// Every setting is stored as text, and the type column keeps the value's class simple
			// name so that restore can parse it back.
			backup.execSQL("CREATE TABLE " + SETTINGS + " (key TEXT PRIMARY KEY, type TEXT, value TEXT)");
			for (Map.Entry<String, ?> entry : SettingsManager.getInstance().getPreferences().getAll().entrySet()) {
				ContentValues values = new ContentValues();
				values.put("key", entry.getKey());
				// A stored 4 becomes type "Integer" and value "4"; true becomes "Boolean" and
				// "true".
				values.put("type", entry.getValue().getClass().getSimpleName());
				values.put("value", String.valueOf(entry.getValue()));
				backup.insert(SETTINGS, null, values);
			}
		} finally {
			backup.close();
			items.close();
		}
	}

	/** Puts back the items and settings of backup {@code name}; the launcher restarts after. */
	public static void restore(Context context, String name) {
		// Opened read-only; a backup name with no file makes this throw before any live data is
		// touched.
		SQLiteDatabase backup = SQLiteDatabase.openDatabase(getBackupFile(context, name).getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		SQLiteDatabase items = openItems(context);
		try {
			// The delete and the refill run in one transaction, so if the copy throws, the items
			// table keeps its old rows.
			items.beginTransaction();
			try {
				items.delete(ITEMS, null, null);
				copyRows(backup, items, ITEMS);
				items.setTransactionSuccessful();
			} finally {
				items.endTransaction();
			}
			// clear() and the puts below are applied together by commit, so keys that are absent
			// from the backup end up removed.
			SharedPreferences.Editor editor = SettingsManager.getInstance().getPreferences().edit().clear();
			Cursor settings = backup.query(SETTINGS, new String[] {"key", "type", "value"}, null, null, null, null, null);
			try {
				while (settings.moveToNext()) {
					String key = settings.getString(0);
					String value = settings.getString(2);
					// Only Integer and Boolean are parsed back; any other type, such as Long,
					// Float or a string set, comes back as its text in a String.
					if ("Integer".equals(settings.getString(1))) {
						editor.putInt(key, Integer.parseInt(value));
					} else if ("Boolean".equals(settings.getString(1))) {
						editor.putBoolean(key, Boolean.parseBoolean(value));
					} else {
						editor.putString(key, value);
					}
				}
			} finally {
				settings.close();
			}
			// commit writes synchronously, so the settings are on disk before the method returns.
			editor.commit();
		} finally {
			items.close();
			backup.close();
		}
	}

	/**
	 * Removes only the file; for a name with no file, File.delete just returns false.
	 */
	public static void delete(Context context, String name) {
		getBackupFile(context, name).delete();
	}

	/** Empties the home screen (the next start places the apps as on a first run) and the settings. */
	public static void reset(Context context) {
		SQLiteDatabase items = openItems(context);
		try {
			// The rows are removed before the settings are cleared, so if this throws, the
			// settings stay as they were.
			items.delete(ITEMS, null, null);
		} finally {
			items.close();
		}
		SettingsManager.getInstance().getPreferences().edit().clear().commit();
	}

	/**
	 * Opens the live database file directly by its path; every caller closes it in a finally
	 * block.
	 */
	private static SQLiteDatabase openItems(Context context) {
		return SQLiteDatabase.openDatabase(context.getDatabasePath(DATABASE).getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	/**
	 * Copies every row of the table and keeps each value's SQLite storage type; column names come
	 * from the source cursor, so the target table must have columns with the same names.
	 */
	private static void copyRows(SQLiteDatabase from, SQLiteDatabase to, String table) {
		Cursor cursor = from.query(table, null, null, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				ContentValues values = new ContentValues();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					String column = cursor.getColumnName(i);
					// Integers are read with getLong so 64-bit ids survive; FLOAT values fall to
					// the default branch and are copied as text.
					switch (cursor.getType(i)) {
						case Cursor.FIELD_TYPE_NULL:
							values.putNull(column);
							break;
						case Cursor.FIELD_TYPE_INTEGER:
							values.put(column, cursor.getLong(i));
							break;
						case Cursor.FIELD_TYPE_BLOB:
							values.put(column, cursor.getBlob(i));
							break;
						default:
							values.put(column, cursor.getString(i));
							break;
					}
				}
				to.insert(table, null, values);
			}
		} finally {
			cursor.close();
		}
	}
}
