/*
 * Shows icon appearance settings: a 3D touch toggle, a shortcut background toggle, a text color
 * mode entry and an icon size entry. They sit in a preference fragment hosted in a titled layout
 * with a back button. Summaries and check states are read from SettingsManager on create and again
 * on every resume. The 3D touch toggle is saved at once, while the shortcut background toggle is
 * saved only after the user confirms a launcher restart. Text color mode opens AdvancedActivity,
 * and icon size opens IconAdjustActivity.
 */
package com.brironia.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.launcher3.R;
import com.brironia.ActivityUtils;
import com.brironia.SettingsManager;
import com.brironia.activity.BaseFragmentActivity;
import com.brironia.dialog.ConfirmDialog;
import com.brironia.settings.preferences.SettingPreference;
import com.brironia.settings.preferences.SettingPreferenceFragment;

public class IconCustomActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setupActivity(this, true, true, true);
        setContentView(R.layout.launcher_setting_layout);
        TextView title = (TextView) findViewById(com.brironia.R.id.title);
        title.setText(com.brironia.R.string.icon_name);
        View left = findViewById(R.id.btn_left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        MainFragment mainFragment = new MainFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(com.synovan.R.id.content, mainFragment, mainFragment.getClass().getSimpleName())
                .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static class MainFragment extends SettingPreferenceFragment implements
            Preference.OnPreferenceChangeListener {

        private CheckBoxPreference enable3dTouchPreference;
        private SettingPreference textColorModePreference;
        private SettingPreference iconSizePreference;
        CheckBoxPreference shortcutBackgroundPreference;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.setting_icon_custom);
            enable3dTouchPreference = (CheckBoxPreference) findPreference("enable_3d_touch");
            textColorModePreference = (SettingPreference) findPreference("text_color_mode");
            iconSizePreference = (SettingPreference) findPreference("icon_size");
            shortcutBackgroundPreference = (CheckBoxPreference) findPreference("enable_shortcut_background");
            bindPreferences();
            // Only the two checkboxes get this listener, which is why onPreferenceChange can cast
            // newValue to Boolean.
            enable3dTouchPreference.setOnPreferenceChangeListener(this);
            shortcutBackgroundPreference.setOnPreferenceChangeListener(this);
        }

        private void bindPreferences() {
            // Text color mode: 1 = white, 2 = black, otherwise automatic
            int textColorMode = SettingsManager.getInstance().getTextColorMode();
            if (textColorMode == 1) {
                textColorModePreference.setSummary(getResources().getString(com.brironia.R.string.white));
            } else if (textColorMode == 2) {
                textColorModePreference.setSummary(getResources().getString(com.brironia.R.string.black));
            } else {
                textColorModePreference.setSummary(getResources().getString(com.brironia.R.string.auto));
            }
            // Check states are also pushed from storage, so each checkbox shows the saved value
            // rather than whatever it last displayed.
            boolean enable3dTouch = SettingsManager.getInstance().isEnable3dTouch();
            enable3dTouchPreference.setChecked(enable3dTouch);

            boolean backgroundEnabled = SettingsManager.getInstance().isShortcutBackgroundEnabled();
            shortcutBackgroundPreference.setChecked(backgroundEnabled);
        }

        @Override
        public void onResume() {
            super.onResume();
            // Rebinding on resume shows a text color choice made in AdvancedActivity once the user
            // returns.
            bindPreferences();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            return inflater.inflate(R.layout.desktop_setting_list, container, false);
        }

        /**
         * Returning false keeps the shortcut background checkbox in its old state. The new value
         * is written only in onPositiveConfirm, just before the launcher restarts, so cancelling
         * leaves both the setting and the checkbox unchanged.
         */
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            final Boolean enable = (Boolean) newValue;
            if (preference == shortcutBackgroundPreference) {
                final ConfirmDialog dialog = new ConfirmDialog(getContext());
                dialog.setTitle(com.brironia.R.string.restart);
                dialog.setMessage(com.brironia.R.string.restart_message);
                dialog.setPositiveButton(com.brironia.R.string.restart);
                dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onPositiveConfirm(View v) {
                        SettingsManager.getInstance().setShortcutBackgroundEnabled(enable);
                        ActivityUtils.restartLauncher(getContext());
                    }

                    @Override
                    public void onNegativeConfirm(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                return false;
            } else if (preference == enable3dTouchPreference) {
                // The check is set and the value saved right away. Returning true also lets the
                // preference apply the new value itself.
                enable3dTouchPreference.setChecked(enable);
                SettingsManager.getInstance().setEnable3dTouch(enable);
                return true;
            }
            // Any other preference that reaches this listener has its change rejected.
            return false;
        }


        /**
         * Every click returns true. icon_size opens IconAdjustActivity with an Intent that carries
         * no extra, while text_color_mode passes the text color item to AdvancedActivity.
         */
        @Override
        public final boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
                                                   Preference preference) {
            String key = preference.getKey();
            Intent intent = new Intent();
            if ("text_color_mode".equals(key)) {
                intent.putExtra(AdvancedActivity.ADVANCED_ITEM, AdvancedActivity.ADVANCED_ITEM_TEXT_COLOR_SETTINGS);
                startAdvancedActivity(AdvancedActivity.class, intent);
            } else if ("icon_size".equals(key)) {
                startAdvancedActivity(IconAdjustActivity.class, intent);
            }
            return true;
        }

        /**
         * Catches any exception from startActivity and only prints its stack trace, so a failed
         * launch leaves the settings list open.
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
