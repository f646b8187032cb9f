/*
 * Volley response listener for the theme detail request. It takes the themes array out of the
 * reply and turns it into ThemeInfo objects with the shared Gson. It then fills the recommendation
 * adapter and shows the recommendation section when the list is not empty.
 */
package com.android.store.activity.theme;

import android.view.View;

import com.android.store.model.ThemeInfo;
import com.android.store.util.ContentUriHelper;
import com.android.store.util.StorageUtils;
import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Shows the themes that the detail reply recommends. */
final class RecommendListener implements Response.Listener<JSONObject> {

    private final ThemeDetailActivity activity;
    private final String url;

    RecommendListener(ThemeDetailActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONArray array = StorageUtils.parseList(response, url, "themes", new StringBuffer());
        // Also stops when the screen was destroyed while the request ran, so a finished activity's
        // views are never touched.
        if (array == null || activity.destroyed) {
            return;
        }
        try {
            // The JSON array is turned back into a string and read as List<ThemeInfo> through a
            // parameterised TypeToken.
            List<ThemeInfo> themes = ContentUriHelper.getInstance().getGson()
                    .fromJson(array.toString(), TypeToken.getParameterized(List.class, ThemeInfo.class).getType());
            // The adapter gets the list even when it is null or empty; only the section's
            // visibility depends on the list's size.
            activity.recommendAdapter.setData(themes);
            if (themes != null && !themes.isEmpty()) {
                activity.recommendLayout.setVisibility(View.VISIBLE);
            }
        } catch (IOException e) {
            // An IOException is only printed, and the section keeps whatever visibility it had.
            e.printStackTrace();
        }
    }
}
