/*
 * Handles an install-shortcut broadcast by matching the component of its shortcut intent against
 * the all-apps list. On a match, it asks the model to add that one app to the workspace. Only the
 * component is used: the broadcast's own name and icon extras are ignored, and an app that is not
 * in the list causes nothing to happen.
 */
package com.android.launcher3;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Puts an app's icon on the home screen when an app asks for it with an install-shortcut
 * broadcast whose shortcut intent starts an installed app.
 */
public class InstallShortcutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent data) {
        Intent launchIntent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        ComponentName cn = launchIntent == null ? null : launchIntent.getComponent();
        if (cn == null) {
            return;
        }
        LauncherModel model = LauncherAppState.getInstance(context).getModel();
        // A linear scan in which the first match wins.
        for (AppInfo app : model.getAllAppsList().data) {
            if (cn.equals(app.componentName)) {
                ArrayList<AppInfo> apps = new ArrayList<>();
                apps.add(app);
                model.addAndBindAddedWorkspaceItems(new LazyAppInfoProvider(context, apps));
                return;
            }
        }
    }

    /**
     * Apps to add to the home screen. Titles and icons are filled in when the apps are taken.
     */
    public static class LazyAppInfoProvider {

        private final Context mContext;
        private final ArrayList<AppInfo> mApps;
        private boolean mForce;

        public LazyAppInfoProvider(Context context, ArrayList<AppInfo> apps) {
            mContext = context;
            mApps = apps;
        }

        /** Adds each app even when it already has an icon on the home screen. */
        public void setForce() {
            mForce = true;
        }

        boolean isForced() {
            return mForce;
        }

        /**
         * Fills in missing titles and icons in place, at full resolution, and skips apps that
         * already have both. The objects are the ones taken from the all-apps list, so the filled
         * values show there too.
         */
        ArrayList<AppInfo> get() {
            IconCache iconCache = LauncherAppState.getInstance(mContext).getIconCache();
            for (AppInfo app : mApps) {
                if (app.iconBitmap == null || app.title == null) {
                    iconCache.getTitleAndIcon(app, false);
                }
            }
            return mApps;
        }
    }
}
