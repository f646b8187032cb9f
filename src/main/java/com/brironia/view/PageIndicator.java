package com.brironia.view;

import androidx.viewpager.widget.ViewPager;

/** A strip that shows and switches the pages of a ViewPager. */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

	void setViewPager(ViewPager viewPager);

	void setCurrentItem(int item);

	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
