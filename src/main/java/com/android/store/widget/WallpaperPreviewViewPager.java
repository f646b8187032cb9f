/*
 * A view pager that keeps a map from page position to WallpaperPreviewImageView, filled by callers
 * through setPageView, and uses it to animate page changes. While scrolling from one page to the
 * next, the current page stays in front at full size, and the next page grows from 70 percent and
 * fades in behind it. Pages with no entry in the map are not transformed.
 */
package com.android.store.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.support.view.ViewTransformUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class WallpaperPreviewViewPager extends ViewPager implements
		ViewPager.OnPageChangeListener {

	private HashMap<Integer, WallpaperPreviewImageView> pageViews = new LinkedHashMap<Integer, WallpaperPreviewImageView>();

	public WallpaperPreviewViewPager(Context context) {
		super(context);
	}

	public WallpaperPreviewViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final WallpaperPreviewImageView getPageView(int key) {
		return pageViews.get(key);
	}

	public final void setPageView(int key, WallpaperPreviewImageView view) {
		pageViews.put(key, view);
	}

	public final void removePageView(int key) {
		pageViews.remove(key);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			final int positionOffsetPixels) {
		super.onPageScrolled(position, positionOffset, positionOffsetPixels);
		// The last page has no next page, so it is left untransformed.
		if (position < getAdapter().getCount() - 1) {
			ImageView imageView = pageViews.get(position);
			ImageView next = pageViews.get(position + 1);

			final float MIN_SCALE = 0.7f;
			// Scale grows linearly with the offset; at offset 0.5 it is 0.3 * 0.5 + 0.7 = 0.85.
			final float scaleOffset = (((1 - MIN_SCALE) * positionOffset)) + MIN_SCALE;

			if (next != null) {
				// Moves the next page left by the pager width less the pixels already scrolled,
				// which is a full width at the start of the swipe.
				ViewTransformUtils.setTranslationX(next, -getWidth() + positionOffsetPixels);
				ViewTransformUtils.setScaleX(next, scaleOffset);
				ViewTransformUtils.setScaleY(next, scaleOffset);
				ViewTransformUtils.setAlpha(next, positionOffset);
			}
			if (imageView != null) {
				imageView.bringToFront();
				ViewTransformUtils.setTranslationX(imageView, 0);
				ViewTransformUtils.setScaleX(imageView, 1);
				ViewTransformUtils.setScaleY(imageView, 1);
				// The alpha stays above 1 until the offset passes 0.5, so the current page only
				// starts to fade in the second half of the swipe.
				ViewTransformUtils.setAlpha(imageView, 1.5f - positionOffset);
			}
		}
	}
}
