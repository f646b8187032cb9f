/*
 * Shows wallpaper categories and requests them through Volley. The fragment is both the success
 * and the error listener for its own JsonObjectRequest. loadData checks for an SD card, shows the
 * load-more bar and sends the request through ContentUriHelper with a page index and a
 * not-on-Wi-Fi flag. onResponse appends the parsed "typeList" under "data", and marks the last
 * page when that list is missing or empty. A scroll that stops at the bottom loads again, but only
 * once at least 30 categories are present.
 */
package com.android.store.fragment.wallpaper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.android.store.ApiUrls;
import com.android.store.R;
import com.android.store.adapter.wallpaper.WallpaperCategoryAdapter;
import com.android.store.fragment.BaseFragment;
import com.android.store.model.WallpaperCategoryInfo;
import com.android.store.util.ContentUriHelper;
import com.android.store.util.StorageUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WallpaperCategoryFragment extends BaseFragment<WallpaperCategoryInfo> implements View.OnClickListener, Response.ErrorListener, Response.Listener<JSONObject> {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = super.onCreateView(inflater, container, savedInstanceState);
        mDataSourceAdapter = new WallpaperCategoryAdapter(getActivity());
        listView.setOnScrollListener(this);
        listView.setAdapter(mDataSourceAdapter);
        return mRootView;
    }

    @Override
    public final void loadData() {
        // Without an SD card no request is made, and the load-more bar is hidden so the scroll
        // check below can fire again later.
        if (!StorageUtils.isSdCardAvailable()) {
            ContentUriHelper.getInstance().showToast(getActivity(), R.string.SdCard_Notexisting);
            setLoadMoreVisibility(View.GONE);
            return;
        }
        // The page index counts loaded items in groups of six, so 14 items give page 2 and a null
        // adapter gives 0. The URL itself does not change from page to page.
        int pageIndex = mDataSourceAdapter != null ? mDataSourceAdapter.getData().size() / 6 : 0;
        setLoadMoreVisibility(View.VISIBLE);
        String url = ApiUrls.getWallpaperCategoryUrl();
        if (url == null) {
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(url, this, this);
        // This flag is true when the device is not on Wi-Fi.
        boolean checkNetinfo = !StorageUtils.isWifiConnected(getActivity());
        ContentUriHelper.getInstance().sendRequest(getActivity(), request, pageIndex, checkNetinfo);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The error layout replaces the list only when no categories are loaded. In every case the
        // bar is hidden so that a later scroll can retry.
        ContentUriHelper.getInstance().showToast(getActivity(), R.string.theme_no_network);
        setLoadMoreVisibility(View.GONE);
        if (mDataSourceAdapter.getCount() == 0) {
            setLoading(false);
        }
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {
        super.onResponse(jsonObject);

        JSONObject data = jsonObject.optJSONObject("data");
        // A missing data object or an empty typeList ends paging.
        if (data == null) {
            ContentUriHelper.getInstance().showToast(getActivity(), R.string.no_more_items_hint);
            mIsLastPage = true;
            return;
        }
        JSONArray array = data.optJSONArray("typeList");
        if (array == null || array.length() == 0) {
            ContentUriHelper.getInstance().showToast(getActivity(), R.string.no_more_items_hint);
            mIsLastPage = true;
            return;
        } else {
            try {
                List<WallpaperCategoryInfo> itemLines = ContentUriHelper.getInstance()
                        .getGson().fromJson(array.toString(), new WallpaperCategoryTypeToken(this).getType());
                if (itemLines == null || itemLines.isEmpty()) {
                    return;
                }
                mDataSourceAdapter.addData(itemLines);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected final String getUrl() {
        return ApiUrls.getWallpaperCategoryUrl();
    }

    @Override
    protected final void setLoading(boolean isLoading) {
        if (isLoading) {
            networkErrorLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            networkErrorLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // firstVisibleItem, visibleItemCount and totalItemCount are inherited fields. With 25 + 5
        // visible out of 30 rows and 30 categories loaded, the bottom test passes. With fewer than
        // 30 categories, this screen never pages.
        if ((firstVisibleItem + visibleItemCount) >= totalItemCount && mDataSourceAdapter.getData().size() >= 30) {
            // loadData makes the bar visible, so this check skips a second load while the bar
            // still shows.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !mIsLastPage && loadMoreBar != null && loadMoreBar.getVisibility() != View.VISIBLE) {
                loadData();
            }
        }

    }
}
