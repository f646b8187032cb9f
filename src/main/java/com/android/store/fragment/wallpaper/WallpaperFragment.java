/*
 * Shows a paged wallpaper list, requested through Volley with the fragment as both listeners.
 * requestType comes from the arguments. A "CategoryChildName" argument, if present, joins
 * requestType and the last loaded item in the URL that getUrl builds. Types 1 and 3 load as soon
 * as the view is created; other types load only through refresh or a scroll that stops at the
 * bottom. onResponse appends the parsed "paperList" under "data" and drops any wallpaper whose id
 * is in the excluded list. onScroll records the scroll position, and onScrollStateChanged reads
 * it.
 */
package com.android.store.fragment.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.android.store.ApiUrls;
import com.android.store.R;
import com.android.store.adapter.wallpaper.WallpaperAdapter;
import com.android.store.fragment.BaseFragment;
import com.android.store.model.WallpaperInfo;
import com.android.store.util.ContentUriHelper;
import com.android.store.util.ExcludedIdManager;
import com.android.store.util.StorageUtils;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WallpaperFragment extends BaseFragment<WallpaperInfo> {
    public int requestType = 0;
    /**
     * newInstance puts only requestType, so this stays null unless the arguments carry a
     * "CategoryChildName" entry.
     */
    private String mCategoryChildName = null;

    public static WallpaperFragment newInstance(int requestType) {
        WallpaperFragment fragment = new WallpaperFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("requestType", requestType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null || bundle.isEmpty()) {
            return;
        }

        requestType = bundle.getInt("requestType");
        mCategoryChildName = bundle.getString("CategoryChildName");
    }

    @Override
    protected final String getUrl() {
        WallpaperInfo info = null;
        // This reads mDataSourceAdapter, so getUrl is only usable after onCreateView has created
        // the adapter. An empty list passes a null item, which yields the first page.
        if (mDataSourceAdapter.getData() != null && mDataSourceAdapter.getData().size() != 0) {
            info = mDataSourceAdapter.getData().get(mDataSourceAdapter.getData().size() - 1);
        }

        return ApiUrls.getWallpaperUrl(info, requestType, mCategoryChildName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = super.onCreateView(inflater, container, savedInstanceState);
        // The adapter gets the same requestType and category name that the URL uses. The top
        // padding is replaced by size_8dp while the other sides keep their values.
        mDataSourceAdapter = new WallpaperAdapter(getActivity(), requestType, mCategoryChildName);
        listView.setAdapter(mDataSourceAdapter);
        int verticalPadding = getActivity().getResources().getDimensionPixelSize(R.dimen.size_8dp);
        listView.setPadding(listView.getPaddingLeft(), verticalPadding, listView.getPaddingRight(), listView.getPaddingBottom());
        listView.setOnScrollListener(this);

        // These request types start loading as soon as the view exists
        if (requestType == 1 || requestType == 3) {
            loadData();
        }
        return mRootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result code pair is handled. The returned item position is divided
        // by 3 to pick the list row, so position 7 selects row 2. A position of -1 means none was
        // sent.
        if (requestCode == 330 && resultCode == 331) {
            int selectedItemPosition = data.getIntExtra("position", -1);
            if (selectedItemPosition != -1) {
                listView.setSelection(selectedItemPosition / 3);
            }
        }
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
    public final void refresh() {
        // A list that already has data is left unchanged. An empty one clears the last-page flag,
        // shows the list again and loads the first page.
        if (mDataSourceAdapter.getData().size() != 0) {
            return;
        } else {
            mIsLastPage = false;
            setLoading(true);
            loadData();
        }
    }

    @Override
    public final void loadData() {
        if (!StorageUtils.isSdCardAvailable()) {
            ContentUriHelper.getInstance().showToast(getActivity(), R.string.SdCard_Notexisting);
            setLoadMoreVisibility(View.GONE);
            return;
        }
        // As in the category screen, the page index is the item count divided by six, for example
        // 18 items give 3.
        int pageIndex = mDataSourceAdapter != null ? mDataSourceAdapter.getData().size() / 6 : 0;

        setLoadMoreVisibility(View.VISIBLE);

        // A null URL from ApiUrls stops the load with the load-more bar still visible.
        String url = getUrl();

        if (url == null) {
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(url, this, this);
        boolean checkNetinfo = !StorageUtils.isWifiConnected(getActivity());
        ContentUriHelper.getInstance().sendRequest(getActivity(), request, pageIndex, checkNetinfo);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ContentUriHelper.getInstance().showToast(getActivity(), R.string.theme_no_network);
        setLoadMoreVisibility(View.GONE);
        // The error layout appears only when nothing is loaded. In every case the bar is hidden so
        // that a later scroll can retry.
        if (mDataSourceAdapter.getData().size() == 0) {
            setLoading(false);
        }
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {
        // The bar is hidden before parsing, so every response lets the scroll check trigger
        // another load.
        setLoadMoreVisibility(View.GONE);
        JSONObject jObject = jsonObject.optJSONObject("data");
        if (jObject == null) {
            mIsLastPage = true;
            ContentUriHelper.getInstance().showToast(getActivity(), R.string.no_more_items_hint);
            return;
        }

        JSONArray jArray = jObject.optJSONArray("paperList");
        if (jArray == null || jArray.length() == 0) {
            mIsLastPage = true;
            ContentUriHelper.getInstance().showToast(getActivity(), R.string.no_more_items_hint);
            return;
        }

        try {
            List<WallpaperInfo> itemLines = ContentUriHelper.getInstance()
                    .getGson().fromJson(jArray.toString(), new WallpaperTypeToken(this).getType());
            // A list that parses to nothing shows the toast but does not set mIsLastPage, so a
            // later scroll can request again.
            if (itemLines == null || itemLines.isEmpty()) {
                ContentUriHelper.getInstance().showToast(getActivity(), R.string.no_more_items_hint);
                return;
            }

            List<String> excludedWallpaperIds = ExcludedIdManager.getInstance().getExcludedWallpaperIds();
            Iterator<WallpaperInfo> iterator = itemLines.iterator();
            while (iterator.hasNext()) {
                WallpaperInfo info = iterator.next();
                // Only non-null entries whose wallPaperId is excluded are removed. Null entries
                // reach addData.
                if (info != null && (excludedWallpaperIds != null && excludedWallpaperIds.contains(info.wallPaperId))) {
                    iterator.remove();
                    continue;
                }
            }
            mDataSourceAdapter.addData(itemLines);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Unlike the category screen, this has no minimum item count. Any stop at the last visible
        // row can load, for example first 10 + visible 6 with 16 rows in total.
        if (firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        } else {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !mIsLastPage && loadMoreBar != null && loadMoreBar.getVisibility() != View.VISIBLE) {
                loadData();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // These values are kept for onScrollStateChanged, which receives only the scroll state.
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;
    }
}
