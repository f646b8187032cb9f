/*
 * Gives Gson the List of WallpaperCategoryInfo type used to read wallpaper categories.
 */
package com.android.store.fragment.wallpaper;

import com.android.store.model.WallpaperCategoryInfo;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/** The type the list of wallpaper categories is read as. */
final class WallpaperCategoryTypeToken {

    /**
     * The fragment is not kept.
     */
    WallpaperCategoryTypeToken(WallpaperCategoryFragment fragment) {
    }

    Type getType() {
        return TypeToken.getParameterized(List.class, WallpaperCategoryInfo.class).getType();
    }
}
