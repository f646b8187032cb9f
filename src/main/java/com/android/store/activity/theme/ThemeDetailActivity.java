/*
 * Shows one theme's detail screen: an inline preview gallery that can switch to a full-screen
 * gallery, a pager of recommended themes requested from a detail URL, and a mediated ad slot. The
 * class overrides hooks of ThemeBaseDetailActivity (loadIntentData, initViews, handleStatus,
 * applyTheme, showDeleteDialog) and ends itself when themeInfo is still null after super.onCreate.
 * Gallery taps go through onItemClick, which opens full screen, and onBackPressed and
 * hideFullScreen close it again. Tapping a recommended theme starts a new instance of this
 * activity and finishes the current one. onDestroy releases both gallery adapters, cancels the
 * detail request and clears ads.
 */
package com.android.store.activity.theme;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.store.ApiUrls;
import com.android.store.R;
import com.android.store.adapter.gallery.ThemeGalleryAdapter;
import com.android.store.model.ThemeInfo;
import com.android.store.util.ContentUriHelper;
import com.android.store.util.ExitHelper;
import com.android.store.util.StorageUtils;
import com.android.store.util.ThemeStateHelper;
import com.android.store.widget.ThemePreviewGallery;
import com.android.volley.custom.RecyclingImageView;
import com.android.volley.toolbox.JsonObjectRequest;
import com.common.util.hash.PathHasher;
import com.synovan.ad.MediationAd;
import com.synovan.ad.provider.MediationAdProvider;
import com.synovan.config.MediationConfigManager;
import com.synovan.loader.MediationLoader;
import com.synovan.loader.MediationParams;
import com.synovan.view.MediationAdView;
import com.brironia.dialog.ConfirmDialog;
import com.brironia.util.ImmersiveHelper;
import com.brironia.util.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the item-click listener for both the inline and the full-screen gallery, and tells them
 * apart by view id in onItemClick.
 */
public class ThemeDetailActivity extends ThemeBaseDetailActivity implements AdapterView.OnItemClickListener {

	// Shows recommended themes, three per page
	final class ThemePagerAdapter extends PagerAdapter implements View.OnClickListener {
		/**
		 * setData replaces this with the caller's list by reference, so later changes to that list
		 * show up on the next page rebuild.
		 */
		private List<ThemeInfo> items = new ArrayList<>();
		private Activity activity;
		private RelativeLayout.LayoutParams leftParams;
		private RelativeLayout.LayoutParams rightParams;
		private RelativeLayout.LayoutParams centerParams;

		/**
		 * All three layout params share one width and height. The 20 dp subtracted equals the
		 * margins across a page: 6 + 4 + 4 + 6. For example, a 1080 px screen at density 3 gives
		 * itemWidth (1080 - 60) / 3 = 340 and itemHeight 384 * 340 / 224, truncated to 582. The
		 * outer margins are 18 px and the center margins are 12 px.
		 */
		ThemePagerAdapter(Activity context) {
			activity = context;
			float density = StorageUtils.getDensity(context);
			int screenWidth = ScreenUtils.getScreenWidth(context);
			float leftright_margin = 6 * density;
			float center_margin = 4 * density;
			float itemWidth = (screenWidth - 20 * density) / 3;
			float itemHeight = 384 * itemWidth / 224;
			leftParams = new RelativeLayout.LayoutParams((int) itemWidth, (int) itemHeight);
			leftParams.setMargins(Math.round(leftright_margin), 0, 0, 0);
			rightParams = new RelativeLayout.LayoutParams((int) itemWidth, (int) itemHeight);
			rightParams.setMargins(0, 0, Math.round(leftright_margin), 0);
			centerParams = new RelativeLayout.LayoutParams((int) itemWidth, (int) itemHeight);
			float cl_center_margin = Math.round(center_margin);
			centerParams.setMargins((int) cl_center_margin, 0, (int) cl_center_margin, 0);
		}

		/**
		 * Null or empty input is ignored, so the previous items stay on screen instead of the
		 * pager being cleared.
		 */
		public final void setData(List<ThemeInfo> data) {
			if (data != null && !data.isEmpty()) {
				items = data;
				notifyDataSetChanged();
			}
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			if (container != null) {
				container.removeView((View) object);
			}
		}

		@Override
		public final int getCount() {
			// Returns the number of items divided by three, rounded up. For example, 7 items give
			// 3 pages and 6 give 2. The count <= 3 branch gives the same 1 that the general rule
			// would.
			int count = items.size();
			if (count == 0) {
				return 0;
			} else if (count <= 3) {
				return 1;
			} else if (count % 3 > 0) {
				return count / 3 + 1;
			} else {
				return count / 3;
			}
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			View view = View.inflate(activity, R.layout.theme_three_item, null);
			container.addView(view);
			View left = view.findViewById(R.id.theme_left);
			RecyclingImageView left_image = (RecyclingImageView) left.findViewById(R.id.theme_preview);
			TextView left_text = (TextView) left.findViewById(R.id.theme_name);
			left_image.setLayoutParams(leftParams);
			View left_frame = left.findViewById(R.id.theme_frame);
			left_frame.setLayoutParams(leftParams);

			View center = view.findViewById(R.id.theme_center);
			RecyclingImageView center_image = (RecyclingImageView) center
					.findViewById(R.id.theme_preview);
			TextView center_text = (TextView) center.findViewById(R.id.theme_name);
			center_image.setLayoutParams(centerParams);
			View center_frame = center.findViewById(R.id.theme_frame);
			center_frame.setLayoutParams(centerParams);

			View right = view.findViewById(R.id.theme_right);
			RecyclingImageView right_image = (RecyclingImageView) right
					.findViewById(R.id.theme_preview);
			TextView right_text = (TextView) right.findViewById(R.id.theme_name);
			right_image.setLayoutParams(rightParams);
			View right_frame = right.findViewById(R.id.theme_frame);
			right_frame.setLayoutParams(rightParams);

			// Page p shows items 3p to 3p+2. With 7 items, page 2 binds only index 6, and the
			// center and right slots are made INVISIBLE, so they keep their space and the left
			// item does not shift.
			int index = position * 3;
			bindItem(left_frame, left_text, left_image, index);
			index++;
			if (index >= items.size()) {
				center.setVisibility(View.INVISIBLE);
				right.setVisibility(View.INVISIBLE);
				return view;
			}
			// Visibility is set back explicitly because each page is inflated fresh, yet the slots
			// must still be switched per page.
			center.setVisibility(View.VISIBLE);
			bindItem(center_frame, center_text, center_image, index);
			index++;
			if (index >= items.size()) {
				right.setVisibility(View.INVISIBLE);
				return view;
			}
			right.setVisibility(View.VISIBLE);
			bindItem(right_frame, right_text, right_image, index);

			return view;
		}

		/**
		 * The thumbnail is always requested at leftParams size. That holds for the center and
		 * right slots too, because all three params have equal dimensions.
		 */
		private void bindItem(View frame, TextView name, final RecyclingImageView image, int index) {
			image.clearImage();
			ThemeInfo theme = items.get(index);
			// The ThemeInfo is stored as the frame's tag so that onClick can get the tapped theme
			// back without a position lookup.
			frame.setTag(theme);
			frame.setOnClickListener(this);
			name.setText(theme.mTitle);
			ContentUriHelper.getInstance().loadThumbnail(theme, image, R.drawable.common_icon_pic_loading, leftParams.width, leftParams.height);
		}

		@Override
		public final void onClick(View v) {
			Bundle bundle = new Bundle();
			ThemeInfo item = (ThemeInfo) v.getTag();
			bundle.putParcelable("theme_info", item);
			bundle.putString("title", item.mTitle);
			Intent intent = new Intent(activity, ThemeDetailActivity.class);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			activity.finish();
		}

		@Override
		public final int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public final boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	ScrollView previewScrollView;
	private ThemePreviewGallery themeGallery;
	private ThemeGalleryAdapter themeAdapter;
	ThemePreviewGallery fullScreenGallery;
	private ThemeGalleryAdapter fullScreenAdapter;
	RelativeLayout recommendLayout;
	ThemePagerAdapter recommendAdapter;
	private JsonObjectRequest detailRequest;
	private MediationAdView adView;
	/**
	 * Set once onDestroy runs.
	 */
	boolean destroyed = false;

	@Override
	protected final void applyTheme() {
		String packagePath;
		ThemeInfo info = themeInfo;
		File f = StorageUtils.getThemeFile(this, info._id, info.mUrl);
		// The apply intent is sent only when the theme file is on disk. The result code and the
		// app exit below happen in either case, unless sending it fails.
		if (f != null && f.exists()) {
			// The apply intent carries the absolute theme file path plus _id as "only_id" and mId
			// as "theme_id".
			Intent intent = StorageUtils.createIntent(this);
			intent.putExtra("action", "com.brironia.theme.applytheme");
			packagePath = f.getAbsolutePath();
			intent.putExtra("ThemePackage", packagePath);
			intent.putExtra("only_id", info._id);
			intent.putExtra("theme_id", info.mId);

			// A failed launch is logged and the screen stays, with the theme not recorded as applied.
			try {
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

			ThemeStateHelper.recordApplied(this);
		}

		setResult(RESULT_CODE_APPLIED);
		finish();
		ExitHelper.exitApp();
	}

	@Override
	protected final void showDeleteDialog() {
		ConfirmDialog dlg = new ConfirmDialog(this);
		// On confirmation the listener gets this activity, and deleteTheme removes the theme's
		// files through StorageUtils and then closes the screen.
		dlg.setOnConfirmListener(new ConfirmListener(this));
		dlg.setTitle(R.string.dialog_delete_title);
		dlg.setMessage(R.string.dialog_delete_message);
		dlg.show();
	}

	public final void deleteTheme() {
		StorageUtils.deleteThemeFiles(getApplicationContext(), themeInfo);
		finish();
	}

	@Override
	protected final void handleStatus() {
		// For mSatuts 2 or 5 the resource loading is skipped, and for every other value
		// loadThemeResources runs.
		if (themeInfo.mSatuts == 2 || themeInfo.mSatuts == 5) {
			return;
		}
		loadThemeResources();
	}

	@Override
	protected final void initViews() {
		titleView.setText(themeInfo.mTitle);
		themeGallery = (ThemePreviewGallery) findViewById(R.id.theme_gallery);
		// The false flag builds the inline adapter, and onItemClick builds the full-screen adapter
		// with true.
		themeAdapter = new ThemeGalleryAdapter(this, themeInfo, false);
		themeGallery.setAdapter(themeAdapter);
		themeGallery.setSpacing(64);
		themeGallery.disableTransforms();
		themeGallery.setOnItemClickListener(this);
		themeGallery.setSelection(0);

		fullScreenGallery = (ThemePreviewGallery) findViewById(R.id.full_screen_gallery);
		fullScreenGallery.disableTransforms();
		fullScreenGallery.setOnItemClickListener(this);
		fullScreenGallery.setBackgroundColor(Color.BLACK);

		recommendLayout = (RelativeLayout) findViewById(R.id.recommend_layout);
		ViewPager recommendPager = (ViewPager) findViewById(R.id.recommend_viewpager);
		recommendAdapter = new ThemePagerAdapter(this);
		recommendPager.setAdapter(recommendAdapter);
		String url = ApiUrls.getThemeDetailUrl(this, themeInfo.mId);

		// The request is kept in a field so that onDestroy can cancel it. RecommendListener also
		// gets the URL, and the current online state goes to loadRequest.
		detailRequest = new JsonObjectRequest(url, new RecommendListener(this, url), null);
		boolean isOffline = !StorageUtils.isOnline(this);
		ContentUriHelper.getInstance().loadRequest(this, detailRequest, -1, isOffline);

		previewScrollView = (ScrollView) findViewById(R.id.preview_scroll_view);

		adView = (MediationAdView) findViewById(R.id.theme_detail_ad_mediation);
		// An ad already held by the provider under "theme_detail" is shown at once. Otherwise a
		// loader is started with AdLoadListener, which holds a reference to this activity.
		MediationAd mediationAd = MediationAdProvider.getInstance().getAd("theme_detail");
		if (mediationAd != null) {
			showAd(mediationAd);
		} else {
			MediationParams params = new MediationParams();
			params.type = "6";
			params.enabled = false;
			params.facebookPlacementId = "YOUR_FACEBOOK_PLACEMENT_ID";
			params.admobUnitId = "YOUR_ADMOB_UNIT_ID";
			params.testDeviceId = "YOUR_TEST_DEVICE_ID";
			params.count = 1;
			new MediationLoader(new AdLoadListener(this), getApplicationContext(), params).load();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> gallery, View view, int position, long id) {
		// A tap on an item other than the selected one only puts the current selection back and
		// returns. Only a tap on the centered item toggles full screen.
		int galleryPostion = gallery.getSelectedItemPosition();
		if (galleryPostion != position) {
			gallery.setSelection(galleryPostion);
			return;
		}

		switch (gallery.getId()) {
			case R.id.full_screen_gallery:
				hideFullScreen();
				break;
			case R.id.theme_gallery:
				// Disabling the inline gallery and enabling the full-screen one means only the
				// visible gallery reacts to taps, and hideFullScreen reverses this pair.
				themeGallery.setEnabled(false);
				fullScreenGallery.setEnabled(true);
				titleBar.setVisibility(View.INVISIBLE);
				previewScrollView.setVisibility(View.INVISIBLE);
				downloadButton.setVisibility(View.INVISIBLE);
				fullScreenGallery.setVisibility(View.VISIBLE);

				// The full-screen adapter is created lazily on first use. It is created again if
				// it is empty, for example after loading produced nothing.
				if (fullScreenAdapter == null || fullScreenAdapter.isEmpty()) {
					fullScreenAdapter = new ThemeGalleryAdapter(this, themeInfo, true);
					fullScreenGallery.setAdapter(fullScreenAdapter);
				}
				// Opens full screen on the same image that is centered inline.
				fullScreenGallery.setSelection(themeGallery.getSelectedItemPosition());

				// FLAG_FULLSCREEN hides the status bar.
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				break;
		}

	}

	private void hideFullScreen() {
		themeGallery.setEnabled(true);
		fullScreenGallery.setEnabled(false);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Clears only the FLAG_FULLSCREEN bit and keeps the other window flags.
		params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(params);

		// FullScreenRestoreTask runs about 50 ms later on the main thread's handler.
		new Handler().postDelayed(new FullScreenRestoreTask(this), 50);

		// Moves the inline gallery to whatever image the user swiped to while in full screen.
		themeGallery.setSelection(fullScreenGallery.getSelectedItemPosition());
	}

	@Override
	public void onBackPressed() {
		// Back first leaves full-screen preview. It finishes the activity only when full screen is
		// not showing or was never set up.
		if (fullScreenGallery.getVisibility() == View.VISIBLE && fullScreenAdapter != null) {
			hideFullScreen();
			return;
		}
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		destroyed = true;
		// Each adapter is released and then set to null, so a second pass through this code does
		// nothing.
		if (fullScreenAdapter != null) {
			fullScreenAdapter.release();
			fullScreenAdapter = null;
		}
		if (themeAdapter != null) {
			themeAdapter.release();
			themeAdapter = null;
		}
		if (recommendAdapter != null) {
			recommendAdapter = null;
		}
		if (detailRequest != null) {
			detailRequest.cancel();
			detailRequest = null;
		}
		if (adView != null) {
			adView.clearAds();
		}
	}

	@Override
	protected final void loadIntentData() {
		// When the extra is missing, finish() is requested and onCreate then returns early on the
		// same null check.
		themeInfo = getIntent().getParcelableExtra("theme_info");
		if (themeInfo == null) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// super.onCreate runs first, and themeInfo is checked only afterward.
		if (themeInfo == null) {
			finish();
			return;
		}
		ImmersiveHelper.apply(this);

		// downloadKey is derived from the theme URL, so the same URL always maps to the same key.
		downloadKey = PathHasher.hash(themeInfo.mUrl);
		MediationConfigManager.getInstance().init();
	}

	@Override
	public final Uri getThemeUri() {
		return ContentUriHelper.getInstance().buildUri(this, false, 1);
	}

	/**
	 * Calls with null are ignored. This method uses the adView field that initViews looks up, so
	 * it has to run after initViews.
	 */
	void showAd(MediationAd newAd) {
		if (newAd == null) {
			return;
		}

		final MediationAdView adView = this.adView;
		adView.setVisibility(View.VISIBLE);
		adView.setAdsLayoutId(R.layout.theme_detail_ad);
		adView.showAd(newAd);
	}

}
