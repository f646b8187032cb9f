/*
 * Shows theme categories in a list with a 12dp spacer footer, loading them from the single URL
 * returned by getUrl. onResponse reads the "typeList" array under "data". A "103" code goes to the
 * shared error handler. Otherwise the array is parsed into CategoryInfo items and appended to the
 * adapter. setLoading switches between the list and the network-error layout. Scrolling never
 * pages, because onScrollStateChanged is empty.
 */
package com.android.store.fragment.theme;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.android.store.ApiUrls;
import com.android.store.R;
import com.android.store.adapter.theme.ThemeCategoryAdapter;
import com.android.store.fragment.BaseFragment;
import com.android.store.model.CategoryInfo;
import com.android.store.util.ContentUriHelper;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeCategoryFragment extends BaseFragment<CategoryInfo> {
    public static ThemeCategoryFragment newInstance() {
        return new ThemeCategoryFragment();
    }

    @Override
    protected final String getUrl() {
        return ApiUrls.getThemeCategoryUrl();
    }

    @Override
    protected final void setLoading(boolean isLoading) {
        // Unlike ThemeFragment, passing false shows the error layout even when categories are
        // already in the list.
        if (isLoading) {
            networkErrorLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            networkErrorLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = super.onCreateView(inflater, container, savedInstanceState);
        // The footer's height comes from the size_12dp dimension. The footer is added before
        // setAdapter, which older ListView versions require for footers.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.size_12dp));
        View footerView = new View(getActivity());
        footerView.setLayoutParams(layoutParams);
        listView.addFooterView(footerView);
        // listView is only used after super.onCreateView has returned.
        mDataSourceAdapter = new ThemeCategoryAdapter(getActivity());
        listView.setAdapter(mDataSourceAdapter);
        return mRootView;
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {
        super.onResponse(jsonObject);

        JSONObject data = jsonObject.optJSONObject("data");
        // A missing "data" object returns with no toast and leaves mIsLastPage unchanged.
        if (data == null) {
            return;
        }

        // Error code 103 is passed on to the shared error handling
        String errorCode = data.optString("code");
        if ("103".equalsIgnoreCase(errorCode)) {
            ContentUriHelper.getInstance().handleErrorCode(getUrl());
            return;
        }

        JSONArray array = data.optJSONArray("typeList");
        // A missing or empty list shows the "no more items" toast but does not set mIsLastPage,
        // unlike the wallpaper screens.
        if (array == null || array.length() == 0) {
            ContentUriHelper.getInstance().showToast(getActivity(), R.string.no_more_items_hint);
            return;
        } else {
            try {
                List<CategoryInfo> itemLines = ContentUriHelper.getInstance()
                        .getGson().fromJson(array.toString(), new ThemeCategoryTypeToken(this).getType());
                if (itemLines == null || itemLines.isEmpty()) {
                    return;
                }
                mDataSourceAdapter.addData(itemLines);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Left empty, so reaching the bottom of the list never calls loadData for this screen.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
