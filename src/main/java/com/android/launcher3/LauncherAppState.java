/*
 * Holds one process-wide object that builds the grid profile, then the icon cache that is built
 * from it, then the model, which reads both back through this object. The constructor also
 * registers a receiver for package installs, removals and updates, and it forwards each changed
 * package name to the model.
 */
package com.android.launcher3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Process-wide launcher state: grid profile, icon cache and model. Watches app installs,
 * removals and updates.
 */
public class LauncherAppState {

    private static LauncherAppState sInstance;

    private final Context mContext;
    private final InvariantDeviceProfile mInvariantDeviceProfile;
    private final IconCache mIconCache;
    private final LauncherModel mModel;

    /**
     * Synchronized so that two callers cannot build two objects. The context check compares by
     * identity, so any other application context rebuilds the profile, cache, model and receiver.
     */
    public static synchronized LauncherAppState getInstance(Context context) {
        // a new application object (only seen when a host restarts the app in one process)
        // gets a new state
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new LauncherAppState(context.getApplicationContext());
        }
        return sInstance;
    }

    private LauncherAppState(Context context) {
        // The context is set first because the LauncherModel constructor calls getContext(), and
        // the icon cache needs the profile, so this order of steps must stay.
        mContext = context;
        mInvariantDeviceProfile = new InvariantDeviceProfile(context);
        mIconCache = new IconCache(context, mInvariantDeviceProfile);
        mModel = new LauncherModel(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry a package: URI, and without this scheme the filter would match
        // none of them.
        filter.addDataScheme("package");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // For data "package:com.example" the scheme-specific part is "com.example".
                // Intents without data are ignored.
                String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
                if (packageName != null) {
                    mModel.onPackageChanged(packageName);
                }
            }
        }, filter);
    }

    public Context getContext() {
        return mContext;
    }

    public InvariantDeviceProfile getInvariantDeviceProfile() {
        return mInvariantDeviceProfile;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }

    public LauncherModel getModel() {
        return mModel;
    }
}
