/*
 * Robolectric tests of two views. A TabPageIndicator builds one tab per added title once it is
 * bound to a ViewPager, and it keeps the selected tab and the pager's page in step in both
 * directions. An AutoAdapterView replaces its FastBitmapDrawable background when a layout makes it
 * taller than before.
 */
package com.brironia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.launcher3.FastBitmapDrawable;
import com.brironia.wallpaper.BackgroundDrawableFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The store's tab strip and the wallpaper background that grows with its view. */
@RunWith(RobolectricTestRunner.class)
public class TabAndBackgroundViewsTest {

    @Test
    public void tabsFollowThePagerAndATapShowsItsPage() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ViewPager pager = new ViewPager(activity);
        // A three-page adapter whose pages are bare Views; instantiateItem adds each page to the
        // pager and returns it as its own key, which isViewFromObject checks by identity.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
        });
        TabPageIndicator indicator = new TabPageIndicator(activity);
        for (String title : new String[] {"Picks", "Top", "Categories"}) {
            indicator.addTitle(title);
        }
        // drawn before the pager has built the tabs
        indicator.layout(0, 0, 300, 40);
        indicator.draw(new Canvas(Bitmap.createBitmap(300, 40, Bitmap.Config.ARGB_8888)));
        indicator.setViewPager(pager);
        // The tab row is the indicator's first child and holds one tab per added title, so the
        // three titles give three children.
        ViewGroup tabs = (ViewGroup) indicator.getChildAt(0);
        assertEquals(3, tabs.getChildCount());

        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());
        // This moves only the pager, so the tab can become selected only because the indicator
        // follows page changes.
        pager.setCurrentItem(1);
        assertTrue(tabs.getChildAt(1).isSelected());
    }

    @Test
    public void backgroundIsMadeAnewWhenTheViewGrowsTallerThanIt() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AutoAdapterView view = new AutoAdapterView(activity, null);
        FastBitmapDrawable first = (FastBitmapDrawable) BackgroundDrawableFactory.create(activity, 100, 200);
        view.setBackgroundDrawable(first);
        view.layout(0, 0, 100, 200);
        // Growing from 200 to 300 pixels tall must swap in a new drawable whose destination
        // rectangle reaches the new bottom of 300.
        view.layout(0, 0, 100, 300);
        assertNotSame(first, view.getBackground());
        assertEquals(300, ((FastBitmapDrawable) view.getBackground()).getDestRect().bottom);
    }
}
