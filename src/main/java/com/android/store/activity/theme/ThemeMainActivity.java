/*
 * Hosts three tabs, two ThemeFragment lists and a category page, in a ViewPager driven by a
 * TabPageIndicator, with title-bar buttons for search and local themes. It watches the same themes
 * URI as ThemeLocalActivity, and on each change it re-reads the local theme list and hands it to
 * every ThemeFragment. initTabContent runs initTabs first because the fragment and title arrays
 * start out null, and onObservedContentChanged does nothing until they exist. Search and the
 * local-themes screen are started with the preview/apply request code, and an applied result
 * closes this activity as well. Resume and pause are forwarded to the mediation SDK.
 */
package com.android.store.activity.theme;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.android.store.R;
import com.android.store.activity.ThemeActivity;
import com.android.store.fragment.BaseFragment;
import com.android.store.fragment.theme.ThemeCategoryFragment;
import com.android.store.fragment.theme.ThemeFragment;
import com.android.store.model.ThemeInfo;
import com.android.store.search.ThemeSearchActivity;
import com.android.store.util.ContentUriHelper;
import com.android.store.util.ExcludedIdManager;
import com.android.store.util.StorageUtils;
import com.ironsource.mediationsdk.IronSource;
import com.synovan.config.MediationConfigManager;
import com.brironia.view.TabPageIndicator;

import java.util.ArrayList;

public class ThemeMainActivity extends ThemeActivity implements ViewPager.OnPageChangeListener
{

    /**
     * Both arrays stay null until initTabs fills them.
     */
    public ThemeMainActivity()
    {
        fragments = null;
        titleResIds = null;
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        ExcludedIdManager.getInstance().load();
    }

    @Override
    public Uri getObservedUri()
    {
        return ContentUriHelper.getInstance().getThemesUri(this, false, 1);
    }

    @Override
    public void onObservedContentChanged()
    {
        // A content change that arrives before the tabs exist is ignored.
        if(fragments == null) return;
        // Fetches the local themes once and passes the same list to each ThemeFragment; the
        // category fragment gets nothing.
        ArrayList<ThemeInfo> list = ContentUriHelper.getInstance().getLocalThemes(this, true);
        BaseFragment[] allFragments = fragments;
        int i = allFragments.length;
        for(int j = 0; j < i; j++)
        {
            BaseFragment basefragment = allFragments[j];
            if(basefragment instanceof ThemeFragment)
                ((ThemeFragment)basefragment).copyLocalState(list);
        }
    }

    @Override
    public final void initOptions()
    {
        // Without an SD card the screen shows a toast and closes.
        if(!StorageUtils.isSdCardAvailable())
        {
            ContentUriHelper.getInstance().showToast(this, R.string.SdCard_Notexisting);
            finish();
        } else
        if(TextUtils.equals(getClass().getName(), ThemeMainActivity.class.getName()))
        {
            ContentUriHelper.getInstance().scanLocalThemes(this);
            ContentUriHelper.getInstance().getLocalThemes(this, true);
            return;
        }
    }

    @Override
    public void initTitleBar()
    {
        super.initTitleBar();
        // Hides the back button and shows the local-themes and search buttons, both of which
        // onClick handles.
        backButton.setVisibility(View.GONE);
        ImageView localThemesButton = (ImageView)findViewById(R.id.iv_local_themes);
        localThemesButton.setOnClickListener(this);
        localThemesButton.setVisibility(View.VISIBLE);
        ImageView searchButton = (ImageView)findViewById(R.id.iv_search);
        searchButton.setOnClickListener(this);
        searchButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void initTabContent()
    {
        super.initTabContent();
        initTabs();
        View.inflate(this, R.layout.theme_tab, tabContent);
        ViewPager viewpager = (ViewPager)findViewById(R.id.tab_pager);
        viewpager.setAdapter(new TabPagerAdapter(this, getSupportFragmentManager()));
        // The offscreen limit equals the fragment count, so with three tabs every page stays
        // created while another one is shown.
        viewpager.setOffscreenPageLimit(fragments.length);
        viewpager.setOnPageChangeListener(this);
        tabIndicator = (TabPageIndicator)findViewById(R.id.theme_tab_indicator);
        tabIndicator.setTitleColorSelector(R.color.tab_indicator_color_selector);
        tabIndicator.setPaintColor(getResources().getColor(android.R.color.holo_red_light));
        // Titles are added in fragment order, so titleResIds[i] labels fragments[i].
        for(int i = 0; i < fragments.length; i++)
            tabIndicator.addTitle(getString(titleResIds[i]));

        tabIndicator.setViewPager(viewpager);
        tabIndicator.setOnPageChangeListener(this);
    }

    protected void initTabs()
    {
        // Three titles that match the three fragments below by index.
        titleResIds = (new int[] {
            R.string.view_tab_main_tab_1, R.string.view_tab_main_tab_2, R.string.view_tab_main_tab_3
        });
        fragments = (new BaseFragment[] {
            ThemeFragment.newInstance(2, true, ""), ThemeFragment.newInstance(1, false, ""), ThemeCategoryFragment.newInstance()
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        // Refreshes the selected page only if its fragment is attached; a page not yet added is
        // skipped.
        BaseFragment<?> basefragment = fragments[position];
        if(basefragment.isAdded())
            basefragment.refresh();
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onClick(View view)
    {
        // Both screens are started with the preview/apply request code, so an apply inside them
        // reaches onActivityResult here.
        if(view.getId() == R.id.iv_search)
        {
            startActivityForResult(new Intent(this, ThemeSearchActivity.class), ThemeBaseDetailActivity.REQUEST_CODE_PREVIEW_APPLY);
            return;
        }
        if(view.getId() == R.id.iv_local_themes)
        {
            startActivityForResult(new Intent(this, ThemeLocalActivity.class), ThemeBaseDetailActivity.REQUEST_CODE_PREVIEW_APPLY);
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // When a child screen reports an applied theme, this screen closes too.
        if(requestCode == ThemeBaseDetailActivity.REQUEST_CODE_PREVIEW_APPLY && resultCode == ThemeBaseDetailActivity.RESULT_CODE_APPLIED)
            finish();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Forwards resume to the mediation SDK and asks for a config refresh each time the screen
        // resumes.
        IronSource.onResume(this);
        MediationConfigManager.getInstance().refreshConfig();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Pause is forwarded to the mediation SDK to match onResume.
        IronSource.onPause(this);
    }

    /**
     * One fragment per tab, indexed the same way as titleResIds and the pager pages.
     */
    public BaseFragment<?> fragments[];
    public int titleResIds[];
    public TabPageIndicator tabIndicator;
}
