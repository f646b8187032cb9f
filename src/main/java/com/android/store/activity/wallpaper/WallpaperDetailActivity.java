/*
 * Shows a full-screen, swipeable preview of wallpapers passed in the launching intent, and lets
 * the user download, apply, share or delete the current one. onCreate checks the extras and builds
 * the pager; the adapter creates each page and calls loadPreviewImage, which uses a local file if
 * one exists and otherwise loads from the network. onPageSelected moves currentIndex, asks for
 * more items near the end of the list, and refreshes the spinner, error view and button state.
 * onResponse appends those items to the shared wallpapers list. The static chromeState records
 * whether the button and seek bar are hidden.
 */
package com.android.store.activity.wallpaper;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.store.ApiUrls;
import com.android.store.R;
import com.android.store.activity.ObserverActivity;
import com.android.store.db.WallpaperContentMapper;
import com.android.store.db.WallpaperDbHelper;
import com.android.store.download.WallpaperDownloader;
import com.android.store.model.WallpaperInfo;
import com.android.store.util.ContentUriHelper;
import com.android.store.util.StorageUtils;
import com.android.store.util.ThemeStateHelper;
import com.android.store.util.WallpaperEvents;
import com.android.store.widget.DownloadButton;
import com.android.store.widget.WallpaperPreviewImageView;
import com.android.store.widget.WallpaperPreviewSeekBar;
import com.android.store.widget.WallpaperPreviewViewPager;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.common.util.hash.PathHasher;
import com.synovan.config.MediationConfigManager;
import com.brironia.dialog.ConfirmDialog;
import com.brironia.util.ImmersiveHelper;
import com.brironia.util.NavigationBarUtils;
import com.brironia.util.ScreenUtils;
import com.zenlanor.cma.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WallpaperDetailActivity extends ObserverActivity
		implements GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener,
						ViewPager.OnPageChangeListener, Response.Listener, Response.ErrorListener {

	/**
	 * Backs the adapter's page count and grows when onResponse appends items, so positions stay
	 * valid only while items are added and never removed.
	 */
	ArrayList<WallpaperInfo> wallpapers;
    int currentIndex = 0;

	private WallpaperPreviewViewPager viewPager;
	private WallpaperDetailActivity.PreviewPagerAdapter adapter;
	private GestureDetector gestureDetector;

	private ImageView loadingView;

	private WallpaperPreviewSeekBar seekBar;
	DownloadButton downloadButton;

	private static final String CATEGORY_TYPE = "categoryType";
	private String categoryType;

	/**
	 * Chooses the button logic and paging: 4 uses updateSavedButton and skips network paging, and
	 * 3 also reads categoryType from the extras.
	 */
	int listType = 0;

	private ViewGroup errorView;
	private Button refreshButton;

	private WallpaperPreviewImageView currentPreview;

	/**
	 * VISIBLE and HIDDEN are set in a static block, and ALL_STATES holds both.
	 */
	public static final class ChromeState {
		public static final int VISIBLE;

		public static final int HIDDEN;

		private static final int[] ALL_STATES;
		static {
			VISIBLE = 1;
			HIDDEN  = 2;

			ALL_STATES = new int[] { VISIBLE, HIDDEN };
		}

		protected ChromeState() {}
	}

	/**
	 * Static, so it is shared by every instance. It starts at 0, which is neither constant;
	 * onSingleTapUp treats 0 as not HIDDEN, so the first tap hides the chrome.
	 */
	public static int chromeState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(
			WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ImmersiveHelper.applyImmersive(this);

		setContentView(R.layout.wallpaper_detail_activity);

		// Any missing extra, or a "single" item that indexOf cannot match in "all" through equals,
		// ends the activity before any view is bound.
		Bundle extras = getIntent().getExtras();
		wallpapers = extras.getParcelableArrayList("all");
		if (wallpapers == null) {
			finish();
			return;
		} else {
	        WallpaperInfo single = extras.getParcelable("single");
	        if (single == null) {
	            finish();
	            return;
	        } else {
	            currentIndex = wallpapers.indexOf(single);
	            if (currentIndex == -1) {
	                finish();
	                return;
	            }
	            else {
	                listType = extras.getInt("type");
	                if (listType == 3)
	                	categoryType = extras.getString(CATEGORY_TYPE);
	            }
	        }
		}

		loadingView = (ImageView)findViewById(R.id.loading_progress);
		// Starts the spinner at once; it stays until a page is shown or the error view replaces
		// it.
		setLoadingAnimation(true);

        seekBar = (WallpaperPreviewSeekBar) findViewById(R.id.seek_bar);
        seekBar.setContext(this);

		downloadButton = (DownloadButton) findViewById(R.id.download_btn);
		downloadButton.bind(getApplicationContext(), false, this, this, this);

		viewPager = (WallpaperPreviewViewPager) findViewById(R.id.viewpager);
		// Keeps two pages on each side alive, so preloadAdjacentPages usually finds the
		// neighbours.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(this);

		adapter = new PreviewPagerAdapter();
		viewPager.setAdapter(adapter);
		viewPager.setOnTouchListener(this);

		errorView = (ViewGroup)findViewById(R.id.theme_network_error);
		refreshButton = (Button) errorView.findViewById(R.id.refresh);
    	refreshButton.setOnClickListener(this);

		gestureDetector = new GestureDetector(this, this);

		// The pager's page is moved before the button state is computed, so both refer to the same
		// currentIndex.
		viewPager.setCurrentItem(currentIndex);
		updateDownloadState(wallpapers.get(currentIndex));

		if (NavigationBarUtils.hasNavigationBar(WallpaperDetailActivity.this)) {
			int height = NavigationBarUtils.getNavigationBarHeight(WallpaperDetailActivity.this);
			if (height > 0) {
				// Lifts the button above the navigation bar, minus 18dp and never below 0.
				// Example: a 126px bar at density 3 gives 126 - 54 = 72px of bottom margin, which
				// is also added to the seek bar's own margin.
				int margin = height - ScreenUtils.dpToPx(this, 18.0f);
				if (margin < 0) {
					margin = 0;
				}
	            RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) downloadButton.getLayoutParams();
	            layout.setMargins(0, 0, 0, margin);
	            downloadButton.setLayoutParams(layout);

	            layout = (RelativeLayout.LayoutParams) seekBar.getLayoutParams();
	            layout.setMargins(0, 0, 0, layout.bottomMargin + margin);
	            seekBar.setLayoutParams(layout);
			}
		}

		MediationConfigManager.getInstance().preload();
	}

	@Override
	protected void onDestroy() {
		// Resets the static chromeState so the next instance starts with the chrome visible.
		WallpaperPreviewImageView.releaseAll();
		wallpapers.clear();
		chromeState = ChromeState.VISIBLE;
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		switch (id) {
		// Maps this id to a loading dialog that cannot be cancelled; onClick shows it while the
		// apply task runs.
		case 1001:
			LoadingDialog apply = new LoadingDialog(this);
        	apply.setMessage(getString(R.string.picwall_native_applying));
        	apply.setCancelable(false);
			return apply;
		}
		return super.onCreateDialog(id, args);
	}

	/**
	 * Tags the view with its item, then looks for the saved path and next for the hashed file
	 * under .WallpaperResources. With no file and no network, only the visible page switches to
	 * the error view. With a network, a remote load starts unless that path is already
	 * downloading, and the local load call at the end still runs in every case that does not
	 * return early.
	 */
	private void loadPreviewImage(WallpaperPreviewImageView imageView, int position) {
        WallpaperInfo info = wallpapers.get(position);
        imageView.setTag(info);

        File file = null;
        if (info.mSavePath != null)
        	file = new File(info.mSavePath);
        if (file == null || !file.exists()) {
        	file = StorageUtils.resolveFile(this, ".WallpaperResources", info.path);
        }

		if (file == null || !file.exists()) {
	        if (!StorageUtils.isNetworkAvailable(this)) {
				if (viewPager.getCurrentItem() == position) {
					setLoadingState(true);
		        }
				return;
	        }
			else {
				if (!ContentUriHelper.getInstance().isDownloading(info.path)) {
	        		String url = StorageUtils.getRemoteUrl(info);
	        		ContentUriHelper.getInstance().loadImage(this, url, null, imageView, seekBar, loadingView, false, info);
				}
			}
		}

		ContentUriHelper.getInstance().loadImage(this, info.path, file, imageView, seekBar, loadingView, true, info);
	}

	/**
	 * Passing true shows the error view in place of the pager and controls, and it also stops the
	 * spinner, because the animation flag is the inverse of the argument.
	 */
	private void setLoadingState(boolean loadingState) {
		if (loadingState) {
			errorView.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.INVISIBLE);
			downloadButton.setVisibility(View.INVISIBLE);
			seekBar.setVisibility(View.INVISIBLE);
		} else {
			errorView.setVisibility(View.INVISIBLE);
			viewPager.setVisibility(View.VISIBLE);
			downloadButton.setVisibility(View.VISIBLE);
			seekBar.updateVisibility();
		}
		setLoadingAnimation(!loadingState);
	}

	/**
	 * The file counts as present only when the storage root exists and the hashed name is found
	 * under .WallpaperResources. It shows in-use when the applied path equals that hash; otherwise
	 * it shows apply. With no file, status 3 shows connecting, and any other status shows
	 * download.
	 */
	private void updateDownloadButton(WallpaperInfo info) {
        Context context = getApplicationContext();
        String savePath = StorageUtils.getStorageRoot(context);
        String filePath = info.path;
        String fileName = PathHasher.hash(filePath);
    	boolean isFileExists = (savePath != null && StorageUtils.findFile(savePath, ".WallpaperResources", fileName) != null);

        if (isFileExists) {
        	if (TextUtils.equals(ThemeStateHelper.getAppliedPath(this), PathHasher.hash(info.path)))
        		downloadButton.showInUseState();
        	else
        		downloadButton.showApplyState();
        }
        else {
            if (info.mStatus == 3)
            	downloadButton.showConnectingState();
        	else
        		downloadButton.showDownloadState();
        }
    }

	private void updateSavedButton(WallpaperInfo info) {
		// Marks the item in use when its saved path contains the applied path; with no applied
		// path, the item is shown as ready to apply.
		if (ThemeStateHelper.getAppliedPath(this) !=  null
				&& info.mSavePath.contains(ThemeStateHelper.getAppliedPath(this))) {
			downloadButton.showInUseState();
    	} else {
    		downloadButton.showApplyState();
    	}
	}

	void updateDownloadState(WallpaperInfo info) {
		if (listType == 4) {
			updateSavedButton(info);
		}
		else {
			updateDownloadButton(info);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_item_download_bottom) {
			// An item that is already local goes straight to applying: the loading dialog stays up
			// while ApplyWallpaperTask runs on its own thread.
			if (downloadButton.getStatus() == DownloadButton.DownloadStatus.APPLY
					|| downloadButton.getStatus() == DownloadButton.DownloadStatus.INUSE) {
				// Apply the wallpaper on a separate thread.
				showDialog(1001);
				new Thread(new ApplyWallpaperTask(this)).start();

				return;
			}

			// Checks run in this order: SD card, then network, then a writable directory with
			// space. Each failure shows a toast and starts no download.
			if (!StorageUtils.isSdCardAvailable()) {
				ContentUriHelper.getInstance().showToast(this, R.string.SdCard_Notexisting);
        		return;
			}

			if (!StorageUtils.isNetworkAvailable(this)) {
				ContentUriHelper.getInstance().showToast(this, R.string.theme_no_network);
        		return;
			}

			WallpaperInfo info = wallpapers.get(currentIndex);

	        Context context = getApplicationContext();
	        String savePath = StorageUtils.getAvailableDir(context, ".WallpaperResources");
	        if (savePath == null) {
	            ContentUriHelper.getInstance().showToast(this, R.string.insufficient_space);
	            return;
	        }

            // The button and mStatus change before the download starts, so updateDownloadButton
            // keeps showing connecting if the page is rebuilt.
            downloadButton.showConnectingState();
            info.mStatus = 3;

	        if (info != null) {
	            info.mStatus = 3;
	            ContentValues values = WallpaperContentMapper.toContentValues(info, true);
	            if (values != null) {
	                Uri uri = ContentUriHelper.getInstance().buildUri(this, true, 2);
	                // Updates the row matching the item's id through only_id if one exists;
	                // otherwise it inserts a new row.
	                if (WallpaperDbHelper.exists(this, uri, info.id)) {
	                	getContentResolver().update(uri, values, "only_id = ?", new String[] { info.id });
	                }
	                else {
	                	getContentResolver().insert(uri, values);
	                }
	            }
	        }

	        // Any download in progress is cancelled, so only one wallpaper downloads at a time.
	        WallpaperDownloader.cancelAll();
            WallpaperDownloader.download(null, info.path, savePath, new DownloadCallback(this, info));
		}
		else if (v.getId() == R.id.iv_btn_item_download_bottom_delete) {
        	ConfirmDialog dialog = new ConfirmDialog(this);
			dialog.setTitle(R.string.dialog_delete_wallpaper_title);
			dialog.setMessage(R.string.dialog_delete_wallpaper_message);
			dialog.setOnConfirmListener(new DeleteConfirmListener(this, dialog));
			dialog.show();
		}
		else if (v.getId() == R.id.iv_btn_item_download_bottom_share) {
			// Uses the same lookup as loadPreviewImage, saved path first and then the hashed
			// resource file. The share dialog appears only if one of them exists.
			File file = null;
	        if (wallpapers.get(currentIndex).mSavePath != null)
	        	file = new File(wallpapers.get(currentIndex).mSavePath);
	        if (file == null || !file.exists())
	        	file = StorageUtils.resolveFile(getApplicationContext(), ".WallpaperResources", wallpapers.get(currentIndex).path);
			if (file != null && file.exists()) {
	        	ConfirmDialog dialog = new ConfirmDialog(this);
	        	dialog.setTitle(R.string.share);
		        dialog.setMessage(R.string.dialog_share_wallpaper_message);
				dialog.setOnConfirmListener(new ShareConfirmListener(this, file));
				dialog.show();
			}
		}
		else if (v.getId() == R.id.refresh) {
			// Refresh does nothing while offline; otherwise it hides the error view and reloads
			// the current page.
			if (!StorageUtils.isNetworkAvailable(WallpaperDetailActivity.this))
				return;
			setLoadingState(false);
			loadPreviewImage(currentPreview, currentIndex);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns the current position to the caller with result code 331, so it can scroll to the
		// item last viewed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("position", currentIndex);
			setResult(331, intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// The pager is disabled while a drag is in progress, see onPageScrollStateChanged, so a
		// tap during a swipe does not toggle the chrome.
		if (!viewPager.isEnabled()) // It's flipping now, we should ignore tap event.
			return true;
		if (chromeState != ChromeState.HIDDEN) {
			downloadButton.setVisibility(View.INVISIBLE);
			seekBar.setVisibility(View.INVISIBLE);
			chromeState = ChromeState.HIDDEN;
		} else {
			downloadButton.setVisibility(View.VISIBLE);
			seekBar.updateVisibility();
			chromeState = ChromeState.VISIBLE;
		}
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every touch on the pager is also passed to the gesture detector, which only acts on
		// single taps here.
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageScrollStateChanged(int state) {
        // Disables the pager during a drag and enables it again when idle or settling;
        // onSingleTapUp reads this flag.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
        	viewPager.setEnabled(false);
        } else {
        	viewPager.setEnabled(true);
        }
	}

	@Override
	public void onPageSelected(int pos) {
		// Reset index.
        currentIndex = pos;

        // Paging starts once the selected page is within five of the end. Example: with 20 items,
        // selecting position 15 or later sends a request. Position 0 only shows a toast.
        if (pos == 0)
        	ContentUriHelper.getInstance().showToast(WallpaperDetailActivity.this, R.string.flip_to_first);
        else if (listType != 4 && pos >= wallpapers.size() - 5) {
        	if (!StorageUtils.isSdCardAvailable()) {
				ContentUriHelper.getInstance().showToast (WallpaperDetailActivity.this, R.string.SdCard_Notexisting);
        	} else {
        		// Integer page count at six items per page: 30 items give page 5, and 20 give 3.
        		int totalPage = wallpapers.size() / 6;
        		// The request URL is built from the last item in the list, listType and
        		// categoryType; responses come back to onResponse or onErrorResponse.
        		String url = wallpapers == null ? null : ApiUrls.getWallpaperUrl(wallpapers.isEmpty() ? null : wallpapers.get(wallpapers.size() - 1), listType, categoryType);
        		JsonObjectRequest request = new JsonObjectRequest(url, WallpaperDetailActivity.this, WallpaperDetailActivity.this);
        		// Offline, the request is still queued but marked local.
        		boolean isLocal = !StorageUtils.isNetworkAvailable(WallpaperDetailActivity.this);
        		ContentUriHelper.getInstance().addRequest(WallpaperDetailActivity.this, request, totalPage, isLocal);
        	}
        } else if (listType == 4 && pos == wallpapers.size() - 1) {
        	ContentUriHelper.getInstance().showToast(WallpaperDetailActivity.this, R.string.flip_to_end);
        }

        setCurrentPreview(currentIndex);
        File file = null;
        WallpaperInfo info = wallpapers.get(currentIndex);
        if (info.mSavePath != null)
        	file = new File(info.mSavePath);
        if (file == null || !file.exists())
        	file = StorageUtils.resolveFile(this, ".WallpaperResources", info.path);

		// The spinner stays until the page's view becomes interactive. With no file and no
		// network, the error view replaces the page.
		if (file != null && file.exists()) {
			if (currentPreview == null || !currentPreview.interactive)
				setLoadingAnimation(true);
			else
				setLoadingAnimation(false);
		}
		else if (!StorageUtils.isNetworkAvailable(this)) {
			setLoadingState(true);
        }
		else if (currentPreview == null || !currentPreview.interactive)
			setLoadingAnimation(true);
		else
			setLoadingAnimation(false);

        updateDownloadState(wallpapers.get(currentIndex));
	}

	private void setLoadingAnimation(boolean needLoading) {
		if (loadingView == null)
			return;
		if (needLoading) {
			// Does not restart the animation when the spinner is already visible, so repeated
			// calls do not make it jump.
			if (loadingView.getVisibility() != View.VISIBLE) {
				loadingView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.loading_circle_anim));
				loadingView.setVisibility(View.VISIBLE);
			}
		} else {
			loadingView.clearAnimation();
			loadingView.setVisibility(View.INVISIBLE);
		}
	}

	private void setCurrentPreview(int pos) {
		// Reads the view the adapter registered for this position; it is null if the page has not
		// been created yet.
		currentPreview = viewPager.getPageView(pos);

		preloadAdjacentPages(pos);

		if (currentPreview != null)
			seekBar.setPreviewImage(currentPreview);
	}
	/**
	 * Recentres the pages on either side of pos, so a swipe back shows them from their starting
	 * position.
	 */
	private void preloadAdjacentPages(int pos) {
		WallpaperPreviewImageView preview = viewPager.getPageView(pos-1);
		if (preview != null)
			preview.centerImage();

		preview = viewPager.getPageView(pos+1);
		if (preview != null)
			preview.centerImage();
	}

	// Applies the selected wallpaper and closes this screen.
	void applyWallpaper() {
		// Finds the file the same way as the share branch, sets it as the wallpaper, opens the
		// intent from StorageUtils.createIntent marked with apply_wallpaper, and closes this
		// screen before raising the applied event.
		File file = null;
		if (wallpapers.get(currentIndex).mSavePath != null)
			file = new File(wallpapers.get(currentIndex).mSavePath);
		if (file == null || !file.exists())
			file = StorageUtils.resolveFile(getApplicationContext(), ".WallpaperResources", wallpapers.get(currentIndex).path);
		StorageUtils.setWallpaper(this, file);

		Intent intent = StorageUtils.createIntent(this);
		intent.putExtra("apply_wallpaper", true);
		startActivity(intent);
		finish();
		WallpaperEvents.onApplied();
	}

	final class PreviewPagerAdapter extends PagerAdapter {

		@Override
		public final int getCount() {
			if (WallpaperDetailActivity.this.wallpapers == null)
				return 0;
			return WallpaperDetailActivity.this.wallpapers.size();
		}

		@Override
		public final void destroyItem(ViewGroup view, int position, Object object) {
			((View)object).setTag(null);
			// Removes the view from the pager and from the pager's position map, after clearing
			// the item tag set by loadPreviewImage.
			view.removeView ((View)object);
			viewPager.removePageView(position);
		}

		@Override
		public final Object instantiateItem(ViewGroup view, int position) {
			WallpaperPreviewImageView imageView = WallpaperPreviewImageView.obtain(WallpaperDetailActivity.this.getApplicationContext());
			view.addView(imageView);
			// The view is registered before setCurrentPreview, because that method looks the page
			// up by position.
			viewPager.setPageView(position, imageView);
			// Only the first creation of the starting page sets currentPreview; after that,
			// onPageSelected updates it.
			if (position == WallpaperDetailActivity.this.currentIndex && currentPreview == null)
				setCurrentPreview(position);

			loadPreviewImage(imageView, position);

			return imageView;
		}

		@Override
		public final boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		ContentUriHelper.getInstance().showToast(WallpaperDetailActivity.this, R.string.theme_no_network);
	}

	@Override
	public final void onResponse(Object response) {
		// A missing data object, a missing or empty paperList, or an empty parsed list all end in
		// the "no more items" toast.
		JSONObject data = ((JSONObject)response).optJSONObject("data");
		if (data == null) {
			ContentUriHelper.getInstance().showToast(WallpaperDetailActivity.this, R.string.no_more_items_hint);
			return;
		}
		JSONArray paperList = data.optJSONArray("paperList");
		if (paperList == null || paperList.length() == 0) {
			ContentUriHelper.getInstance().showToast(WallpaperDetailActivity.this, R.string.no_more_items_hint);
			return;
		}
		try {
			List<WallpaperInfo> list = ContentUriHelper.getInstance().getGson().fromJson(paperList.toString(), new WallpaperListType(this).getType());
			if (list != null && !list.isEmpty()) {
				// Appending and then notifying the adapter raises getCount, so the pager can reach
				// the new pages.
				wallpapers.addAll(list);
				adapter.notifyDataSetChanged();
			}
			else {
				ContentUriHelper.getInstance().showToast(WallpaperDetailActivity.this, R.string.no_more_items_hint);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
