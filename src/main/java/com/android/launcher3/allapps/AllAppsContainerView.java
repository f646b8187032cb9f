/*
 * Keeps the full app list and a filtered copy without the components on the privacy list. The
 * grid's adapter reads only the filtered copy, so every change goes through
 * updateAppsForPrivacyApps, which rebuilds it and notifies the grid. show() sets the column count
 * from the device profile before making the view visible, and the open state is simply the
 * visibility.
 */
package com.android.launcher3.allapps;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.android.launcher3.AppInfo;
import com.android.launcher3.BubbleTextView;
import com.android.launcher3.Launcher;
import com.brironia.privacy.PrivacyAppListStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The full-screen list of all apps, without the apps the user hid (privacy apps). Opened by
 * {@link Launcher#onClickAllAppsButton()}; Back or Home closes it.
 */
public class AllAppsContainerView extends FrameLayout {

    /**
     * Every app given to setApps, kept so the filter can be re-run when the privacy list changes.
     */
    private final ArrayList<AppInfo> mApps = new ArrayList<>();
    private final ArrayList<AppInfo> mShownApps = new ArrayList<>();
    private final GridView mGrid;
    private final AppsAdapter mAdapter = new AppsAdapter();

    public AllAppsContainerView(Context context) {
        this(context, null);
    }

    public AllAppsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xe6202020);
        mGrid = new GridView(context);
        mGrid.setAdapter(mAdapter);
        // 16 density-independent pixels converted to pixels; the top padding is twice that.
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        mGrid.setPadding(pad, pad * 2, pad, pad);
        // Lets the grid draw its items within the padding instead of clipping them at it.
        mGrid.setClipToPadding(false);
        mGrid.setVerticalSpacing(pad);
        addView(mGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setApps(List<AppInfo> apps) {
        mApps.clear();
        mApps.addAll(apps);
        updateAppsForPrivacyApps();
    }

    /** Shows the apps again without those now on the privacy list. */
    public void updateAppsForPrivacyApps() {
        // Copied into a set for constant-time lookups per app; an app is hidden when its component
        // name is on the list.
        HashSet<ComponentName> hidden = new HashSet<>(PrivacyAppListStore.getPrivacyApps());
        mShownApps.clear();
        for (AppInfo app : mApps) {
            if (!hidden.contains(app.componentName)) {
                mShownApps.add(app);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /** The apps shown (all apps minus the privacy apps). */
    public List<AppInfo> getShownApps() {
        // The live list, not a copy; it changes on the next filter run.
        return mShownApps;
    }

    public void show() {
        // The column count is read on each show, so a changed device profile applies the next time
        // the list opens.
        mGrid.setNumColumns(Launcher.getLauncher(getContext()).getDeviceProfile().inv.numColumns);
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public boolean isOpen() {
        return getVisibility() == View.VISIBLE;
    }

    private class AppsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mShownApps.size();
        }

        @Override
        public AppInfo getItem(int position) {
            return mShownApps.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so an id names a different app after a filter change.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Launcher launcher = Launcher.getLauncher(getContext());
            // Reuses a recycled view when it is an icon; otherwise the launcher creates a new one.
            BubbleTextView icon = convertView instanceof BubbleTextView
                    ? (BubbleTextView) convertView : launcher.createIconView();
            icon.applyFromItemInfo(getItem(position), launcher.getDeviceProfile());
            icon.setIconTextColor(Color.WHITE);
            return icon;
        }
    }
}
