/*
 * Builds the request URLs for theme and wallpaper lists, categories, detail and search, all from
 * one base URL that is resolved again on every call. List URLs carry the list type, an id or
 * category, and the id of the last item already shown, so each server page continues after it. A
 * missing id, category or last item is sent as an empty parameter rather than being left out.
 */
package com.android.store;

import android.content.Context;
import android.net.Uri;

import com.android.store.core.StoreManager;
import com.android.store.model.ThemeInfo;
import com.android.store.model.WallpaperInfo;

/**
 * Addresses of the store server. Its base URL is the system property "store.base.url" when set,
 * else the resource store_base_url.
 */
public class ApiUrls {

    public static String getBaseUrl() {
        // Read on every call, so a property set at run time applies to the next URL built; an
        // empty property counts as unset.
        String url = System.getProperty("store.base.url");
        if (url == null || url.isEmpty()) {
            // Falls back to the string resource through the StoreManager singleton's context, so
            // that singleton needs its context before any URL is built.
            url = StoreManager.getInstance().getContext().getString(R.string.store_base_url);
        }
        return url;
    }

    /** A page of themes of a list type (1 newest, 2 most downloaded, 3 one category), after {@code last}. */
    public static String getThemeUrl(Context context, ThemeInfo last, int requestType, String id) {
        // Uri.Builder encodes each value; for example type 2, a null id and no last theme give
        // base/themes?type=2&id=&after=.
        return Uri.parse(getBaseUrl() + "/themes").buildUpon()
                .appendQueryParameter("type", String.valueOf(requestType))
                .appendQueryParameter("id", id == null ? "" : id)
                .appendQueryParameter("after", last == null ? "" : last._id).build().toString();
    }

    public static String getThemeCategoryUrl() {
        return getBaseUrl() + "/themes/categories";
    }

    /** A theme and the themes recommended with it. */
    public static String getThemeDetailUrl(Context context, String id) {
        return Uri.parse(getBaseUrl() + "/themes/detail").buildUpon()
                .appendQueryParameter("id", id).build().toString();
    }

    /** Page {@code page} (from 1) of the themes matching {@code keyword}. */
    public static String getSearchUrl(Context context, String keyword, int page) {
        return Uri.parse(getBaseUrl() + "/themes/search").buildUpon()
                .appendQueryParameter("q", keyword)
                .appendQueryParameter("page", String.valueOf(page)).build().toString();
    }

    /**
     * A page of wallpapers of a list type (1 most downloaded, 2 newest, 3 one category) after
     * {@code last}; null for the downloaded wallpapers (4), which come from no server.
     */
    public static String getWallpaperUrl(WallpaperInfo last, int type, String categoryChildName) {
        // Type 4 returns before the base URL is read, so callers of this method must handle null.
        if (type == 4) {
            return null;
        }
        // The category parameter carries the child category name and is empty when none is given.
        return Uri.parse(getBaseUrl() + "/wallpapers").buildUpon()
                .appendQueryParameter("type", String.valueOf(type))
                .appendQueryParameter("category", categoryChildName == null ? "" : categoryChildName)
                .appendQueryParameter("after", last == null ? "" : last.id).build().toString();
    }

    public static String getWallpaperCategoryUrl() {
        return getBaseUrl() + "/wallpapers/categories";
    }
}
