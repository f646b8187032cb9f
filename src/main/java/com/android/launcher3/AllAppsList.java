/*
 * Holds the shared list of app entries that the all-apps screen shows.
 */
package com.android.launcher3;

import java.util.ArrayList;

/**
 * The launchable activities of the installed apps, sorted by title.
 */
public class AllAppsList {

    public final ArrayList<AppInfo> data = new ArrayList<>();
}
