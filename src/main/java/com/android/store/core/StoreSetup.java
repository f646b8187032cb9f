package com.android.store.core;

import android.content.Context;

import com.android.store.util.ContentUriHelper;

/** Start-up settings of the theme and wallpaper store, given once at process start. */
public class StoreSetup {

    /** Whether the store runs in debug mode; the launcher starts it with false. */
    private static boolean sDebug;

    public static void init(Context context, boolean debug) {
        StoreManager.getInstance().init(context);
        sDebug = debug;
        ContentUriHelper.getInstance().init(context);
    }
}
