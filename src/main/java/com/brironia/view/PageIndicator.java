package com.brironia.view;

import androidx.viewpager.widget.ViewPager;

/** A strip that shows which page of a ViewPager is current and follows its scrolling. */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
