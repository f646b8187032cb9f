/*
 * Keeps the installed apps and the home-screen items in memory, and hands them to the Launcher.
 * startLoader reads the app list, then the stored items, then binds both. Package broadcasts then
 * re-read the app list, drop the icons of removed apps, refresh the changed package's icons and
 * may place new apps. ModelWriter holds the stored copy of each item, and its deletes call back
 * into removeItems so that both copies stay in step. Every change path ends in either bindAll or
 * bindAddedItem.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.android.launcher3.util.ItemInfoMatcher;
import com.brironia.SettingsManager;
import com.brironia.privacy.PrivacyAppListStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The launcher's data: the installed apps and the home-screen items, and their binding to the
 * {@link Launcher}. Everything runs on the main thread.
 */
public class LauncherModel {

    /**
     * The source of the context, the grid profile and the icon cache.
     */
    private final LauncherAppState mApp;
    private final AllAppsList mAllAppsList = new AllAppsList();
    /** Workspace and hotseat items. */
    private final ArrayList<ShortcutInfo> mItems = new ArrayList<>();
    private final ModelWriter mWriter;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A weak reference, so the model never keeps a destroyed activity alive. Each bind checks it
     * again.
     */
    private WeakReference<Launcher> mLauncher = new WeakReference<>(null);
    /**
     * Stays false until the first full load. Package changes are ignored until then.
     */
    private boolean mLoaded;

    LauncherModel(LauncherAppState app) {
        mApp = app;
        mWriter = new ModelWriter(app.getContext(), this);
    }

    public AllAppsList getAllAppsList() {
        return mAllAppsList;
    }

    ModelWriter getWriter() {
        return mWriter;
    }

    /** Loads the apps and items, then binds them to {@code launcher} (after the current message). */
    void startLoader(Launcher launcher) {
        mLauncher = new WeakReference<>(launcher);
        // Posted rather than run inline, so the load happens after the current main-thread
        // message, for example after the rest of the launcher's onCreate.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The apps must be loaded first, because loadWorkspace checks stored items against
                // them and a first run places them. mLoaded is set before the bind.
                loadAllApps();
                loadWorkspace();
                mLoaded = true;
                bindAll();
            }
        });
    }

    private void loadAllApps() {
        Context context = mApp.getContext();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(main, 0);
        Launcher launcher = mLauncher.get();
        // With no live launcher this is null, cn.equals(null) is false, and every launchable
        // activity is kept.
        ComponentName homeScreen = launcher == null ? null : launcher.getComponentName();
        mAllAppsList.data.clear();
        for (ResolveInfo ri : activities) {
            ComponentName cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
            if (cn.equals(homeScreen)) {
                // the home screen itself gets no icon
                continue;
            }
            AppInfo app = new AppInfo(cn, ri.loadLabel(context.getPackageManager()));
            // The cache may replace the label that was just passed in with its own title and icon.
            mApp.getIconCache().getTitleAndIcon(app, false);
            mAllAppsList.data.add(app);
        }
        Collections.sort(mAllAppsList.data, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo a, AppInfo b) {
                // A case-insensitive sort by title. A null title sorts as the text "null".
                return String.valueOf(a.title).compareToIgnoreCase(String.valueOf(b.title));
            }
        });
    }

    private HashSet<ComponentName> allAppComponents() {
        HashSet<ComponentName> components = new HashSet<>();
        for (AppInfo app : mAllAppsList.data) {
            components.add(app.componentName);
        }
        return components;
    }

    private void loadWorkspace() {
        // Rebuilt from scratch on each load, so calling it again never duplicates items.
        mItems.clear();
        ArrayList<ShortcutInfo> stored = mWriter.loadItems();
        // An empty table counts as a first run. This includes a home screen whose items were all
        // deleted.
        if (stored.isEmpty()) {
            placeFirstRunItems();
            return;
        }
        // icons of apps removed while the launcher was not running go
        HashSet<ComponentName> installed = allAppComponents();
        HashSet<ComponentName> missing = new HashSet<>();
        for (ShortcutInfo item : stored) {
            if (!installed.contains(item.getTargetComponent())) {
                missing.add(item.getTargetComponent());
            }
        }
        if (!missing.isEmpty()) {
            // This delete also calls removeItems on the empty mItems, and then the rows are read
            // again without the deleted items.
            mWriter.deleteItemsFromDatabase(ItemInfoMatcher.ofComponents(missing, Process.myUserHandle()));
            stored = mWriter.loadItems();
        }
        // items that no longer fit the grid (e.g. after a smaller grid was chosen) move to free cells
        InvariantDeviceProfile inv = mApp.getInvariantDeviceProfile();
        ArrayList<ShortcutInfo> misplaced = new ArrayList<>();
        for (ShortcutInfo item : stored) {
            // The same object is passed as both arguments, which is why loadTitleAndIcon saves the
            // custom values before the cache overwrites them.
            loadTitleAndIcon(item, item);
            // Rows arrive ordered by container, page and cell. When two rows claim the same cell,
            // the first one is kept and the later one is moved.
            if (fits(item, inv)) {
                mItems.add(item);
            } else {
                misplaced.add(item);
            }
        }
        // Moved only after every fitting item is in mItems, so free cells are judged against the
        // whole layout. A moved hotseat item goes to the desktop.
        for (ShortcutInfo item : misplaced) {
            placeOnWorkspace(item);
            mWriter.updateItemInDatabase(item);
            mItems.add(item);
        }
    }

    private boolean fits(ShortcutInfo item, InvariantDeviceProfile inv) {
        boolean hotseat = item.container == ItemInfo.CONTAINER_HOTSEAT;
        if (item.cellX < 0 || item.cellY < 0) {
            return false;
        }
        // The hotseat is one row, and screenId plays no part in its collisions. Example: with 4
        // hotseat icons, cellX 4 does not fit, while cellX 3 fits if its slot is free.
        if (hotseat ? (item.cellX >= inv.numHotseatIcons || item.cellY > 0)
                : (item.cellX >= inv.numColumns || item.cellY >= inv.numRows)) {
            return false;
        }
        for (ShortcutInfo other : mItems) {
            if (other.container == item.container && other.cellX == item.cellX && other.cellY == item.cellY
                    && (hotseat || other.screenId == item.screenId)) {
                return false;
            }
        }
        return true;
    }

    /**
     * First run: the first apps (by title) fill the hotseat, the rest the workspace pages in
     * order. Apps on the privacy list are left out.
     */
    private void placeFirstRunItems() {
        // The app list is already sorted by title, so the first numHotseatIcons apps that are not
        // on the privacy list go to the hotseat, using screenId = cellX = their index.
        List<ComponentName> privacyApps = PrivacyAppListStore.getPrivacyApps();
        InvariantDeviceProfile inv = mApp.getInvariantDeviceProfile();
        int hotseatCount = 0;
        for (AppInfo app : mAllAppsList.data) {
            if (privacyApps.contains(app.componentName)) {
                continue;
            }
            ShortcutInfo item = new ShortcutInfo(app);
            if (hotseatCount < inv.numHotseatIcons) {
                item.container = ItemInfo.CONTAINER_HOTSEAT;
                item.screenId = hotseatCount;
                item.cellX = hotseatCount;
                item.cellY = 0;
                hotseatCount++;
            } else {
                // Each item is added to mItems right after it is placed, so the next call sees
                // that cell as taken.
                placeOnWorkspace(item);
            }
            mWriter.addItemToDatabase(item);
            mItems.add(item);
        }
    }

    /** Puts the item into the first free workspace cell, on a new last page when all are full. */
    private void placeOnWorkspace(ItemInfo item) {
        InvariantDeviceProfile inv = mApp.getInvariantDeviceProfile();
        // The highest page in use. It is -1 with no desktop items, and then only page 0 is tried,
        // where the item lands at (0,0).
        int maxScreen = -1;
        for (ShortcutInfo other : mItems) {
            if (other.container == ItemInfo.CONTAINER_DESKTOP) {
                maxScreen = Math.max(maxScreen, other.screenId);
            }
        }
        item.container = ItemInfo.CONTAINER_DESKTOP;
        // One page past the highest is always tried, so a full layout opens a new last page.
        // Example: with pages 0 and 2 full, page 1 is skipped as unused and the item goes to page
        // 3.
        for (int screen = 0; screen <= maxScreen + 1; screen++) {
            boolean[][] occupied = new boolean[inv.numColumns][inv.numRows];
            boolean used = false;
            for (ShortcutInfo other : mItems) {
                if (other.container == ItemInfo.CONTAINER_DESKTOP && other.screenId == screen) {
                    used = true;
                    // Items outside the current grid mark no cell.
                    if (other.cellX < inv.numColumns && other.cellY < inv.numRows) {
                        occupied[other.cellX][other.cellY] = true;
                    }
                }
            }
            // empty screen ids between pages are not used; a new page goes last
            if (!used && screen <= maxScreen) {
                continue;
            }
            // Rows are filled from the top, each one left to right, before the next row.
            for (int y = 0; y < inv.numRows; y++) {
                for (int x = 0; x < inv.numColumns; x++) {
                    if (!occupied[x][y]) {
                        item.screenId = screen;
                        item.cellX = x;
                        item.cellY = y;
                        return;
                    }
                }
            }
        }
    }

    private void bindAll() {
        Launcher launcher = mLauncher.get();
        if (launcher == null || launcher.isDestroyed()) {
            return;
        }
        launcher.startBinding();
        // The launcher gets copies, so later changes to the model's lists do not alter what it
        // already bound.
        launcher.bindItems(new ArrayList<>(mItems));
        launcher.bindAllApplications(new ArrayList<>(mAllAppsList.data));
        launcher.finishBindingItems();
    }

    /**
     * Adds the provider's apps to the home screen and shows them. Apps that already have an icon
     * there are skipped unless the provider is forced.
     */
    public void addAndBindAddedWorkspaceItems(InstallShortcutReceiver.LazyAppInfoProvider provider) {
        // Each item is put into mItems before the next one is placed, so a batch takes successive
        // free cells. Each item is written first, which gives it its id, and is then bound on its
        // own.
        for (AppInfo app : provider.get()) {
            if (!provider.isForced() && isOnHomeScreen(app.componentName)) {
                continue;
            }
            ShortcutInfo item = new ShortcutInfo(app);
            placeOnWorkspace(item);
            mWriter.addItemToDatabase(item);
            mItems.add(item);
            Launcher launcher = mLauncher.get();
            if (launcher != null && !launcher.isDestroyed()) {
                launcher.bindAddedItem(item);
            }
        }
    }

    private boolean isOnHomeScreen(ComponentName cn) {
        for (ShortcutInfo item : mItems) {
            if (cn.equals(item.getTargetComponent())) {
                return true;
            }
        }
        return false;
    }

    void removeItems(ItemInfoMatcher matcher) {
        // Walks backward so that removing by index never skips the next element. Only the memory
        // copy changes here.
        for (int i = mItems.size() - 1; i >= 0; i--) {
            ShortcutInfo item = mItems.get(i);
            if (matcher.matches(item, item.getTargetComponent())) {
                mItems.remove(i);
            }
        }
    }

    /** The app's own title and icon, unless the stored item holds a name or icon the user gave it. */
    private void loadTitleAndIcon(ShortcutInfo item, ShortcutInfo stored) {
        // Read before the cache call, because when item and stored are the same object the cache
        // would overwrite them.
        CharSequence customTitle = stored.title;
        Bitmap customIcon = stored.iconBitmap;
        mApp.getIconCache().getTitleAndIcon(item, false);
        if (customTitle != null) {
            item.title = customTitle;
        }
        if (customIcon != null) {
            item.iconBitmap = customIcon;
        }
    }

    /**
     * A package was installed, removed or updated: the app list is read again, icons of removed
     * apps go, and new apps get an icon on the home screen when the "new apps to home" setting is
     * on.
     */
    void onPackageChanged(String packageName) {
        if (!mLoaded) {
            // the first load reads everything anyway
            return;
        }
        // A snapshot taken before the reload. The cache entries for this package are dropped so
        // the reload fetches fresh icons.
        HashSet<ComponentName> before = allAppComponents();
        mApp.getIconCache().removeIconsForPkg(packageName);
        loadAllApps();
        HashSet<ComponentName> after = allAppComponents();

        ArrayList<AppInfo> added = new ArrayList<>();
        for (AppInfo app : mAllAppsList.data) {
            if (!before.contains(app.componentName)) {
                added.add(app);
            }
        }
        // What remains is the components that disappeared. Their rows and their memory items are
        // deleted. Example: removing a package that has one activity leaves exactly that component
        // here.
        before.removeAll(after);
        if (!before.isEmpty()) {
            mWriter.deleteItemsFromDatabase(ItemInfoMatcher.ofComponents(before, Process.myUserHandle()));
        }
        // The stored rows, by id, supply each item's custom title and icon while this package's
        // items get fresh app icons. A pure update adds and removes nothing and only refreshes
        // them.
        HashMap<Long, ShortcutInfo> stored = new HashMap<>();
        for (ShortcutInfo item : mWriter.loadItems()) {
            stored.put(item.id, item);
        }
        for (ShortcutInfo item : mItems) {
            ComponentName cn = item.getTargetComponent();
            if (cn != null && packageName.equals(cn.getPackageName()) && stored.containsKey(item.id)) {
                loadTitleAndIcon(item, stored.get(item.id));
            }
        }
        // Rebinds everything. New apps are then placed and bound one by one through bindAddedItem.
        bindAll();

        SettingsManager settings = SettingsManager.getInstance();
        // With no settings instance, new apps go to the home screen anyway.
        if (!added.isEmpty() && (settings == null || settings.isNewAppToHome())) {
            addAndBindAddedWorkspaceItems(new InstallShortcutReceiver.LazyAppInfoProvider(mApp.getContext(), added));
        }
    }

    /** The privacy list as the model last saw it. */
    private HashSet<ComponentName> mPrivacyApps = new HashSet<>(PrivacyAppListStore.getPrivacyApps());

    /**
     * The privacy list changed: apps taken off it get an icon on the home screen again (the
     * launcher removes the icons of the apps put on it).
     */
    public void updatePrivacyApps() {
        // Only apps that are both on the earlier snapshot and still installed can count as taken
        // off the list. The snapshot is replaced before any icon is added.
        HashSet<ComponentName> hidden = new HashSet<>(PrivacyAppListStore.getPrivacyApps());
        ArrayList<AppInfo> unhidden = new ArrayList<>();
        for (AppInfo app : mAllAppsList.data) {
            if (mPrivacyApps.contains(app.componentName) && !hidden.contains(app.componentName)) {
                unhidden.add(app);
            }
        }
        mPrivacyApps = hidden;
        if (!unhidden.isEmpty()) {
            addAndBindAddedWorkspaceItems(new InstallShortcutReceiver.LazyAppInfoProvider(mApp.getContext(), unhidden));
        }
    }
}
