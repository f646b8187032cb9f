/*
 * Shows a settings screen for the home screen grid. The activity builds a titled layout with a
 * back button and places a preference fragment in its content area. The fragment fills two
 * summaries from the running launcher's device profile: the grid as columns*rows and the hotseat
 * icon count. It refreshes them on every resume. Tapping either entry opens AdvancedActivity with
 * an extra that names the setting to edit.
 */
package com.brironia.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.launcher3.Launcher;
import com.android.launcher3.R;
import com.brironia.ActivityUtils;
import com.brironia.activity.BaseFragmentActivity;
import com.brironia.settings.preferences.SettingPreference;
import com.brironia.settings.preferences.SettingPreferenceFragment;

public class GridSettingActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setupActivity(this, true, true, true);
        setContentView(R.layout.launcher_setting_layout);
        TextView title = (TextView) findViewById(com.brironia.R.id.title);
        title.setText(com.brironia.R.string.grid_title);
        View left = findViewById(R.id.btn_left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        MainFragment mainFragment = new MainFragment();
        // The fragment is tagged with its simple class name, "MainFragment", and replace leaves it
        // as the container's only fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(com.synovan.R.id.content, mainFragment, mainFragment.getClass().getSimpleName())
                .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static class MainFragment extends SettingPreferenceFragment {

        private SettingPreference homeGridPreference;
        private SettingPreference hotseatIconCountPreference;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.setting_grid);
            homeGridPreference = (SettingPreference) findPreference("home_grid");
            hotseatIconCountPreference = (SettingPreference) findPreference("hotseat_icon_count");
            bindPreferences();
        }

        /**
         * Values are read only while a Launcher instance exists. If getLauncher() returns null,
         * both summaries keep whatever they showed before. The grid summary puts columns first, so
         * 4 columns and 5 rows show as "4*5".
         */
        private void bindPreferences() {
            if (Launcher.getLauncher() != null) {
                // Hotseat
                final int hotseatCount = Launcher.getLauncher().getDeviceProfile().inv.numHotseatIcons;
                hotseatIconCountPreference.setSummary(String.valueOf(hotseatCount));
                // Cell count X * Y
                final int numRow = Launcher.getLauncher().getDeviceProfile().inv.numRows;
                final int numCol = Launcher.getLauncher().getDeviceProfile().inv.numColumns;

                homeGridPreference.setSummary(numCol + "*" + numRow);
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            // Rebinding here picks up grid or hotseat changes made in AdvancedActivity once the
            // user comes back to this screen.
            bindPreferences();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            return inflater.inflate(R.layout.desktop_setting_list, container, false);
        }


        /**
         * Returns true for every click, including keys other than the two handled here, so the
         * click always counts as consumed. Each handled branch sends an explicit Intent whose only
         * extra is the ADVANCED_ITEM value.
         */
        @Override
        public final boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
                                                   Preference preference) {
            String key = preference.getKey();
            Intent intent = new Intent();
            if ("home_grid".equals(key)) {
                intent.putExtra(AdvancedActivity.ADVANCED_ITEM, AdvancedActivity.ADVANCED_ITEM_WORKSPACE_GRID_SETTING);
                startAdvancedActivity(AdvancedActivity.class, intent);
            } else if ("hotseat_icon_count".equals(key)) {
                intent.putExtra(AdvancedActivity.ADVANCED_ITEM, AdvancedActivity.ADVANCED_ITEM_HOTSEAT_ICON_COUNT_SETTING);
                startAdvancedActivity(AdvancedActivity.class, intent);
            }
            return true;
        }

        /**
         * Points the intent at clz from the hosting activity. Any exception from startActivity is
         * caught and only its stack trace is printed, so a failed launch leaves this screen open
         * instead of crashing it.
         */
        private void startAdvancedActivity(Class<?> clz, Intent intent) {
            intent.setClass(getActivity(), clz);
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
