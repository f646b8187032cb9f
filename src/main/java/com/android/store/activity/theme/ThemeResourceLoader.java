/*
 * Worker thread that looks up the shown theme among the local records, checks for its downloaded
 * package, and then sends the detail screen at most one state message.
 */
package com.android.store.activity.theme;

import com.android.store.model.ThemeInfo;
import com.android.store.util.ContentUriHelper;
import com.android.store.util.StorageUtils;

import java.util.ArrayList;

/**
 * Finds the theme's state from its files and record: a downloaded theme can be applied (or is in
 * use), a download that stopped goes on.
 */
final class ThemeResourceLoader extends Thread {

    private final ThemeBaseDetailActivity activity;

    ThemeResourceLoader(ThemeBaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ThemeInfo info = activity.themeInfo;
        ArrayList<ThemeInfo> local = ContentUriHelper.getInstance().getLocalThemes(activity, true);
        // The lookup depends on ThemeInfo.equals, and a theme with no record gets status 0.
        int index = local.indexOf(info);
        int status = index < 0 ? 0 : local.get(index).mSatuts;
        if (StorageUtils.findDownloadedTheme(activity, info._id, info.mUrl) != null) {
            // When the package is present, status 5 means in use; any other status, such as 2,
            // sends MSG_STAGE_CHANGED.
            activity.handler.sendEmptyMessage(status == 5 ? ThemeBaseDetailActivity.MSG_INUSE_STATE : ThemeBaseDetailActivity.MSG_STAGE_CHANGED);
        } else if (status == 3 && !activity.downloading) {
            activity.handler.sendEmptyMessage(ThemeBaseDetailActivity.MSG_RETRY_DOWNLOADING);
        }
    }
}
