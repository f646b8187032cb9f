/*
 * Reports the "wallpaper_applied" event to MobclickAgent, using the context that StoreManager's
 * instance returns.
 */
package com.android.store.util;

import com.android.store.core.StoreManager;
import com.umeng.analytics.MobclickAgent;

/** Analytics events of the wallpaper screens. */
public class WallpaperEvents {

    /** A wallpaper of the store was set. */
    public static void onApplied() {
        MobclickAgent.onEvent(StoreManager.getInstance().getContext(), "wallpaper_applied");
    }
}
