/*
 * Home-screen icon item, built empty or from an all-apps entry whose title, intent, icon bitmap
 * and user it takes over.
 */
package com.android.launcher3;

import android.content.Intent;

/**
 * An app icon on the home screen (workspace or hotseat).
 */
public class ShortcutInfo extends ItemInfo {

    public boolean usingLowResIcon;
    /** Theme key of the app (see AppKeyResolver), or null. */
    public String keyCode;

    public ShortcutInfo() {
    }

    public ShortcutInfo(AppInfo app) {
        title = app.title;
        // Copied, so later changes to this intent leave the app entry's intent untouched.
        intent = new Intent(app.intent);
        iconBitmap = app.iconBitmap;
        user = app.user;
    }
}
