/*
 * Starts the store by handing the context to the shared ContentUriHelper; nothing else runs at
 * start-up.
 */
package com.android.store.core;

import android.content.Context;

import com.android.store.util.ContentUriHelper;

/** Start-up of the theme and wallpaper store, given once at process start after StoreManager.init. */
public class StoreSetup {

    /** {@code debug} (the launcher passes false) changes nothing here. */
    public static void init(Context context, boolean debug) {
        ContentUriHelper.getInstance().init(context);
    }
}
