/*
 * Base for paged list fragments: it inflates a shared layout with a list, a load-more bar and a
 * network error view, and fetches JSON pages with a Volley request built from the subclass's URL.
 * Scrolling to the end of the list while it is idle, not loading and with the bar hidden calls
 * loadData, which shows the bar; a response or an error hides it again. Subclasses provide getUrl,
 * setLoading and the adapter, and setData lets the owning activity push a list in directly. The
 * pending request is cancelled on detach.
 */
package com.android.store.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.android.store.R;
import com.android.store.adapter.BaseListAdapter;
import com.android.store.util.ContentUriHelper;
import com.android.store.util.StorageUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BaseFragment<T> extends Fragment implements View.OnClickListener, AbsListView.OnScrollListener,
		Response.ErrorListener, Response.Listener<JSONObject> {

	protected ListView listView;
	protected RelativeLayout contentLayout;
	protected LinearLayout loadMoreBar;
	protected RelativeLayout networkErrorLayout;
	protected String mUrl = null;
	/**
	 * Blocks scroll paging while true; refresh clears it before calling setLoading.
	 */
	protected boolean loading = false;

	protected BaseListAdapter<T> mDataSourceAdapter;
	protected boolean mIsLastPage = false;

	// for pull up refresh
	protected int firstVisibleItem;
	protected int visibleItemCount;
	protected int totalItemCount;
	protected int pageSize = 30; // 仅用于计算分页标识

	protected JsonObjectRequest request;

	/**
	 * Does nothing until a subclass has assigned the adapter.
	 */
	public final void setData(ArrayList<T> data) {
		if (mDataSourceAdapter != null) {
			mDataSourceAdapter.updateData(data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the root view's layout params from the XML are not
		// applied.
		View view = inflater.inflate(R.layout.base_fragment_layout, null);
		listView = (ListView) view.findViewById(R.id.tab_content);
		listView.setOnScrollListener(this);
		contentLayout = (RelativeLayout) view.findViewById(R.id.fragment_content);
		loadMoreBar = (LinearLayout) view.findViewById(R.id.load_more_bar);
		networkErrorLayout = (RelativeLayout) view.findViewById(R.id.network_error_layout);
		view.findViewById(R.id.refresh).setOnClickListener(this);
		return view;
	}

	public void loadData() {
		setLoadMoreVisibility(View.VISIBLE);
		String url = getUrl();
		// Being offline only shows a toast; the request is still queued, with the offline state
		// passed to addRequest.
		if (!StorageUtils.isNetworkAvailable(getActivity())) { // network unavailable
			ContentUriHelper.getInstance().showToast(getActivity(), R.string.theme_no_network);
		}
		request = new JsonObjectRequest(url, this, this);
		// The page index is items already loaded divided by pageSize, for example 45 items / 30 =
		// page 1, or 0 when there is no adapter.
		ContentUriHelper.getInstance().addRequest(getActivity(), request, mDataSourceAdapter != null ? mDataSourceAdapter.getData().size() / pageSize : 0, !StorageUtils.isNetworkAvailable(getActivity()));
	}

	protected abstract String getUrl();

	public void refresh() {
		loading = false;
		setLoading(true);
		// Loads only when the adapter is empty; with data, or with no adapter, it just hides the
		// load-more bar.
		if (mDataSourceAdapter != null && mDataSourceAdapter.isEmpty()) {
			loadData();
		} else {
			setLoadMoreVisibility(View.GONE);
		}
	}

	protected final void setLoadMoreVisibility(int visibility) {
		loadMoreBar.setVisibility(visibility);
	}

	protected abstract void setLoading(boolean loading);

	protected final T getLastItem() {
		List<T> data = mDataSourceAdapter.getData();
		// Returns null when the data is null or empty. mDataSourceAdapter itself must not be null.
		if (data != null && data.size() > 0) {
			// The last loaded item, or null for a null or empty list.
			return data.get(data.size() - 1);
		}
		return null;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_FLING) {
			ContentUriHelper.getInstance().setFlinging(true);
		} else {
			ContentUriHelper.getInstance().setFlinging(false);
		}
		// True once the last visible row reaches the end, for example first 20 + visible 10 >=
		// total 30.
		if (firstVisibleItem + visibleItemCount >= totalItemCount) {
			if (scrollState == SCROLL_STATE_IDLE && !loading) {
				// A visible bar means a page request is still running, so no second request is
				// sent.
				if (loadMoreBar != null && loadMoreBar.getVisibility() != View.VISIBLE) {
					loadData();
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Stored for onScrollStateChanged, which only receives the scroll state.
		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	@Override
	public void onClick(View view) {
		// A click after the fragment has left its activity is ignored.
		if (getActivity() == null) {
			return;
		}
		if (view.getId() == R.id.refresh) {
			refresh();
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		setLoadMoreVisibility(View.GONE);
		setLoading(false);
	}

	@Override
	public void onResponse(JSONObject response) {
		// Hiding the bar lets the next scroll to the end request another page.
		setLoadMoreVisibility(View.GONE);
		setLoading(true);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (request != null) {
			// A cancelled Volley request does not deliver its response or error, so no callback
			// reaches the detached fragment.
			request.cancel();
		}
	}
}
