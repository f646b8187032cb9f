/*
 * Callers register and unregister activities in a static list, and exitApp finishes every activity
 * still listed. All access is synchronized on the class.
 */
package com.android.store.util;

import android.app.Activity;

import java.util.ArrayList;

/** The store screens that are open, so that applying a theme can close them all. */
public class ExitHelper {

    private static final ArrayList<Activity> sActivities = new ArrayList<>();

    public static synchronized void register(Activity activity) {
        sActivities.add(activity);
    }

    public static synchronized void unregister(Activity activity) {
        sActivities.remove(activity);
    }

    /** Closes every open store screen; the launcher runs on. */
    public static synchronized void exitApp() {
        // Walks a copy, so unregister calls made while finishing cannot change the list under the
        // loop.
        for (Activity activity : new ArrayList<>(sActivities)) {
            activity.finish();
        }
    }

    public static void finishAll() {
        exitApp();
    }
}
