/*
 * Extends the theme list fragment with keyword search against the search API. startSearch clears
 * current results and triggers loadData, which asks getUrl for the request address; the searching
 * flag blocks a new search until onResponse or onErrorResponse clears it. The resetPaging flag
 * makes the first request of a search ask for page 1, and later scroll-driven loads compute the
 * page from the item count.
 */
package com.android.store.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.android.store.ApiUrls;
import com.android.store.R;
import com.android.store.fragment.theme.ThemeFragment;
import com.android.store.util.ContentUriHelper;
import com.android.volley.VolleyError;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class ThemeSearchFragment extends ThemeFragment {

    private final AtomicBoolean searching = new AtomicBoolean();
    private final AtomicBoolean resetPaging = new AtomicBoolean();

    private String keyword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private long lastToastTime = 0L;

    public final void startSearch(String keyword) {
        contentLayout.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.GONE);

        // While a request is pending, the new keyword is dropped and the busy message is shown at
        // most once per second.
        if (searching.get()) {
            long current = System.currentTimeMillis();
            if (current - lastToastTime > 1000) {
                ContentUriHelper.getInstance().showMessage(getActivity(), R.string.try_later);
                lastToastTime = current;
            }
            return;
        }

        searching.set(true);
        // Forces getUrl to request page 1 for the new keyword, even though old item counts may
        // remain.
        resetPaging.set(true);
        this.keyword = keyword;
        if (!mDataSourceAdapter.isEmpty())
            mDataSourceAdapter.getItems().clear();

        loadData();
    }

    @Override
    public void onScrollStateChanged(AbsListView scrollView, int scrollState) {
        // Any scroll ends the reset, so later loads page by the item count.
        resetPaging.set(false);
        super.onScrollStateChanged(scrollView, scrollState);
    }

    @Override
    protected final String getUrl() {
        int currentPage = 0;
        if (!resetPaging.get()) {
            if (mDataSourceAdapter != null) {
                // Pages hold 30 items: 0 loaded items gives page 1 and 30 gives page 2.
                currentPage = mDataSourceAdapter.getItems().size();
                if (currentPage % 30 > 0)
                    currentPage = 2 + currentPage / 30;
                else currentPage = 1 + currentPage / 30;
            }
        } else {
            currentPage = 1;
        }

        // Before any search a null URL is returned, so no request can be built.
        if (this.keyword == null)
            return null;

        return ApiUrls.getSearchUrl(getActivity(), this.keyword, currentPage);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // Clearing the flag on failure lets the user start another search.
        searching.set(false);
    }

    @Override
    public final void onResponse(JSONObject json) {
        super.onResponse(json);
        searching.set(false);

        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            loading = true;
            ContentUriHelper.getInstance().showMessage(getActivity(), R.string.no_more_items_hint);
        }
    }

}
