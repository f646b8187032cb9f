/*
 * Shows the locally stored wallpapers in a list that WallpaperLoaderTask fills through the loader
 * manager, and reloads it whenever the observed content URI changes. A long click puts the adapter
 * into edit mode; the back key, a single tap on the list, or a tap on an item leaves it again. In
 * edit mode the corner views delete the wallpaper at their tagged position from the adapter, the
 * database and storage. Outside edit mode, tapping an item opens WallpaperDetailActivity for a
 * result, and a returned position scrolls the list to that item's row.
 */
package com.android.store.activity.wallpaper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.android.store.R;
import com.android.store.activity.ObserverActivity;
import com.android.store.adapter.wallpaper.WallpaperLocalAdapter;
import com.android.store.model.WallpaperInfo;
import com.android.store.task.WallpaperLoaderTask;
import com.android.store.util.ContentUriHelper;
import com.android.store.util.StorageUtils;
import com.android.store.db.WallpaperDbHelper;
import com.brironia.util.ImmersiveHelper;

import java.util.List;

public class WallpaperLocalActivity extends ObserverActivity
		implements
			GestureDetector.OnGestureListener,
			View.OnClickListener,
			View.OnLongClickListener,
			View.OnTouchListener,
			LoaderManager.LoaderCallbacks<List<WallpaperInfo>> {

	private ListView gridView;
	private WallpaperLocalAdapter adapter;
	private GestureDetector gestureDetector;
	/**
	 * Every exit from edit mode sets this false, then calls setEditMode and notifyDataSetChanged
	 * so the rows redraw without their edit state.
	 */
	private boolean selectionMode = false;

	@Override
	public void onLoadFinished(Loader<List<WallpaperInfo>> loader, List<WallpaperInfo> data) {
		// Runs for the first load and for each restart from onObservedContentChanged, replacing
		// the adapter's whole list each time.
		adapter.setData(data);
	}

	@Override
	public void onLoaderReset(Loader<List<WallpaperInfo>> loader) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpaper_local_activity);
		// The shared helper is set up with this activity here, before getObservedUri and the toast
		// calls below reach the same instance.
		ContentUriHelper.getInstance().init(this);
		gridView = (ListView) findViewById(R.id.wallpaper_local_gridview);
		gridView.setOnTouchListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_titlebar)).setText(getString(R.string.menu_wallpaper));
		gestureDetector = new GestureDetector(getApplicationContext(), this);
		adapter = new WallpaperLocalAdapter(this);
		gridView.setAdapter(adapter);
		RelativeLayout container = (RelativeLayout) findViewById(R.id.content_container);
		int top = ImmersiveHelper.getStatusBarHeight(this); // 增加顶部padding 适配沉浸效果
		// With no status bar height the layout keeps its own top padding.
		if (top > 0) {
			container.setPadding(container.getPaddingLeft(), top, container.getPaddingRight(), container.getPaddingBottom());
		}
		// Id 785 must match the one in onObservedContentChanged, so a restart replaces this loader
		// instead of adding a second one.
		getSupportLoaderManager().initLoader(785, null, this);
	}

	@Override
	public final Uri getObservedUri() {
		// Changes at this URI trigger onObservedContentChanged; WallpaperMainActivity watches the
		// same URI with the same arguments.
		return ContentUriHelper.getInstance().getContentUri(this, true, 2);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only leaves edit mode when it is on; otherwise it falls through to the normal back
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && selectionMode) {
			selectionMode = false;
			adapter.setEditMode(selectionMode);
			adapter.notifyDataSetChanged();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 330 is the request code used in onClick when opening the detail screen; the result must
		// also carry 331 to trigger a scroll.
		if (requestCode == 330 && resultCode == 331) {
			int position = data.getIntExtra("position", -1);
			if (position != -1) {
				// For example, position 7 gives 7 / 3 = 2, the third row.
				gridView.smoothScrollToPosition(position / 3); // 每行3项，滚动到选中项所在行
			}
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.iv_back) {
			finish();
		} else if (viewId == R.id.right_corner || viewId == R.id.center_corner || viewId == R.id.left_corner) {
			// The tag holds the adapter position; the size check skips a tag that points past the
			// current list.
			int position = (Integer) v.getTag();
			if (position < adapter.getData().size()) {
				WallpaperInfo info = adapter.getData().get(position);
				if (null != info) {
					// The row leaves the adapter first, then its database entry and its files are
					// deleted.
					adapter.remove(position);
					WallpaperDbHelper.deleteWallpaper(this, info);
					StorageUtils.deleteWallpaperFiles(getApplicationContext(), info);
					ContentUriHelper.getInstance().showToast(this, R.string.delete_successfully);
				}
			}
		} else if (viewId == R.id.wallpaper_local_gridview) {
			// 点击空隙 取消编辑模式
			if (selectionMode) {
				selectionMode = false;
				adapter.setEditMode(selectionMode);
				adapter.notifyDataSetChanged();
			}
		} else if (viewId != R.id.wallpaper_local_gridview) {
			// While editing, a tap on an item only leaves edit mode and does not open the detail
			// screen.
			if (selectionMode) {
				selectionMode = false;
				adapter.setEditMode(selectionMode);
				adapter.notifyDataSetChanged();
				return;
			}
			Object tag = v.getTag();
			if (tag != null && tag instanceof WallpaperInfo) {
				WallpaperInfo single = (WallpaperInfo) tag;
				Intent intent = new Intent();
				Bundle extras = new Bundle();
				extras.putParcelable("single", single);
				// The whole current list goes along with the tapped item.
				extras.putParcelableArrayList("all", adapter.getData());
				extras.putInt("type", 4);
				intent.putExtras(extras);
				intent.setClass(this, WallpaperDetailActivity.class);
				startActivityForResult(intent, 330);
			}
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Any view that has this activity as its long-click listener switches the list into edit
		// mode.
		selectionMode = true;
		adapter.setEditMode(selectionMode);
		adapter.notifyDataSetChanged();
		return true;
	}

	@Override
	public final void onObservedContentChanged() {
		// Uses the same id as onCreate, so the existing loader is replaced and onLoadFinished
		// delivers fresh data.
		getSupportLoaderManager().restartLoader(785, null, this);
	}

	// 触摸交给手势检测，单击时退出编辑模式
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning false leaves the down event to the ListView itself, so its scrolling and item
		// clicks keep working.
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (selectionMode) {
			selectionMode = false;
			adapter.setEditMode(selectionMode);
			adapter.notifyDataSetChanged();
			return true;
		}
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public Loader<List<WallpaperInfo>> onCreateLoader(int id, Bundle args) {
		// The id is not checked; both initLoader and restartLoader with 785 get a new
		// WallpaperLoaderTask.
		return new WallpaperLoaderTask(this);
	}

}
