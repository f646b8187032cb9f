/*
 * Shows a paged list of themes. newInstance packs requestType, id and a first-load flag into the
 * arguments, and onCreate reads them back. getUrl builds each page URL from the last loaded item
 * and stores it in mUrl, which onResponse then hands to StorageUtils.parseList. Parsed ThemeInfo
 * items first take status, URL and source from the locally cached themes. Items that are excluded,
 * or that have no ".amr" URL, are then removed and the rest are appended to the adapter. The first
 * load starts in onViewCreated only when the first-load flag was set.
 */
package com.android.store.fragment.theme;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.android.store.ApiUrls;
import com.android.store.R;
import com.android.store.adapter.theme.ThemeAdapter;
import com.android.store.fragment.BaseFragment;
import com.android.store.model.ThemeInfo;
import com.android.store.util.ContentUriHelper;
import com.android.store.util.ExcludedIdManager;
import com.android.store.util.StorageUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeFragment extends BaseFragment<ThemeInfo> {
    /**
     * These defaults stay in place when the fragment is created without arguments, for example by
     * a plain constructor call.
     */
    protected int requestType = 0;
    protected String id = null;
    protected boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null || bundle.isEmpty()) {
            return;
        }

        // The keys must match the ones written by newInstance.
        requestType = bundle.getInt("requestType");
        id = bundle.getString("id");
        isLoading = bundle.getBoolean("loading");
    }

    @Override
    protected String getUrl() {
        // The item from getLastItem, plus requestType and id, decide which page ApiUrls builds.
        // The result is kept in mUrl, so getUrl must run before a response arrives, since
        // onResponse passes mUrl to parseList.
        ThemeInfo info = getLastItem();
        mUrl = ApiUrls.getThemeUrl(getActivity(), info, requestType, id);
        return mUrl;
    }

    @Override
    protected final void setLoading(boolean isLoading) {
        if (isLoading) {
            networkErrorLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            // The error layout replaces the list only while the adapter is empty, so a failed
            // later page keeps the themes already shown.
            if (mDataSourceAdapter.isEmpty()) {
                networkErrorLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }
    }

    public static ThemeFragment newInstance(int requestType, boolean isFirstLoading, String id) {
        ThemeFragment fragment = new ThemeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("requestType", requestType);
        bundle.putBoolean("loading", isFirstLoading);
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = super.onCreateView(inflater, container, savedInstanceState);
        View headerView = new View(getActivity());
        // The spacer header is added before setAdapter, and this fragment registers itself as the
        // list's scroll listener.
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.size_12dp)));
        listView.addHeaderView(headerView);
        listView.setOnScrollListener(this);
        mDataSourceAdapter = new ThemeAdapter(getActivity());
        listView.setAdapter(mDataSourceAdapter);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // isLoading here is the "loading" argument, not the parameter of setLoading. When it is
        // false, nothing loads until something else calls loadData.
        if (isLoading) {
            loadData();
        }
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        super.onResponse(jsonObject);
        // The buffer is read back after parseList returns, to see whether the server reported an
        // error code.
        StringBuffer errorCode = new StringBuffer();
        JSONArray array = StorageUtils.parseList(jsonObject, mUrl, "themes", errorCode);
        if (TextUtils.equals(errorCode.toString(), "103")) {
            // For code "103" the error layout appears only if nothing is loaded yet, and
            // mIsLastPage is left as it was.
            setLoading(false);
            return;
        }

        if (array == null) {
            mIsLastPage = true;
            ContentUriHelper.getInstance().showToast(getActivity(), R.string.no_more_items_hint);
            return;
        }

        try {
            List<ThemeInfo> itemLines = ContentUriHelper.getInstance()
                    .getGson().fromJson(array.toString(), new ThemeTypeToken(this).getType());
            if (itemLines == null || itemLines.isEmpty()) {
                mIsLastPage = true;
                ContentUriHelper.getInstance().showToast(getActivity(), R.string.no_more_items_hint);
                return;
            }
            // Cached state is copied before filtering, so a cached entry's mUrl decides whether
            // the item passes the ".amr" check below.
            copyLocalState(itemLines);
            // Drop excluded themes and entries without an .amr resource
            List<String> excludedThemeIds = ExcludedIdManager.getInstance().getExcludedThemeIds();
            Iterator<ThemeInfo> iterator = itemLines.iterator();
            while (iterator.hasNext()) {
                ThemeInfo info = iterator.next();
                // Null entries are skipped by the filter and still reach addData.
                if (info == null) {
                    continue;
                }
                if (excludedThemeIds != null && excludedThemeIds.contains(info.mId)) {
                    iterator.remove();
                    continue;
                }
                // The check ignores case, so "a.AMR" is kept while "a.mp3" or an empty URL is
                // removed. Filtering can leave an empty list, which is still passed to addData
                // without marking the last page.
                if (TextUtils.isEmpty(info.mUrl) || !info.mUrl.toLowerCase().endsWith(".amr")) {
                    iterator.remove();
                    continue;
                }
            }
            mDataSourceAdapter.addData(itemLines);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches each downloaded theme against the cached list using ThemeInfo.equals through
     * indexOf. A match overwrites its status, URL and resource source with the cached values. A
     * null cache leaves the items untouched.
     */
    public void copyLocalState(List<ThemeInfo> itemLines) {
        ArrayList<ThemeInfo> localInfos = ContentUriHelper.getInstance().getCachedThemes(getActivity(), false);
        if (localInfos == null) {
            return;
        }
        for (ThemeInfo info : itemLines) {
            final int position = localInfos.indexOf(info);
            // indexOf returns -1 when there is no match, which is the same value as
            // ListView.INVALID_POSITION.
            if (position != ListView.INVALID_POSITION) {
                ThemeInfo copyInfo = localInfos.get(position);
                info.mSatuts = copyInfo.mSatuts;
                info.mUrl = copyInfo.mUrl;
                info.mResourceFrom = copyInfo.mResourceFrom;
            }
        }
    }
}
