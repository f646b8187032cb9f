/*
 * Shows a details page that hosts a wallpaper fragment or a theme fragment, chosen by the integer
 * "fragment_type" in the launching intent's extras (32 for wallpaper, 16 for theme). onCreate
 * stores that type before calling the superclass. This matters because ObserverActivity.onCreate
 * calls getObservedUri, and ThemeActivity.onCreate then calls initTitleBar and initTabContent, and
 * all of these read the stored type or extras. Only the theme page registers a content observer,
 * and each change pushes the current local themes into the ThemeFragment.
 */
package com.android.store.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.store.R;
import com.android.store.fragment.BaseFragment;
import com.android.store.fragment.theme.ThemeFragment;
import com.android.store.fragment.wallpaper.WallpaperFragment;
import com.android.store.util.ContentUriHelper;

/**
 * Details page hosting either a theme fragment or a wallpaper fragment.
 */
public class DetailsActivity extends ThemeActivity {

    private BaseFragment<?> mCurrentFragment;
    private int mFragmentType;
    private Bundle mExtras;

    @Override
    protected void onCreate(Bundle bundle) {
        // Read before super.onCreate, since the superclass onCreate chain calls getObservedUri and
        // initTabContent, which depend on mExtras and mFragmentType.
        mExtras = getIntent().getExtras();
        if (mExtras == null) {
            // With no extras the activity finishes, but super.onCreate still runs. mFragmentType
            // stays 0, so no observer is registered and initTabContent adds no fragment.
            finish();
        } else {
            mFragmentType = mExtras.getInt("fragment_type");
        }
        super.onCreate(bundle);
    }

    /**
     * Called from ObserverActivity.onCreate. Returning null for the wallpaper type means no
     * content observer is registered.
     */
    @Override
    public final Uri getObservedUri() {
        // only the theme page observes content changes
        if (mFragmentType == 16) {
            return
                    ContentUriHelper
                            .getInstance().getContentUri(this, false, 1);
        }
        return null;
    }

    @Override
    public final void onObservedContentChanged() {
        // Check for Theme download states change
        if (mCurrentFragment != null && mCurrentFragment instanceof ThemeFragment) {
            ((ThemeFragment) mCurrentFragment).copyLocalState(
                    ContentUriHelper
                            .getInstance().getLocalThemes(this, true));

        }

    }

    @Override
    public final void initTitleBar() {
        // The superclass looks up titleView, so the title override below must come after this
        // call.
        super.initTitleBar();
        final String title = getIntent().getStringExtra("title");
        // An empty or missing "title" extra keeps whatever text the layout already shows.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        this.findViewById(R.id.detail_top_bg).setVisibility(View.VISIBLE);
    }

    @Override
    public final void initTabContent() {
        BaseFragment<?> newFragment = null;
        switch (mFragmentType) {
            case 32: {
                newFragment
                        = WallpaperFragment.newInstance(3);
                // The wallpaper fragment's existing arguments bundle is changed in place, and the
                // category name is only copied when that bundle exists.
                Bundle fragmentArguments = newFragment.getArguments();
                if (fragmentArguments != null) {
                    fragmentArguments.putString("CategoryChildName", mExtras
                            .getString("CategoryChildName"));
                }
                break;
            }
            case 16: {
                newFragment = new ThemeFragment();
                // show the loading screen on start:
                mExtras.putBoolean("loading", true);
                // The activity's own extras bundle, now holding "loading" = true, becomes the
                // theme fragment's arguments.
                newFragment.setArguments(mExtras);
                break;
            }

            default:
                break;
        }
        mCurrentFragment = newFragment;

        // add this fragment to current view:
        if (mCurrentFragment != null) {
            // The fragment goes into the theme_tab_content container from the layout set by
            // ThemeActivity. An unknown type leaves mCurrentFragment null and nothing is added.
            final FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction tx = fm.beginTransaction();
            tx.add(R.id.theme_tab_content, mCurrentFragment);
            tx.commit();
        }
    }

}
