/*
 * Builds the list of wallpapers shown to the user from two sources: entries saved in the wallpaper
 * database whose files are still on storage, and wallpaper files found on storage that match no
 * saved entry. Saved entries come first in the merge, and each one whose file is found removes
 * that file from the disk list. Whatever remains on the disk list becomes a new entry dated by the
 * file's modification time. The merged list is then sorted with WallpaperComparator.
 */
package com.android.store.task;

import android.content.Context;

import com.android.store.model.WallpaperInfo;
import com.android.store.db.WallpaperDbHelper;
import com.android.store.util.StorageUtils;
import com.common.util.hash.PathHasher;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WallpaperLoaderTask extends LoaderTask {

    private Context appContext;

    @Override
    public Object loadInBackground() {
        return loadItems();
    }

    public WallpaperLoaderTask(Context context) {
        super(context);
        // The context is kept because every storage listing and database query in loadItems needs
        // it.
        this.appContext = context;
    }

    @Override
    public final List<WallpaperInfo> loadItems() {
        List<WallpaperInfo> items = new ArrayList<WallpaperInfo>();

        ArrayList<String> wallpaperFilePaths = StorageUtils.listWallpaperFiles(appContext);

        ArrayList<WallpaperInfo> savedItems = WallpaperDbHelper.queryAll(appContext);

        if (savedItems != null) {
            for (WallpaperInfo itemInfo : savedItems) {
                final String path = itemInfo.path;
                // Saved entries store a source path; the local file is looked up under the hashed
                // form of that path, not the path itself.
                String fileName = PathHasher.hash(path);
                File sourceFile = StorageUtils.findFile(StorageUtils.getStorageRoot(appContext), ".WallpaperResources", fileName);
                if (sourceFile == null || !(sourceFile.exists())) {
                    // Skip saved entries whose downloaded file is missing
                    continue;
                }
                if (sourceFile != null && sourceFile.exists()) {
                    itemInfo.mSavePath = sourceFile.getAbsolutePath();
                    // Drops the matched file from the disk list, when the listed path equals this
                    // absolute path, so the loop below does not add it a second time.
                    wallpaperFilePaths.remove(itemInfo.mSavePath);
                }
                // The duplicate check relies on WallpaperInfo's equals.
                if (!items.contains(itemInfo)) {
                    items.add(itemInfo);
                }
            }
        }
        if (!wallpaperFilePaths.isEmpty()) {
            for (String filePath : wallpaperFilePaths) {
                WallpaperInfo info = new WallpaperInfo();
                info.mSavePath = filePath;
                info.path = filePath;
                // java.io.File returns 0 when the file cannot be read, so such an entry gets a
                // download time of 0.
                long time = new File(filePath).lastModified();
                info.mDownloadTime = time;
                items.add(info);
            }
        }
        Collections.sort(items, new WallpaperComparator(this));
        return items;
    }

}
