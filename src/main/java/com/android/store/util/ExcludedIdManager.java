/*
 * Fetches a config object from the server and keeps its lists of excluded theme and wallpaper ids
 * and its target package. The singleton is its own response listener: reload queues the request
 * through ContentUriHelper, whose init must have run. onResponse then refills the lists in place,
 * so callers that hold the returned lists see the new contents.
 */
package com.android.store.util;

import com.android.store.ApiUrls;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** The store server's config: the themes not to show and the package that upgrades replace this app with. */
public class ExcludedIdManager implements Response.Listener<JSONObject> {

    private static ExcludedIdManager sInstance;

    private final List<String> excludedThemeIds = new ArrayList<>();
    private final List<String> excludedWallpaperIds = new ArrayList<>();
    private String targetPackage = "";
    /**
     * Set only after a reply that has a data object, so load keeps requesting until such a reply
     * arrives.
     */
    private boolean loaded;

    public static synchronized ExcludedIdManager getInstance() {
        if (sInstance == null) {
            sInstance = new ExcludedIdManager();
        }
        return sInstance;
    }

    public List<String> getExcludedThemeIds() {
        return excludedThemeIds;
    }

    public List<String> getExcludedWallpaperIds() {
        return excludedWallpaperIds;
    }

    public String getTargetPackage() {
        return targetPackage;
    }

    /** Fetches the config unless it came already. */
    public void load() {
        if (!loaded) {
            reload();
        }
    }

    public void reload() {
        ContentUriHelper.getInstance().addRequest(null,
                new JsonObjectRequest(ApiUrls.getBaseUrl() + "/config", this, null), -1, false);
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        if (data == null) {
            return;
        }
        read(data.optJSONArray("excludedThemeIds"), excludedThemeIds);
        read(data.optJSONArray("excludedWallpaperIds"), excludedWallpaperIds);
        targetPackage = data.optString("targetPackage");
        loaded = true;
    }

    private static void read(JSONArray ids, List<String> into) {
        // Clearing first means that a reply missing an array empties that list instead of keeping
        // the old ids.
        into.clear();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            into.add(ids.optString(i));
        }
    }
}
