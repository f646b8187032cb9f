/*
 * Wallpaper version of the theme main screen: three tabs (two WallpaperFragment pages built with
 * different arguments and a category page), a hidden search icon, and a button that opens the
 * local wallpaper list. When the observed URI changes, all wallpapers are queried again from the
 * database and passed to every WallpaperFragment tab.
 */
package com.android.store.activity.wallpaper;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.android.store.R;
import com.android.store.activity.theme.ThemeMainActivity;
import com.android.store.fragment.BaseFragment;
import com.android.store.fragment.wallpaper.WallpaperCategoryFragment;
import com.android.store.fragment.wallpaper.WallpaperFragment;
import com.android.store.model.WallpaperInfo;
import com.android.store.util.ContentUriHelper;
import com.android.store.db.WallpaperDbHelper;

import java.util.ArrayList;

public class WallpaperMainActivity extends ThemeMainActivity {

	@Override
	public final Uri getObservedUri() {
		return ContentUriHelper.getInstance().getContentUri(this, true, 2);
	}

	@Override
	public final void onObservedContentChanged() {
		// fragments is filled by initTabs; a change that arrives before the tabs exist is dropped.
		if (fragments == null) {
			return;
		}
		// One query result is shared by all WallpaperFragment tabs; the category tab is skipped.
		ArrayList<WallpaperInfo> list = WallpaperDbHelper.queryAll(this);
		for (BaseFragment<?> frag : fragments) {
			if (frag instanceof WallpaperFragment) {
				((WallpaperFragment) frag).setData(list);
			}
		}
	}

	@Override
	public final void initTitleBar() {
		super.initTitleBar();
		titleView.setText(R.string.wallpaper);
		ImageView searchView = (ImageView) findViewById(R.id.iv_search);
		searchView.setVisibility(View.INVISIBLE);
	}

	@Override
	protected final void initTabs() {
		titleResIds = new int[]{R.string.view_tab_main_tab_1, R.string.view_tab_main_tab_2, R.string.view_tab_main_tab_3};
		// Each entry lines up with titleResIds at the same index.
		fragments = new BaseFragment<?>[]{WallpaperFragment.newInstance(1), WallpaperFragment.newInstance(2), new WallpaperCategoryFragment()};
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.iv_local_themes) {
			startActivity(new Intent(this, WallpaperLocalActivity.class));
		} else {
			// Every other click is handled by ThemeMainActivity.
			super.onClick(v);
		}
	}

}
