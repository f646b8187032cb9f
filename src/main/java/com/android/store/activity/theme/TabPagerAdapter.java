/*
 * Pager adapter that serves the fragments in the activity's fragments array, one page each, in
 * array order.
 */
package com.android.store.activity.theme;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** The tabs of the theme store: one page per fragment of the screen. */
final class TabPagerAdapter extends FragmentPagerAdapter {

    private final ThemeMainActivity activity;

    TabPagerAdapter(ThemeMainActivity activity, FragmentManager fm) {
        // With this behaviour only the visible page's fragment is resumed, while the other pages
        // stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // No fragment is created here, so the array must be filled before the pager asks for
        // pages.
        return activity.fragments[position];
    }

    @Override
    public int getCount() {
        return activity.fragments.length;
    }
}
