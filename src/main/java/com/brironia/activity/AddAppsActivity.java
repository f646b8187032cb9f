/*
 * Lets the user pick apps to add to the launcher workspace from a grid. The grid lists every app
 * the privacy store loads, minus those already in its privacy list. AppAdapter wraps each app in
 * an AppItem whose selected flag holds the ticked state. A tap flips that flag and updates the
 * cell's tick and the title counter. Apply gathers the flagged apps and passes them to the
 * launcher model. The activity closes at once if no app is left to show.
 */
package com.brironia.activity;

import android.content.ComponentName;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.launcher3.AppInfo;
import com.android.launcher3.BaseActivity;
import com.android.launcher3.InstallShortcutReceiver;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.R;
import com.brironia.ActivityUtils;
import com.brironia.util.NavigationBarUtils;
import com.brironia.privacy.PrivacyAppInfo;
import com.brironia.privacy.PrivacyAppListStore;

import java.util.ArrayList;
import java.util.List;

public class AddAppsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView titleView;
    private GridView gridView;

    private List<PrivacyAppInfo> apps;

    /**
     * Number of ticked items shown in the title; starts at zero because every AppItem starts
     * unselected, and onItemClick keeps it in step with the flags.
     */
    private int selectedCount = 0;

    private AppAdapter adapter;
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setupActivity(this, true, true, true);
        setContentView(R.layout.privacy_select_activity);

        inflater = LayoutInflater.from(this);

        titleView = (TextView) findViewById(com.brironia.R.id.title);

        findViewById(R.id.btn_left).setOnClickListener(this);
        findViewById(R.id.apply).setOnClickListener(this);

        gridView = (GridView) findViewById(R.id.select_app_grid);
        gridView.setOnItemClickListener(this);

        apps = PrivacyAppListStore.loadAllApps(Launcher.getLauncher());

        if (apps != null && !apps.isEmpty()) {
            List<PrivacyAppInfo> selectableApps = new ArrayList<>();
            List<ComponentName> selectedComponents = PrivacyAppListStore.getPrivacyApps();

            // Drops apps whose component is already in the privacy list, using a nested linear
            // scan; when that list is null or empty, the full loaded list is kept.
            if (selectedComponents != null && !selectedComponents.isEmpty()) {
                for (PrivacyAppInfo app : apps) {
                    boolean selected = false;
                    for (ComponentName selectedComponent : selectedComponents) {
                        if(selectedComponent.equals(app.componentName)){
                            selected = true;
                            break;
                        }
                    }

                    if(!selected){
                        selectableApps.add(app);
                    }
                }
                apps = selectableApps;
            }
        }

        // Reached with a null or empty list when loading found nothing or every app was already in
        // the privacy list; the activity closes without filling the grid.
        if (apps == null || apps.isEmpty()) {
            finish();
        } else {
            // The title format takes two strings, the ticked count and the total; with 12
            // remaining apps it is filled with "0" and "12".
            titleView.setText(getResources().getString(com.brironia.R.string.choose_applications, String.valueOf(selectedCount), String.valueOf(apps.size())));
            adapter = new AppAdapter();
            adapter.setItems(apps);
            gridView.setAdapter(adapter);

            if(NavigationBarUtils.hasNavigationBar(this)){
                int h = NavigationBarUtils.getNavigationBarHeight(this);
                View container = findViewById(R.id.privacy_container);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
                // Adds the bar height to the existing bottom margin instead of replacing it, so
                // the layout's own spacing is kept.
                lp.bottomMargin += h;
                container.setLayoutParams(lp);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.apply:
                // With nothing ticked, the activity just closes without touching the workspace.
                List<PrivacyAppInfo> list = adapter.getSelectedApps();
                if(list.size() > 0){
                    ArrayList<AppInfo> apps = new ArrayList<>(list.size());
                    for (PrivacyAppInfo appInfo : list) {
                        apps.add(appInfo.appInfo);
                    }
                    final Launcher launcher = Launcher.getLauncher();
                    // When no Launcher instance exists, the selection is dropped, but the activity
                    // still finishes below.
                    if(launcher != null && apps.size() > 0){
                        final InstallShortcutReceiver.LazyAppInfoProvider provider = new InstallShortcutReceiver.LazyAppInfoProvider(launcher.getApplicationContext(), apps);
                        // The provider carries the chosen AppInfo objects to the model's
                        // addAndBindAddedWorkspaceItems, with setForce applied before it is handed
                        // over.
                        provider.setForce();
                        LauncherAppState.getInstance(launcher).getModel().addAndBindAddedWorkspaceItems(provider);
                    }
                }
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        AppItem selectedItem = adapter.getEntry(position);
        // The cell's tag is the ViewHolder set in getView, so the tick can be toggled directly
        // without rebinding the grid.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (selectedItem.selected) {
            selectedItem.selected = false;
            holder.chosenIcon.setVisibility(View.GONE);
            selectedCount--;
        } else {
            selectedItem.selected = true;
            holder.chosenIcon.setVisibility(View.VISIBLE);
            selectedCount++;
        }

        // The total comes from adapter.getCount(), which equals apps.size() from onCreate because
        // setItems is called only once.
        titleView.setText(getResources().getString(com.brironia.R.string.choose_applications, String.valueOf(selectedCount), String.valueOf(adapter.getCount())));
    }

    private final class ViewHolder {
        public ImageView chosenIcon;
        public TextView titleView;
        public ImageView iconView;

        public ViewHolder(ImageView chosenIcon, TextView titleView, ImageView iconView) {
            this.chosenIcon = chosenIcon;
            this.titleView = titleView;
            this.iconView = iconView;
        }
    }

    private final class AppAdapter extends BaseAdapter {
        private ArrayList<AppItem> items = new ArrayList<>();

        @Override
        public final int getCount() {
            return this.items.size();
        }

        public final AppItem getEntry(final int position) {
            return this.items.get(position);
        }

        @Override
        public final Object getItem(final int position) {
            return this.getEntry(position);
        }

        @Override
        public final long getItemId(final int position) {
            return position;
        }

        /**
         * Reuses a recycled cell only when it carries a holder tag; otherwise it inflates
         * select_app_item without attaching it and tags it. Every bind resets the tick from
         * item.selected, so a recycled cell never shows another app's state.
         */
        @Override
        public final View getView(final int position, final View view, final ViewGroup viewGroup) {
            View convertView = view;
            ViewHolder holder;
            if (view != null && view.getTag() != null) {
                holder = (ViewHolder) view.getTag();
            } else {
                convertView = inflater.inflate(R.layout.select_app_item, null, false);

                ImageView chosenIcon = (ImageView) convertView.findViewById(R.id.item_chosen);
                TextView titleView = (TextView) convertView.findViewById(R.id.item_title);
                ImageView iconView = (ImageView) convertView.findViewById(R.id.item_icon);

                holder = new ViewHolder(chosenIcon, titleView, iconView);

                convertView.setTag(holder);
            }
            final AppItem item = this.items.get(position);
            holder.chosenIcon.setVisibility(item.selected?View.VISIBLE:View.GONE);
            holder.iconView.setImageDrawable(item.appInfo.icon);
            holder.titleView.setText(item.appInfo.title);
            return convertView;
        }

        /**
         * Rebuilds the item list with every entry unselected; a null list leaves it empty. The
         * invalidation then tells the grid that its old data no longer holds.
         */
        public final void setItems(final List<PrivacyAppInfo> list) {
            this.items.clear();
            if (list != null) {
                for (int i = 0, size = list.size(); i < size; ++i) {
                    this.items.add(new AppItem(list.get(i)));
                }
            }
            super.notifyDataSetInvalidated();
        }

        /**
         * Collects the ticked apps in grid order; returns an empty list, not null, when none are
         * ticked.
         */
        public final ArrayList<PrivacyAppInfo> getSelectedApps() {
            ArrayList<PrivacyAppInfo> result = new ArrayList<>();
            for (int i = 0, size = items.size(); i < size; ++i) {
                AppItem item = items.get(i);
                if (item.selected) {
                    result.add(item.appInfo);
                }
            }
            return result;
        }
    }

    /**
     * Pairs an app with its ticked state, kept here rather than in the view so the state survives
     * cell recycling.
     */
    private final class AppItem {
        public PrivacyAppInfo appInfo;
        public boolean selected = false;

        public AppItem(PrivacyAppInfo appInfo) {
            this.appInfo = appInfo;
            this.selected = false;
        }
    }
}
