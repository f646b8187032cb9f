/*
 * Holds the single StoreManager of the process, made lazily and with its creation synchronized,
 * and the application context it is given by init; getContext returns null until init runs.
 */
package com.android.store.core;

import android.content.Context;

/** Process-wide state of the theme and wallpaper store: the application context it runs in. */
public class StoreManager {

    private static StoreManager sInstance;

    private Context mContext;

    public static synchronized StoreManager getInstance() {
        if (sInstance == null) {
            sInstance = new StoreManager();
        }
        return sInstance;
    }

    public void init(Context context) {
        // Only the application context is kept, never the passed activity or service, since this
        // object lives as long as the process.
        mContext = context.getApplicationContext();
    }

    public Context getContext() {
        return mContext;
    }
}
