/*
 * Common data of launcher items: container and cell position, title, launch intent, icon bitmap
 * and owning user. getTargetComponent reads the component from the intent; AppInfo overrides it to
 * return its stored component.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Process;
import android.os.UserHandle;

/**
 * An item the launcher shows: an app in the all-apps list or an icon on the home screen.
 */
public class ItemInfo {

    /** Container of an item on a workspace page. */
    public static final int CONTAINER_DESKTOP = -100;
    /** Container of an item in the hotseat. */
    public static final int CONTAINER_HOTSEAT = -101;

    /** Database row id, -1 while the item is not stored. */
    public long id = -1;
    public int container = CONTAINER_DESKTOP;
    /** Screen id of the workspace page (the hotseat ignores it). */
    public int screenId;
    public int cellX;
    public int cellY;

    public CharSequence title;
    public Intent intent;
    public Bitmap iconBitmap;
    public UserHandle user = Process.myUserHandle();

    public ComponentName getTargetComponent() {
        // Null when there is no intent, or when the intent names no explicit component.
        return intent == null ? null : intent.getComponent();
    }
}
