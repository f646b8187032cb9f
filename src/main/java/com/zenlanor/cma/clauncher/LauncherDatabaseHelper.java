/*
 * Creates and opens the launcher's SQLite store, which holds a favorites table for workspace items
 * and an all_app table, and fills favorites from three XML layout resources the first time the
 * database is created. Row ids for favorites and all_app come from in-memory counters seeded from
 * MAX(_id), so every insert made here takes its _id from nextFavoriteId rather than from SQLite.
 * Each layout resource is parsed inside one transaction. Each start tag becomes a reused
 * ContentValues, is dispatched by tag name to an add method for apps, shortcuts, widgets, folders
 * or custom items, and is counted when it succeeds. App entries are resolved through a chain of
 * fallbacks before they are inserted.
 */
package com.zenlanor.cma.clauncher;

import android.app.SearchManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;

import com.android.internal.app.ResolverActivity;
import com.android.internal.util.XmlUtils;
import com.zenlanor.cma.CommonUtils;
import com.zenlanor.cma.adapt.AdaptConfigFlags;
import com.zenlanor.cma.adapt.AdaptConfigStore;
import com.zenlanor.cma.adapt.AdaptConfigEntry;
import com.zenlanor.cma.clauncher.features.FeatureFlags;
import com.zenlanor.elegant.util.DensityUtil;
import com.zenlanor.elegant.util.StringHasher;
import com.brironia.ioslauncher.R;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Creates the launcher database and loads the default workspace items.
 */
final class LauncherDatabaseHelper extends SQLiteOpenHelper {

    private final Context context;
    /**
     * Widget host with host id 1024. addAppWidget allocates ids from it, and onCreate deletes the
     * host to drop every id it held before.
     */
    private final AppWidgetHost appWidgetHost;

    /**
     * Highest favorites _id handed out so far. A value of -1 means it has not been read yet, and
     * nextFavoriteId refuses to run while it is negative.
     */
    private long maxFavoritesId = -1;
    /**
     * Highest all_app _id handed out so far. initAllAppId re-reads it from the table whenever it
     * is 0 or below.
     */
    private long maxAllAppId = -1;

    /**
     * Number of items from the first-screen layout that were placed successfully. It drives
     * row-major placement on a 4-column grid and is not reset between calls on this instance.
     */
    private int firstScreenCount = 0;
    /**
     * Same counter as above for the second-screen layout, whose items go on screen 1.
     */
    private int secondScreenCount = 0;

    LauncherDatabaseHelper(Context context) {
        // Database file "000.db" at schema version 26; SQLiteOpenHelper compares this version with
        // the stored one to decide between onCreate, onUpgrade and onDowngrade.
        super(context, "000.db", null, 26);
        this.context = context;
        appWidgetHost = new AppWidgetHost(context, 1024);

        // In the case where neither onCreate nor onUpgrade is called, we read the maxId from the DB
        // here.
        if (maxFavoritesId == -1) {
            // getWritableDatabase opens the file and may run onCreate or onUpgrade first. Both of
            // those set maxFavoritesId, so this query only runs when the database was already
            // current.
            maxFavoritesId = queryMaxId(getWritableDatabase(), "favorites");
        }
        // The all_app counter is seeded here regardless of which open path ran, because onCreate
        // only seeds the favorites counter.
        initAllAppId();
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // An empty table starts the counter at 1, so the first nextFavoriteId call returns 2.
        maxFavoritesId = 1;
        db.execSQL("DROP TABLE IF EXISTS favorites");
        // Favorites rows hold every workspace item type. itemType separates them, and container is
        // either a negative location value or the _id of a folder row.
        db.execSQL("CREATE TABLE favorites (" +
                "_id INTEGER PRIMARY KEY," +
                "title TEXT," +
                "intent TEXT," +
                "container INTEGER," +
                "screen INTEGER," +
                "cellX INTEGER," +
                "cellY INTEGER," +
                "spanX INTEGER," +
                "spanY INTEGER," +
                "itemType INTEGER," +
                "appWidgetId INTEGER NOT NULL DEFAULT -1," +
                "isShortcut INTEGER," +
                "iconType INTEGER," +
                "iconPackage TEXT," +
                "iconResource TEXT," +
                "icon BLOB," +
                "uri TEXT," +
                "displayMode INTEGER," +
                "app_index INTEGER," +
                "code TEXT," +
                "folder_type TEXT" +
                ");");
        db.execSQL("DROP TABLE IF EXISTS all_app");
        // all_app uses AUTOINCREMENT, unlike favorites, whose _id is always supplied by the
        // caller.
        db.execSQL("CREATE TABLE all_app(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "package_name TEXT," +
                "class_name TEXT," +
                "title TEXT," +
                "app_index INTEGER,item_type INTEGER," +
                "hide INTEGER," +
                "container INTEGER, " +
                "is_classify_folder INTEGER NOT NULL DEFAULT 0," +
                "is_new_install INTEGER NOT NULL DEFAULT 0," +
                "folder_type TEXT" +
                ");");
        CommonUtils.onDatabaseCreated(context);
        if (appWidgetHost != null) {
            // Deleting the host frees all widget ids held under host 1024, so the new empty
            // database starts without stale widget bindings.
            appWidgetHost.deleteHost();
            // clear permanently deleted widgets
            context.getContentResolver().notifyChange(LauncherProvider.APPWIDGET_RESET_URI, null);
        }

        String databaseName = "000.db";
        String packageName = context.getPackageName();
        // Hashes the database name joined with the running package name and compares the result
        // with a bundled string resource.
        String provide = StringHasher.hash(databaseName + packageName);
        String string = context.getResources().getString(2131165808);
        // The mismatch flag is only raised when the hash is non-empty and differs from the
        // resource; a hash that is empty leaves the flag untouched.
        if (!TextUtils.isEmpty(provide) && !TextUtils.equals(string, provide)) {
            LauncherProvider.signatureMismatch = true;
        }

        // Loads three layouts in order. Only the second and third are recognised inside
        // loadFavoritesFromXml for automatic placement on screens 0 and 1; items from the first
        // keep the screen and cells written in the XML.
        loadFavoritesFromXml(db, 2131099652);
        loadFavoritesFromXml(db, 2131099654);
        loadFavoritesFromXml(db, 2131099659);
    }

    /**
     * Empty override. Opening the database with a newer stored version therefore keeps the
     * existing tables as they are, instead of the base class's default of throwing.
     */
    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Only seeds maxFavoritesId and logs when the old version is not 26. No table is altered on
     * this path.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The max id is not yet set at this point (onUpgrade is triggered in the ctor
        // before it gets a change to get called).
        if (maxFavoritesId == -1) {
            maxFavoritesId = queryMaxId(db, "favorites");
        }

        if (oldVersion != 26) {
            Log.w("LauncherProvider", "Destroying all old data.");
        }
    }

    /**
     * Pre-increments the counter. For example, a max of 7 returns 8 and then 9. Nothing is written
     * back, so a failed insert leaves a gap in the ids.
     */
    public final long nextFavoriteId() {
        if (maxFavoritesId < 0) {
            throw new RuntimeException("Error: max id was not initialized");
        }
        maxFavoritesId += 1;
        return maxFavoritesId;
    }

    /**
     * Works the same way as nextFavoriteId, but for all_app rows.
     */
    public final long nextAllAppId() {
        if (maxAllAppId < 0) {
            throw new RuntimeException("Error: mMaxAllappId id was not initialized");
        }
        maxAllAppId += 1;
        return maxAllAppId;
    }

    public final void initAllAppId() {
        // A counter of 0 is also re-queried, not only -1.
        if (maxAllAppId <= 0)
            maxAllAppId = queryMaxId(getWritableDatabase(), "all_app");
    }

    public final void resetAllAppId() {
        // Forces the next read to come from the table, for use after all_app rows were changed
        // without going through nextAllAppId.
        maxAllAppId = -1;
        initAllAppId();
    }

    /**
     * Reads MAX(_id) of the given table. The result is -1 only when the cursor returned no row,
     * and that case throws, which aborts the caller, including the constructor.
     */
    private static long queryMaxId(SQLiteDatabase db, String table) {
        // Select the max id from db
        long id = -1;
        String sql = "SELECT MAX(_id) FROM " + table;
        Cursor c = db.rawQuery(sql, null);

        if (c != null && c.moveToNext()) {
            id = c.getLong(0);
        }
        if (c != null) {
            try {
                // A failure while closing is printed and ignored, so the id already read is still
                // returned.
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (id == -1) {
            throw new RuntimeException("Error: could not query max id");
        }
        return id;
    }

    /**
     * Parses one layout resource into favorites rows and returns how many top-level items were
     * added. It also computes the workspace row count once and stores it in preferences.
     */
    private int loadFavoritesFromXml(SQLiteDatabase db, int xml) {
        // Identifies the two layouts whose items are placed automatically rather than at their XML
        // positions.
        boolean isFirstXml = xml == 2131099654;
        boolean isSecondXml = xml == 2131099659;
        ContentValues values;
        PackageManager packageManager;
        int count = 0;
        Context context = this.context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("workspace_row_column", 7);
        // The row and column values are computed only once per install. The flag is set below, so
        // later calls and later layouts skip this block.
        if (!sharedPreferences.getBoolean("is_has_auto_adjust", false)) {
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            Resources resources = context.getResources();
            int searchBarHeight = resources.getDimensionPixelSize(2131231185);
            int hotseatHeight = resources.getDimensionPixelOffset(2131230868);
            int workspaceTopPadding = resources.getDimensionPixelOffset(2131230966);
            // The top padding loses a third of itself through integer division, so 30 becomes 30 -
            // 10 = 20.
            int cellPadding = workspaceTopPadding / 3;
            workspaceTopPadding -= cellPadding;
            // The variable is reused for a different dimension, which is reduced by a third in the
            // same way, so 16 becomes 16 - 5 = 11.
            cellPadding = resources.getDimensionPixelOffset(2131230959);
            cellPadding -= cellPadding / 3;
            int cellHeight = resources.getDimensionPixelOffset(2131230960);
            // Counts how many cell heights fit in the space left after the search bar, hotseat and
            // paddings, plus 10dp of slack. For example, (1920-120-300-20-11+30)/280 = 1499/280 =
            // 5 with integer division.
            int rowCount = (((((screenHeight - searchBarHeight) - hotseatHeight) - workspaceTopPadding) - cellPadding)
                    + DensityUtil.dipToPx(context, 10.0f)) / cellHeight;
            String appRow;
            // Clamps the result to "4", "5" or "6": any count up to 4 gives "4", and 6 or more
            // gives "6".
            if (rowCount <= 4) {
                appRow = "4";
            } else {
                appRow = rowCount == 5 ? "5" : "6";
            }
            // The adapt flag overrides the measured value with two rows.
            if (AdaptConfigFlags.forceTwoRows) {
                appRow = "2";
            }

            SharedPreferences.Editor edit = context.getSharedPreferences("workspace_row_column", 7).edit();
            edit.putBoolean("is_has_auto_adjust", true);
            edit.putString("row", appRow);
            // The column count is always stored as "4", which matches the modulo-4 placement used
            // below.
            edit.putString("column", "4");
            // commit writes synchronously, so the values are stored before parsing starts.
            edit.commit();
        }

        // A single launcher intent is shared by every app favorite. addAppFavorite sets its
        // component and serialises it for each item before the next item reuses it.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        XmlResourceParser parser;
        AttributeSet attrs;
        // One ContentValues instance is reused for every tag and for folder children, and it is
        // cleared before each use.
        values = new ContentValues();
        // The whole file is parsed in one transaction. Because it is marked successful even after
        // a caught parse error, rows inserted before the error stay committed.
        db.beginTransaction();
        packageManager = this.context.getPackageManager();
        try {
            parser = this.context.getResources().getXml(xml);
            attrs = Xml.asAttributeSet(parser);
            // Throws unless the root element is "favorites"; that exception is caught below and no
            // rows are added.
            XmlUtils.beginDocument(parser, "favorites");
            // The root depth lets the loop stop at the root's closing tag instead of at the first
            // closing tag.
            int depth = parser.getDepth();
            while (true) {
                int type = parser.next();
                // The loop ends at the closing tag of the root element.
                if (((type == XmlPullParser.END_TAG) && (parser.getDepth() <= depth)) || (type == XmlPullParser.END_DOCUMENT)) break;
                if (type == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    // Attributes are read by index. As used in this class: 0 is the class name, 1
                    // the package, 2 the container, 3 to 5 the screen and cells, 6 and 7 the
                    // spans, 8 the icon, 9 the title, 10 the uri, 11 the code, 12 the custom icon
                    // flag and 14 the folder type.
                    TypedArray styledAttributes = this.context.obtainStyledAttributes(attrs, R.styleable.Favorite);
                    boolean isSuccessful;
                    // The container defaults to -100 when the tag gives none. A non-numeric value
                    // throws NumberFormatException, which the outer catch handles by ending this
                    // whole file.
                    long container = -100;
                    if (styledAttributes.hasValue(2)) {
                        container = Long.valueOf(styledAttributes.getString(2));
                    }
                    String screen = styledAttributes.getString(3);
                    String cellX = styledAttributes.getString(4);
                    String cellY = styledAttributes.getString(5);

                    values.clear();
                    values.put("container", container);
                    values.put("screen", screen);
                    values.put("cellX", cellX);
                    values.put("cellY", cellY);

                    // Overrides the XML position with a row-major slot in 4 columns. For example,
                    // a count of 5 gives cellX 1 and cellY 1. The count only advances on success,
                    // so a failed item does not leave a hole.
                    if (isFirstXml) {
                        int[] cellXY = new int[]{-1, -1};
                        int x = firstScreenCount / 4;
                        cellXY[0] = firstScreenCount % 4;
                        cellXY[1] = x;

                        values.put("screen", 0);
                        values.put("cellX", cellXY[0]);
                        values.put("cellY", cellXY[1]);
                    }

                    // Same placement as above, but on screen 1 and driven by the second counter.
                    if (isSecondXml) {
                        int[] cellXY = new int[]{-1, -1};
                        int x = secondScreenCount / 4;
                        cellXY[0] = (secondScreenCount) % 4;
                        cellXY[1] = x;

                        values.put("screen", 1);
                        values.put("cellX", cellXY[0]);
                        values.put("cellY", cellXY[1]);
                    }
                    if ("favorite".equals(name)) {
                        long id = addAppFavorite(db, values, styledAttributes, packageManager, intent);
                        isSuccessful = id >= 0;
                    } else if ("search".equals(name)) {
                        // Builds a 4x1 widget from the first installed provider in the global
                        // search activity's package. When no search activity or no matching
                        // provider is found, addAppWidget receives a null component.
                        ComponentName searchComponent = null;
                        SearchManager searchManager = ((SearchManager) this.context.getSystemService(Context.SEARCH_SERVICE));
                        // Uses the platform call when available and otherwise a reflective lookup
                        // through BitmapHelper.
                        if (FeatureFlags.hasGlobalSearchActivity()) {
                            searchComponent = searchManager.getGlobalSearchActivity();
                        } else {
                            searchComponent = BitmapHelper.getGlobalSearchActivity(searchManager, SearchManager.class);
                        }
                        String searchPackage = null;
                        if (searchComponent != null) {
                            searchPackage = searchComponent.getPackageName();
                        }

                        isSuccessful =
                                addAppWidget(db, values, searchPackage == null ? null : findProviderForPackage(searchPackage),
                                        4, 1);
                    } else if ("clock".equals(name)) {
                        // Binds a fixed clock widget provider at a 2x2 span, whether or not that
                        // provider is installed.
                        isSuccessful =
                                addAppWidget(db, values, new ComponentName("com.android.alarmclock",
                                        "com.android.alarmclock.AnalogAppWidgetProvider"), 2, 2);
                    } else if ("appwidget".equals(name)) {
                        isSuccessful = addWidgetFromReceiver(db, values, styledAttributes, packageManager);
                    } else if ("shortcut".equals(name)) {
                        long shortcutId = addShortcut(db, values, styledAttributes);
                        isSuccessful = shortcutId >= 0;
                    } else if ("folder".equals(name)) {
                        // Uses the tag's title resource when present, and otherwise a default
                        // folder title.
                        int titleId = styledAttributes.getResourceId(9, -1);
                        if (titleId != -1) {
                            values.put("title", this.context.getResources().getString(titleId));
                        } else {
                            values.put("title", this.context.getResources().getString(2131165331));
                        }
                        values.put("folder_type", styledAttributes.getString(14));
                        values.put("itemType", 2);
                        values.put("spanX", 1);
                        values.put("spanY", 1);
                        // The folder row is inserted before its children so that each child can
                        // store the folder's _id as its container.
                        long folderId = nextFavoriteId();
                        values.put("_id", folderId);
                        if (LauncherProvider.insertAndCheck(db, "favorites", values) <= 0L) {
                            folderId = -1;
                        }
                        isSuccessful = folderId >= 0L;
                        ArrayList<Long> folderItems = new ArrayList<Long>();
                        // This inner loop consumes every child element up to the folder's closing
                        // tag, so the outer loop never sees the children.
                        int folderDepth = parser.getDepth();
                        // app_index starts at 1 and advances for every child tag, including
                        // children that fail to insert.
                        int appIndex = 1;
                        while (true) {
                            int folderEvent = parser.next();
                            if (((folderEvent == XmlPullParser.END_TAG) && (parser.getDepth() <= folderDepth))) {
                                // When the folder row exists but no child was added,
                                // LauncherProvider.access$4900 is called with the folder's id and
                                // the folder is not counted.
                                if (folderItems.size() <= 0 && folderId >= 0L) {
                                    LauncherProvider.access$4900(db, folderId);
                                    if (folderItems.size() > 0) {
                                        LauncherProvider.access$4900(db, folderItems.get(0));
                                    }
                                    isSuccessful = false;
                                }
                                break;
                            } else if (folderEvent == XmlPullParser.START_TAG) {
                                String folderItemName = parser.getName();
                                TypedArray folderItemArray = this.context.obtainStyledAttributes(attrs, R.styleable.Favorite);
                                values.clear();
                                // Children are located only by their folder container and
                                // app_index; the screen and cell values are cleared away with the
                                // rest.
                                values.put("container", folderId);
                                values.put("app_index", appIndex++);
                                if ("favorite".equals(folderItemName) && folderId >= 0L) {
                                    long folderItemId = addAppFavorite(db, values, folderItemArray, packageManager, intent);
                                    if (folderItemId >= 0) {
                                        folderItems.add(folderItemId);
                                    }
                                } else if ("shortcut".equals(folderItemName) && folderId >= 0) {
                                    long folderItemId = addShortcut(db, values, folderItemArray);
                                    if (folderItemId >= 0) {
                                        folderItems.add(folderItemId);
                                    }
                                } else {
                                    // Any other child tag, or any child when the folder insert
                                    // failed, throws here. The outer catch then stops the rest of
                                    // the file, while rows already inserted stay in the database.
                                    throw new RuntimeException("Folders can contain only shortcuts");
                                }
                                folderItemArray.recycle();
                            }
                        }
                    } else if ("cmawidget".equals(name)) {
                        // A custom item is given by a class name rather than an app or a widget
                        // provider.
                        long itemId = addCustomItem(db, values, styledAttributes);
                        isSuccessful = itemId >= 0L;
                    } else {
                        isSuccessful = false;
                    }

                    // Only successful top-level items advance the count and the screen placement
                    // counters; folder children are never counted.
                    if (isSuccessful) {
                        count++;
                        if (isFirstXml) {
                            firstScreenCount++;
                        }
                        if (isSecondXml) {
                            secondScreenCount++;
                        }
                    }
                    // Recycled only when an item finishes without throwing; an exception skips
                    // straight to the catches below.
                    styledAttributes.recycle();
                }
            }
        } catch (XmlPullParserException e) {
            Log.w("LauncherProvider", "Got exception parsing favorites.", e);
        } catch (IOException e) {
            Log.w("LauncherProvider", "Got exception parsing favorites.", e);
        } catch (RuntimeException e) {
            Log.w("LauncherProvider", "Got exception parsing favorites.", e);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        return count;
    }

    /**
     * Instantiates the class named in attribute 0 through its no-argument constructor, which must
     * produce a BaseWidgetInfo. The XML spans are used when positive, and otherwise the instance's
     * defaults, so a span of 0 falls back to getDefaultSpanX.
     */
    private long addCustomItem(SQLiteDatabase db, ContentValues values, TypedArray a) {
        String clsName = a.getString(0);
        int spanX = a.getInt(6, 0);
        int spanY = a.getInt(7, 0);
        long id = -1;
        try {
            Class<?> cls = Class.forName(clsName);
            BaseWidgetInfo info = (BaseWidgetInfo) cls.getDeclaredConstructor().newInstance();
            id = this.nextFavoriteId();
            values.put("itemType", 5);
            values.put("spanX", spanX > 0 ? spanX : info.getDefaultSpanX());
            values.put("spanY", spanY > 0 ? spanY : info.getDefaultSpanY());
            values.put("_id", id);
            // For this item type, the intent column stores the class name instead of a serialised
            // intent.
            values.put("intent", clsName);
            // The value returned by insertAndCheck replaces the allocated id, and any negative
            // result becomes -1.
            id = LauncherProvider.insertAndCheck(db, "favorites", values);
            if (id < 0L) {
                id = -1L;
            }
        } catch (Exception e) {
            Log.w("LauncherProvider", "Unable to add com.zenlanor.cma.clauncher: " + clsName, e);
        }
        return id;
    }

    /**
     * Resolves an app component through successive fallbacks and stops at the first that yields an
     * installed activity. The order is the per-model table, the adapt config, the XML uri, the
     * package and class, and then the package launch intent. The mms and gallery overrides are
     * applied after that. Returns the new _id, or -1.
     */
    private long addAppFavorite(SQLiteDatabase db, ContentValues values,
                                TypedArray a, PackageManager packageManager, Intent intent) {
        long id = -1L;
        boolean needUpdateAd = false;
        // A missing code becomes "n/a", which the write-back steps below skip.
        String code = a.getString(11);
        if (code == null) {
            code = "n/a";
        }
        ComponentName name = null;
        ActivityInfo info = null;
        boolean validPkg = false;
        try {
            // Only the "gallery" and "setting" codes use the model table, keyed by Build.MODEL
            // plus the code. Any other code leaves info null.
            if ("gallery".equalsIgnoreCase(code)) {
                name = LauncherProvider.modelComponents.get(Build.MODEL + "gallery");
            } else if ("setting".equalsIgnoreCase(code)) {
                name = LauncherProvider.modelComponents.get(Build.MODEL + "setting");
            }
            info = name != null ? packageManager.getActivityInfo(name, 0) : null;
        } catch (Exception e) {
            e.printStackTrace();
            info = null;
        }
        validPkg = info != null;
        // needUpdateAd marks that the model lookup failed, so a component found by a later step is
        // written back to AdaptConfigStore for this code.
        needUpdateAd = !validPkg;
        AdaptConfigEntry entry = AdaptConfigStore.INSTANCE.find(code);
        // A hit in the adapt config clears needUpdateAd, so a component that came from the adapt
        // config is not written back.
        if (entry != null && !validPkg) {
            try {
                name = new ComponentName(entry.packageName, entry.className);
                info = packageManager.getActivityInfo(name, 0);
                validPkg = true;
                needUpdateAd = false;
                Log.i("LauncherProvider", "Found " + code + " in Adapt configs");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                validPkg = false;
                name = null;
            }
        }
        // The uri path: attribute 10 is parsed and resolved. When attribute 12 is true, the
        // package's info or launcher activity is preferred over the resolved activity.
        if (!validPkg) {
            String uri = a.getString(10);
            if (!TextUtils.isEmpty(uri)) {
                try {
                    Intent launchIntent = Intent.parseUri(uri, 0);
                    ResolveInfo resolveInfo = resolveLaunchableActivity(packageManager, launchIntent);
                    if (resolveInfo != null) {
                        boolean customIcon = a.getBoolean(12, false);
                        Intent findIntent = customIcon
                                ? findPackageIntent(packageManager, resolveInfo.activityInfo.packageName, code)
                                : null;
                        name = (findIntent != null ? findIntent.getComponent() : null);
                        if (name == null) {
                            name = new ComponentName(resolveInfo.activityInfo.packageName,
                                    resolveInfo.activityInfo.name);
                        }
                        info = packageManager.getActivityInfo(name, 0);
                        validPkg = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    validPkg = false;
                }
            }
        }
        String pkgName = a.getString(1);
        String className = a.getString(0);
        // Tries the explicit package and class from the XML, and only when both are non-empty.
        if (!validPkg && !TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(className)) {
            try {
                name = new ComponentName(pkgName, className);
                info = packageManager.getActivityInfo(name, 0);
                validPkg = true;
                Log.i("LauncherProvider", "Found " + code + " by package name and class name.");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                validPkg = false;
            }
        }
        // The adapt config's package launch intent is tried before the XML package's launch
        // intent.
        if (!validPkg) {
            Intent launchIntent = null;
            if (entry != null) {
                launchIntent = packageManager.getLaunchIntentForPackage(entry.packageName);
            }
            if (launchIntent == null && pkgName != null) {
                launchIntent = packageManager.getLaunchIntentForPackage(pkgName);
            }
            if (null != launchIntent) {
                try {
                    name = launchIntent.getComponent();
                    info = packageManager.getActivityInfo(name, 0);
                    validPkg = true;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    validPkg = false;
                }
            }
        }
        // Records whichever component a later step found, keyed by code. This runs even when
        // validPkg is false, as long as some name was set.
        if (needUpdateAd && !code.equalsIgnoreCase("n/a") && name != null) {
            AdaptConfigStore.INSTANCE.update(code, name.getPackageName(), name.getClassName());
            Log.i("LauncherProvider", "Found " + code + " and update to Adapt configs");
        }
        // The fixed messaging component is used for "mms" only while nothing else has resolved.
        if (!validPkg && FeatureFlags.useHangoutsForMms() && "mms".equalsIgnoreCase(code)) {
            try {
                name = new ComponentName("com.google.android.talk",
                        "com.google.android.talk.SigningInActivity");
                info = packageManager.getActivityInfo(name, 0);
                validPkg = true;
            } catch (Exception e) {
                e.printStackTrace();
                validPkg = false;
                name = null;
            }
        }
        // For "gallery", this replaces any earlier result when the fixed photos activity exists;
        // if it does not, the previous name and info are kept.
        if (FeatureFlags.useGooglePhotosForGallery() && "gallery".equalsIgnoreCase(code)) {
            try {
                ComponentName photosName = new ComponentName("com.google.android.apps.photos",
                        "com.google.android.apps.photos.home.HomeActivity");
                info = packageManager.getActivityInfo(photosName, 0);
                validPkg = true;
                name = photosName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if ("beautify".equalsIgnoreCase(code)) {
            // The same hash check as in onCreate, here over "beautify" plus the XML package name,
            // against a different string resource.
            String hashCode = StringHasher.hash("beautify" + pkgName);
            String strings = context.getResources().getString(2131165823);
            if (!TextUtils.isEmpty(hashCode) && !TextUtils.equals(strings, hashCode)) {
                LauncherProvider.signatureMismatch = true;
            }
        }
        if (validPkg) {
            id = nextFavoriteId();
            intent.setComponent(name);
            // The intent object is shared across items, so its component is overwritten here and
            // serialized before the next item reuses it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // Serialises the shared intent now, with the component and flags set for this item.
            values.put("intent", intent.toUri(0));
            // The same condition as above, evaluated again with the final name, which the mms or
            // gallery steps may have changed.
            if (needUpdateAd && !code.equalsIgnoreCase("n/a") && name != null) {
                AdaptConfigStore.INSTANCE.update(code, name.getPackageName(), name.getClassName());
            }
            if (info != null) {
                // The title is the activity's label at load time.
                values.put("title", info.loadLabel(packageManager).toString());
            }
            values.put("itemType", 0);
            values.put("spanX", 1);
            values.put("spanY", 1);
            values.put("_id", id);
            values.put("code", code);
            if (LauncherProvider.insertAndCheck(db, "favorites", values) < 0) {
                id = -1L;
            }
        }
        return id;
    }

    /**
     * Resolves the intent to one activity. When the system returns its own chooser, meaning the
     * package "android" or ResolverActivity, it picks among all matches instead. A null resolution
     * throws here, and addAppFavorite's catch treats that as not found.
     */
    private static ResolveInfo resolveLaunchableActivity(PackageManager pm, Intent intent) {
        ResolveInfo info = pm.resolveActivity(
                intent, PackageManager.GET_SIGNATURES);
        if (info.activityInfo.packageName.equalsIgnoreCase("android")
                || info.activityInfo.name.equalsIgnoreCase(ResolverActivity.class.getName())) {
            List<ResolveInfo> launchables = pm.queryIntentActivities(intent, 0);
            info = null;
            for (int i = 0; i < launchables.size(); i++) {
                info = launchables.get(i);
                // A match must contain "android" after the first character of the package name.
                // For example, "com.android.x" is chosen and "android.x" is not. When nothing
                // matches, the first candidate is used.
                if (info.activityInfo.packageName.indexOf("android") > 0) {
                    break;
                }
                info = null;
            }
            if (info == null && launchables.size() > 0) {
                info = launchables.get(0);
            }
        }
        return info;
    }

    /**
     * Looks for an info-category main activity in the package and falls back to its launcher
     * activities. It returns a copied intent aimed at the chosen class with NEW_TASK set, or null
     * when the package has neither kind of activity.
     */
    private static Intent findPackageIntent(PackageManager pm, String pkg, String code) {
        Intent pkgIntent = new Intent(Intent.ACTION_MAIN);
        pkgIntent.addCategory(Intent.CATEGORY_INFO);
        pkgIntent.setPackage(pkg);
        List<ResolveInfo> launchables = pm.queryIntentActivities(pkgIntent, 0);
        if (launchables == null || launchables.size() <= 0) {
            pkgIntent.removeCategory(Intent.CATEGORY_INFO);
            pkgIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            pkgIntent.setPackage(pkg);
            launchables = pm.queryIntentActivities(pkgIntent, 0);
        }
        Intent launchIntent = null;
        if (launchables != null && launchables.size() > 0) {
            ResolveInfo customLaunchable = null;
            // For "camera", the first activity whose lowercased class name contains "camera" is
            // preferred over the first in the list.
            if (code.equals("camera")) {
                Iterator<ResolveInfo> iterator = launchables.iterator();
                while (iterator.hasNext()) {
                    ResolveInfo info = iterator.next();
                    if (info.activityInfo.name.toLowerCase().contains("camera")) {
                        customLaunchable = info;
                        break;
                    }
                }
            }
            if (customLaunchable == null) {
                customLaunchable = launchables.get(0);
            }
            launchIntent = new Intent(pkgIntent);
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchIntent.setClassName(customLaunchable.activityInfo.packageName,
                    customLaunchable.activityInfo.name);
        }
        return launchIntent;
    }

    /**
     * Returns the first installed widget provider whose package equals packageName, or null when
     * none matches or the list is null.
     */
    private ComponentName findProviderForPackage(String packageName) {
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this.context);
        final List<AppWidgetProviderInfo> widgets = appWidgetManager.getInstalledProviders();
        final int providerCount = widgets == null ? 0 : widgets.size();
        ComponentName provider = null;
        for (int i = 0; i < providerCount; i++) {
            provider = widgets.get(i).provider;
            if (provider != null && provider.getPackageName().equals(packageName)) {
                return provider;
            }
            provider = null;
        }
        return provider;
    }

    /**
     * Adds a widget whose provider is given by the package and class attributes, and requires
     * both. A receiver lookup that fails is retried once with the canonical package name. A
     * missing span attribute passes 0 to addAppWidget.
     */
    private boolean addWidgetFromReceiver(SQLiteDatabase db, ContentValues values, TypedArray a,
                                          PackageManager packageManager) {
        boolean added = false;
        String packageName = a.getString(1);
        String className = a.getString(0);
        if (packageName != null && className != null) {
            ComponentName cn;
            boolean hasPackage = true;
            cn = new ComponentName(packageName, className);
            try {
                packageManager.getReceiverInfo(cn, 0);
            } catch (Exception e) {
                // Maps the current package name to its canonical name so that a provider listed
                // under the canonical name can still be found.
                String[] packages = packageManager.currentToCanonicalPackageNames(
                        new String[]{packageName});
                cn = new ComponentName(packages[0], className);
                try {
                    packageManager.getReceiverInfo(cn, 0);
                } catch (Exception e1) {
                    hasPackage = false;
                }
            }
            if (hasPackage) {
                int spanX = a.getInt(6, 0);
                int spanY = a.getInt(7, 0);
                added = addAppWidget(db, values, cn, spanX, spanY);
            }
        }
        return added;
    }

    /**
     * Allocates a widget id, inserts the row with itemType 4, and then asks to bind the provider.
     * The returned flag is true once the insert call returns; neither the insertAndCheck result
     * nor the bind result is checked.
     */
    private boolean addAppWidget(SQLiteDatabase db, ContentValues values, ComponentName cn,
                                 int spanX, int spanY) {
        final AppWidgetManager appWidgetManager =
                AppWidgetManager.getInstance(this.context);
        boolean allocatedAppWidgets = false;
        try {
            // The id is allocated before the insert, so a later runtime failure leaves an
            // allocated id in the host without a row.
            int appWidgetId = this.appWidgetHost.allocateAppWidgetId();
            values.put("itemType", 4);
            values.put("spanX", spanX);
            values.put("spanY", spanY);
            values.put("appWidgetId", appWidgetId);
            values.put("_id", this.nextFavoriteId());
            LauncherProvider.insertAndCheck(db, "favorites", values);
            allocatedAppWidgets = true;
            appWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, cn);
        } catch (RuntimeException e) {
            Log.e("LauncherProvider", "Problem allocating appWidgetId", e);
        }

        return allocatedAppWidgets;
    }

    /**
     * Adds an itemType 1 shortcut whose icon is stored as a resource name of this package. Both
     * the icon and title resource ids must be non-zero. The _id is only allocated after these
     * checks, so rejected shortcuts use up no ids.
     */
    private long addShortcut(SQLiteDatabase db, ContentValues values, TypedArray a) {
        Resources r = context.getResources();

        final int iconResId = a.getResourceId(8, 0);
        final int titleResId = a.getResourceId(9, 0);
        String code = a.getString(11);
        if (code == null) {
            code = "n/a";
        }

        Intent intent;
        String uri = null;
        try {
            uri = a.getString(10);
            // A malformed uri returns -1 before any id is allocated.
            intent = Intent.parseUri(uri, 0);
        } catch (URISyntaxException e) {
            Log.w("LauncherProvider", "Shortcut has malformed uri: " + uri);
            return -1;
        }

        if (iconResId == 0 || titleResId == 0) {
            Log.w("LauncherProvider", "Shortcut is missing title or icon resource ID");
            return -1;
        }

        long id = nextFavoriteId();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        values.put("intent", intent.toUri(0));
        values.put("title", r.getString(titleResId));
        values.put("itemType", 1);
        values.put("spanX", 1);
        values.put("spanY", 1);
        values.put("iconType", 0);
        values.put("iconPackage", context.getPackageName());
        // iconType 0 is paired with the package name and resource name, so the icon can be looked
        // up again later instead of being stored as a blob.
        values.put("iconResource", r.getResourceName(iconResId));
        values.put("code", code);
        values.put("_id", id);
        // A negative insert result is reported as -1, while the id already taken from the counter
        // is not reused.
        if (LauncherProvider.insertAndCheck(db, "favorites", values) < 0) {
            return -1;
        }
        return id;
    }
}
