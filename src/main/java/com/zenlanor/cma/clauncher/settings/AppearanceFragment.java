/*
 * Builds the appearance settings screen from the prefs_appearance XML and copies current values
 * from the AppConfig singleton into six checkboxes and three summary-only entries (grid,
 * swipe-down, effects). refreshSettings runs once in onCreate and again on every onResume, so
 * values changed while another screen was in front show when the user returns. Checkbox toggles go
 * through onPreferenceChange, which stores each value back into AppConfig. Taps on the three
 * summary entries go through onPreferenceTreeClick, which opens AdvancedActivity with an
 * advanced_item code instead of editing anything here.
 */
package com.zenlanor.cma.clauncher.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlanor.cma.AppConfig;
import com.zenlanor.cma.CommonUtils;
import com.zenlanor.cma.CustomPreference;
import com.zenlanor.cma.clauncher.AppearancePrefs;
import com.zenlanor.cma.clauncher.PrefKeyUtils;
import com.zenlanor.cma.clauncher.PreferenceFragment;

final class AppearanceFragment extends PreferenceFragment implements
        Preference.OnPreferenceChangeListener {

    final AppearanceActivity activity;

    private CheckBoxPreference blurPreference;
    private CheckBoxPreference wallpaperScrollPreference;
    private CheckBoxPreference hotseatTitlePreference;
    private CheckBoxPreference hotseatBgPreference;
    private CheckBoxPreference folderBgPreference;
    private CheckBoxPreference transparentNavPreference;
    private CustomPreference gridPreference;
    private CustomPreference swipeDownPreference;
    private CustomPreference effectsPreference;

    private PreferenceCategory appearanceCategory;

    /**
     * Parallel arrays loaded once in onCreate: effectLabels[i] is the label shown for the stored
     * value effectValues[i].
     */
    private String[] effectValues;
    private String[] effectLabels;

    /**
     * Keeps the owning activity passed in, and uses it for the navigation-bar check, local
     * broadcasts and opening AdvancedActivity; only the grid lookup in refreshSettings uses
     * getActivity().
     */
    AppearanceFragment(AppearanceActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The XML must be inflated before the findPreference calls below, which look up its keys
        // and cast each result to its preference type.
        addPreferencesFromResource(R.xml.prefs_appearance);
        effectValues = getResources().getStringArray(R.array.swipe_effect_key_values);
        effectLabels = getResources().getStringArray(R.array.swipe_effect_labels);

        appearanceCategory = (PreferenceCategory) findPreference("appearance_category");

        blurPreference = (CheckBoxPreference) findPreference("appearance_blur");
        wallpaperScrollPreference = (CheckBoxPreference) findPreference("wallpaper_scroll");
        hotseatTitlePreference = (CheckBoxPreference) findPreference("hotseat_show_title");
        hotseatBgPreference = (CheckBoxPreference) findPreference("hotseat_show_bg");
        folderBgPreference = (CheckBoxPreference) findPreference("folder_show_bg");
        transparentNavPreference = (CheckBoxPreference) findPreference("transparent_navigation");

        gridPreference = (CustomPreference) findPreference("grid");
        swipeDownPreference = (CustomPreference) findPreference("swipe_down");
        effectsPreference = (CustomPreference) findPreference("effects");

        // Fills in the initial states before the listeners below are attached.
        refreshSettings();

        blurPreference.setOnPreferenceChangeListener(this);
        wallpaperScrollPreference.setOnPreferenceChangeListener(this);
        hotseatTitlePreference.setOnPreferenceChangeListener(this);
        hotseatBgPreference.setOnPreferenceChangeListener(this);
        folderBgPreference.setOnPreferenceChangeListener(this);
        transparentNavPreference.setOnPreferenceChangeListener(this);

        // Only removes the entry from the category; the field still holds it, so refreshSettings
        // keeps setting its checked state.
        if (!CommonUtils.hasNavigationBar(activity)) {
            appearanceCategory.removePreference(transparentNavPreference);
        }
    }

    private void refreshSettings() {
        boolean enabled = AppConfig.getInstance().isBlurEnabled();
        blurPreference.setChecked(enabled);
        enabled = AppConfig.getInstance().isWallpaperScroll();
        wallpaperScrollPreference.setChecked(enabled);
        enabled = AppConfig.getInstance().isHotseatShowTitle();
        hotseatTitlePreference.setChecked(enabled);
        enabled = AppConfig.getInstance().isHotseatShowBg();
        hotseatBgPreference.setChecked(enabled);
        enabled = AppConfig.getInstance().isFolderShowBg();
        folderBgPreference.setChecked(enabled);
        enabled = AppConfig.getInstance().isTransparentNav();
        transparentNavPreference.setChecked(enabled);

        String[] gridValues = getResources().getStringArray(R.array.grid_values);
        String[] gridSummaries = getResources().getStringArray(R.array.grid_summeries);
        // Defaults to 0, so a stored grid value that matches no entry shows gridSummaries[0]; a
        // match at gridValues[2] shows gridSummaries[2] and relies on the summaries array being at
        // least that long.
        int gridIndex = 0;
        String gridKey = AppearancePrefs.getGridValue(getActivity());
        for (int i = 0; i < gridValues.length; i++) {
            if (gridKey.equals(gridValues[i])) {
                gridIndex = i;
                break;
            }
        }
        gridPreference.setSummary(gridSummaries[gridIndex]);

        String[] swipeSummaries = getResources().getStringArray(R.array.swipe_down_summeries);
        int defaultIndex = AppConfig.getInstance().getSwipeDownMode();
        // Only modes 0, 1 and 2 index the summaries array; any other stored mode, such as -1 or 3,
        // falls back to the swipe_down_notifications string.
        if (defaultIndex < 0 || defaultIndex > 2) {
            swipeDownPreference.setSummary(R.string.swipe_down_notifications);
        } else {
            swipeDownPreference.setSummary(swipeSummaries[defaultIndex]);
        }

        String key = AppConfig.getInstance().getString(PrefKeyUtils.getEffectKey(effectValues));
        // Stays empty when the stored effect value matches no entry in effectValues, which leaves
        // a blank summary.
        String summary = "";
        for (int i = 0, length = effectValues.length; i < length; i++) {
            if (key.equals(effectValues[i])) {
                summary = effectLabels[i];
                break;
            }
        }
        effectsPreference.setSummary(summary);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshSettings();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.settings_item_list, container, false);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The cast to Boolean holds because this listener is attached only to the six checkbox
        // preferences.
        boolean value = (Boolean) newValue;

        // Each branch sets the matching checkbox and writes the same value to the matching
        // AppConfig setter; the method then returns true to accept the change.
        if (preference == blurPreference) {
            blurPreference.setChecked(value);
            AppConfig.getInstance().setBlurEnabled(value);
        } else if (preference == wallpaperScrollPreference) {
            wallpaperScrollPreference.setChecked(value);
            AppConfig.getInstance().setWallpaperScroll(value);
        } else if (preference == hotseatTitlePreference) {
            hotseatTitlePreference.setChecked(value);
            AppConfig.getInstance().setHotseatShowTitle(value);
        } else if (preference == hotseatBgPreference) {
            hotseatBgPreference.setChecked(value);
            AppConfig.getInstance().setHotseatShowBg(value);
        } else if (preference == folderBgPreference) {
            folderBgPreference.setChecked(value);
            AppConfig.getInstance().setFolderShowBg(value);
        } else if (preference == transparentNavPreference) {
            transparentNavPreference.setChecked(value);
            AppConfig.getInstance().setTransparentNav(value);
            // Announces the change to receivers in this process through LocalBroadcastManager; a
            // failure is only logged and the change is still accepted.
            Intent intent = new Intent("navigation_bar_transparent_changed");
            intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
            try {
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // Each of the three summary keys puts its own code in advanced_item (grid 1004, swipe_down
        // 1006, effects 1001) and opens AdvancedActivity with that extra.
        String key = preference.getKey();
        Intent intent = new Intent();
        if ("grid".equals(key)) {
            intent.putExtra("advanced_item", 1004);
            activity.openActivity(AdvancedActivity.class, intent);
            return true;
        } else if ("swipe_down".equals(key)) {
            intent.putExtra("advanced_item", 1006);
            activity.openActivity(AdvancedActivity.class, intent);
            return true;
        } else if ("effects".equals(key)) {
            intent.putExtra("advanced_item", 1001);
            activity.openActivity(AdvancedActivity.class, intent);
            return true;
        }
        // Every other key is also reported as handled.
        return true;
    }
}
