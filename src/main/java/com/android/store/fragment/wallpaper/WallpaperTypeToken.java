/*
 * Gives Gson the List of WallpaperInfo type used to read a page of wallpapers.
 */
package com.android.store.fragment.wallpaper;

import com.android.store.model.WallpaperInfo;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/** The type a page of wallpapers is read as. */
final class WallpaperTypeToken {

    /**
     * The fragment is not kept.
     */
    WallpaperTypeToken(WallpaperFragment fragment) {
    }

    Type getType() {
        return TypeToken.getParameterized(List.class, WallpaperInfo.class).getType();
    }
}
