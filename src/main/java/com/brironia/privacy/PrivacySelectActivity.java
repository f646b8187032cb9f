/*
 * Lets the user choose which apps are private from a grid in which each tap toggles a check mark.
 * onCreate loads all apps through PrivacyAppListStore, splits them into those already private and
 * the rest, and gives the adapter one list with the private apps first and checked. The apply
 * button reads the checked entries back from the adapter, stores their flattened component names
 * as one comma-separated string in SettingsManager, sends a local "privacy_applist_changed"
 * broadcast and finishes. Until apply, the choice lives only in the adapter's entries, and the
 * back button drops it.
 */
package com.brironia.privacy;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.launcher3.BaseActivity;
import com.android.launcher3.Launcher;
import com.android.launcher3.R;
import com.brironia.ActivityUtils;
import com.brironia.SettingsManager;
import com.brironia.util.NavigationBarUtils;

import java.util.ArrayList;
import java.util.List;

public class PrivacySelectActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private GridView appGrid;
    private AppAdapter adapter;
    private LayoutInflater inflater;
    private List<PrivacyAppInfo> allApps;
    private List<PrivacyAppInfo> selectedApps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityUtils.setupActivity(this, true, true, true);
        setContentView(R.layout.privacy_select_activity);
        inflater = LayoutInflater.from(this);
        ((TextView) findViewById(com.brironia.R.id.title)).setText(com.brironia.R.string.title_select_application);
        findViewById(R.id.btn_left).setOnClickListener(this);
        findViewById(R.id.apply).setOnClickListener(this);

        appGrid = (GridView) findViewById(R.id.select_app_grid);
        appGrid.setOnItemClickListener(this);

        allApps = PrivacyAppListStore.loadAllApps(Launcher.getLauncher());
        // The private subset is computed from the same loaded list, so both lists hold the same
        // app objects.
        selectedApps = PrivacyAppListStore.filterPrivateApps(allApps);

        // With nothing to choose from, the screen closes before the adapter is built.
        if (allApps == null || allApps.isEmpty()) {
            finish();
            return;
        }
        adapter = new AppAdapter();
        List<PrivacyAppInfo> normalApps;
        // Non-private apps are those in allApps that selectedApps does not contain, using
        // PrivacyAppInfo.equals. With no private apps, allApps is passed on unchanged.
        if (selectedApps != null && !selectedApps.isEmpty()) {
            normalApps = new ArrayList<PrivacyAppInfo>();
            for (PrivacyAppInfo app : allApps) {
                if (!selectedApps.contains(app)) {
                    normalApps.add(app);
                }
            }
        } else {
            normalApps = allApps;
        }
        adapter.setApps(selectedApps, normalApps);
        appGrid.setAdapter(adapter);
        // The container's bottom margin grows by the navigation bar's height so the bar does not
        // cover its content.
        if (NavigationBarUtils.hasNavigationBar(this)) {
            int navigationBarHeight = NavigationBarUtils.getNavigationBarHeight(this);
            View layout = findViewById(R.id.privacy_container);
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
            mlp.bottomMargin += navigationBarHeight;
            layout.setLayoutParams(mlp);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.apply:
                ArrayList<PrivacyAppInfo> chosenPrivateApps = adapter.getSelectedApps();
                // No checked apps stores an empty string.
                if (chosenPrivateApps.isEmpty()) {
                    SettingsManager.getInstance().setPrivateApps("");
                } else {
                    // Each non-null component adds "name," to the string, and the trailing comma
                    // is then cut at its last index: apps a and b give "a,b," and then "a,b".
                    // Entries with a null component are skipped.
                    String newListString = "";
                    for (PrivacyAppInfo item : chosenPrivateApps) {
                        ComponentName componentName = item.componentName;
                        if (componentName != null) {
                            String componentNameString = componentName
                                    .flattenToString();
                            componentNameString += ",";
                            newListString += componentNameString;
                        }
                    }
                    if (newListString.length() > 0) {
                        newListString = newListString.substring(0,
                                newListString.lastIndexOf(","));
                    }
                    SettingsManager.getInstance().setPrivateApps(newListString);
                }
                // The broadcast is sent even when the list did not change. If sending throws, the
                // exception is printed and the screen still finishes.
                Intent data = new Intent("privacy_applist_changed");
                try {
                    LocalBroadcastManager.getInstance(PrivacySelectActivity.this).sendBroadcast(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
                break;
        }
    }

    /**
     * Pairs an app with its mutable checked flag; onItemClick flips the flag and getSelectedApps
     * reads it.
     */
    private final class AppEntry {

        public boolean selected = false;
        public PrivacyAppInfo app;

        public AppEntry(PrivacyAppInfo app, boolean selected) {
            this.selected = selected;
            this.app = app;
        }
    }

    /**
     * Cached in each row's tag so rebinding and onItemClick can reach the row's views without
     * looking them up.
     */
    private final class AppViewHolder {

        public ImageView checkView;
        public TextView titleView;
        public ImageView iconView;

        public AppViewHolder(ImageView checkView, TextView titleView,
                ImageView iconView) {
            this.checkView = checkView;
            this.titleView = titleView;
            this.iconView = iconView;
        }
    }

    /**
     * Keeps one entry per app in display order; an item's id is its position.
     */
    private final class AppAdapter extends BaseAdapter {

        private ArrayList<AppEntry> items = new ArrayList<AppEntry>();

        @Override
        public final int getCount() {
            return items.size();
        }

        public final AppEntry getEntry(int position) {
            return items.get(position);
        }

        @Override
        public final Object getItem(int position) {
            return getEntry(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView,
                ViewGroup parent) {
            AppViewHolder viewHolder;
            // A recycled row is reused only when it carries a holder tag; otherwise a new row is
            // inflated and tagged.
            if (convertView != null && convertView.getTag() != null) {
                viewHolder = (AppViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.select_app_item, null, false);
                ImageView check = (ImageView) convertView
                        .findViewById(R.id.item_chosen);
                TextView title = (TextView) convertView
                        .findViewById(R.id.item_title);
                ImageView icon = (ImageView) convertView
                        .findViewById(R.id.item_icon);
                viewHolder = new AppViewHolder(check, title, icon);
                convertView.setTag(viewHolder);
            }
            AppEntry entry = items.get(position);
            // The check mark is set from the entry on every bind, so a recycled row does not show
            // another app's state.
            viewHolder.checkView.setVisibility(entry.selected ? View.VISIBLE : View.GONE);
            viewHolder.iconView.setImageDrawable(entry.app.icon);
            viewHolder.titleView.setText(entry.app.title);
            return convertView;
        }

        /**
         * Rebuilds the items with the chosen apps first, checked, then the rest, unchecked. A null
         * list adds nothing.
         */
        public final void setApps(List<PrivacyAppInfo> chosenApps, List<PrivacyAppInfo> unChosenApps) {
            items.clear();
            if (chosenApps != null) {
                for (int i = 0, size = chosenApps.size(); i < size; i++) {
                    items.add(new AppEntry(chosenApps.get(i), true));
                }
            }
            if (unChosenApps != null) {
                for (int i = 0, size = unChosenApps.size(); i < size; i++) {
                    items.add(new AppEntry(unChosenApps.get(i), false));
                }
            }
            notifyDataSetInvalidated();
        }

        /**
         * Collects the apps of checked entries in grid order; when none are checked it returns an
         * empty list, not null.
         */
        public final ArrayList<PrivacyAppInfo> getSelectedApps() {
            ArrayList<PrivacyAppInfo> selectList = new ArrayList<PrivacyAppInfo>();
            for (int i = 0, size = items.size(); i < size; i++) {
                AppEntry entry = items.get(i);
                if (entry.selected) {
                    selectList.add(entry.app);
                }
            }
            return selectList;
        }
    }

    /**
     * Toggles the entry's flag and updates the tapped row's check mark directly, without notifying
     * the adapter; the tag set in getView supplies the holder.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        AppEntry entry = adapter.getEntry(position);
        AppViewHolder viewHolder = (AppViewHolder) view.getTag();
        if (entry.selected) {
            entry.selected = false;
            viewHolder.checkView.setVisibility(View.GONE);
        } else {
            entry.selected = true;
            viewHolder.checkView.setVisibility(View.VISIBLE);
        }
    }
}
