/*
 * Supplies the reflective type List<WallpaperInfo> for Gson; the activity argument is not kept.
 */
package com.android.store.activity.wallpaper;

import com.android.store.model.WallpaperInfo;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/** The type a further page of the pager's wallpapers is read as. */
final class WallpaperListType {

    WallpaperListType(WallpaperDetailActivity activity) {
    }

    Type getType() {
        // A new Type is built on every call through TypeToken.getParameterized.
        return TypeToken.getParameterized(List.class, WallpaperInfo.class).getType();
    }
}
