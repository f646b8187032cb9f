/*
 * Shows the apps marked as private in a grid. onCreate loads every app from the store through the
 * running Launcher, filters that list down to the private ones, and hands those to an inner
 * adapter; it also adds navigation-bar room and listens for a local change broadcast until the
 * activity is destroyed. Tapping an item launches that app in a new task and closes the screen,
 * the apply button opens PrivacySelectActivity, and the left button simply closes.
 */
package com.brironia.privacy;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.launcher3.BaseActivity;
import com.android.launcher3.Launcher;
import com.android.launcher3.R;
import com.brironia.ActivityUtils;
import com.brironia.util.NavigationBarUtils;

import java.util.ArrayList;
import java.util.List;

public class PrivacyAppListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	private GridView appGrid;
	List<PrivacyAppInfo> allApps;
	List<PrivacyAppInfo> privateApps; 
	AppAdapter adapter;
	private LayoutInflater inflater;
	
	/**
	 * Built with this activity, registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver changeReceiver = new PrivacyChangeReceiver(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtils.setupActivity(this, true, true, true);
		setContentView(R.layout.privacy_applist_activity);
		inflater = LayoutInflater.from(this);
		
		((TextView)findViewById(com.brironia.R.id.title)).setText(com.brironia.R.string.hide_app);
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.apply).setOnClickListener(this);
		appGrid = (GridView)findViewById(R.id.select_app_grid);
		appGrid.setOnItemClickListener(this);
		
		allApps = PrivacyAppListStore.loadAllApps(Launcher.getLauncher());
		privateApps = PrivacyAppListStore.filterPrivateApps(allApps);
		// Only an empty full list closes the screen; if there are apps but none are private, the
		// grid is shown empty.
		if (allApps == null || allApps.isEmpty()) {
			finish();
			return;
		}
		adapter = new AppAdapter();
		adapter.setItems(privateApps);
		appGrid.setAdapter(adapter);
		// The container's bottom margin grows by the bar height; for example, a margin of 16 with
		// a bar of 48 becomes 64.
		if (NavigationBarUtils.hasNavigationBar(this)) {
			int bottom = NavigationBarUtils.getNavigationBarHeight(this);
			View container = findViewById(R.id.privacy_container);
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
			params.bottomMargin += bottom;
			container.setLayoutParams(params);
		}
		
		IntentFilter filter = new IntentFilter();
		// The action string must match the one used by whoever sends the change broadcast.
		filter.addAction("privacy_applist_changed");
		LocalBroadcastManager.getInstance(this).registerReceiver(changeReceiver, filter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(changeReceiver);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.apply:
			Intent intent = new Intent(this, PrivacySelectActivity.class);
			ActivityUtils.startActivitySafely(this, intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		PrivacyAppInfo item = this.adapter.getAppInfo(position);
		if (item.appInfo.intent != null) {
			// The stored intent is copied so that adding the new-task flag leaves the app's own
			// intent unchanged.
			Intent startIntent = new Intent(item.appInfo.intent); 
			startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ActivityUtils.startActivitySafely(this, startIntent); 
		}
		finish();
	}
	
	/**
	 * Keeps its own copy of the items, so changes to a list passed in later are not shown until
	 * setItems is called again.
	 */
	final class AppAdapter extends BaseAdapter {
		
		private ArrayList<PrivacyAppInfo> items = new ArrayList<PrivacyAppInfo>();
		
		@Override
		public int getCount() {
			return items.size();
		}
		
		public PrivacyAppInfo getAppInfo(int position) {
			return items.get(position);
		}

		@Override
		public Object getItem(int position) {
			return getAppInfo(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are simply positions and change whenever the list is replaced.
			return position;
		}
		
		/**
		 * A null list clears the grid rather than throwing; otherwise the items are copied one by
		 * one in their given order.
		 */
		public void setItems(List<PrivacyAppInfo> items) {
			this.items.clear();
			if (items != null) {
				int length = items.size();
				for (int i = 0; i < length; i++) {
					this.items.add(items.get(i));
				}
			}
			// Invalidated rather than just changed, so the grid drops its current rows and
			// rebuilds them from the new items.
			notifyDataSetInvalidated();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled row without a holder tag is treated like a fresh one and inflated again.
			if (convertView == null || convertView.getTag() == null) {
				convertView = inflater.inflate(R.layout.select_app_item, null, false);
				ImageView chosen = (ImageView)convertView.findViewById(R.id.item_chosen);
				TextView title = (TextView)convertView.findViewById(R.id.item_title);
				ImageView icon = (ImageView)convertView.findViewById(R.id.item_icon);
				holder = new ViewHolder(chosen, title, icon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			PrivacyAppInfo app = items.get(position);
			// The check mark is hidden on every row, so this grid never shows a selected state.
			holder.checkIcon.setVisibility(View.GONE);
			holder.iconView.setImageDrawable(app.icon);
			holder.titleView.setText(app.title);
			return convertView;
		}
	}
	
	/**
	 * Caches a row's three child views, so a recycled row can be refilled without looking them up
	 * again.
	 */
	private final class ViewHolder {
		public ImageView checkIcon;
		public TextView titleView; 
		public ImageView iconView;
		
		public ViewHolder(ImageView checkIcon, TextView titleView, ImageView iconView) {
			this.checkIcon = checkIcon;
			this.titleView = titleView;
			this.iconView = iconView;
		}
	}
}
