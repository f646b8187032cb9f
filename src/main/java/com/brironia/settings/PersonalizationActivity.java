/*
 * Builds the personalization settings screen. The activity sets up its window, title and back
 * button, adds the navigation bar height to the content's bottom padding, and places a
 * MainFragment in the content container. MainFragment inflates the setting_personalization
 * hierarchy and copies each current value from the SettingsManager singleton into the checkboxes
 * and the swipe-down summary, both on creation and on every resume. When the user changes a
 * checkbox, the new value is written back to SettingsManager, and for five of the six checkboxes a
 * local broadcast is sent with an action named for that setting. Tapping the swipe-down entry
 * opens AdvancedActivity with an extra that selects the swipe-down item.
 */
package com.brironia.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.launcher3.BuildConfig;
import com.android.launcher3.R;
import com.brironia.activity.BackClickListener;
import com.brironia.activity.BaseFragmentActivity;
import com.brironia.settings.preferences.SettingPreference;
import com.brironia.settings.preferences.SettingPreferenceFragment;
import com.brironia.ActivityUtils;
import com.brironia.SettingsManager;
import com.brironia.util.NavigationBarUtils;

public class PersonalizationActivity extends BaseFragmentActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtils.setupActivity(this, true, true, true);

		setContentView(R.layout.launcher_setting_layout);
		((TextView) findViewById(com.brironia.R.id.title)).setText(com.brironia.R.string.folder_name_personalization);
		
		findViewById(R.id.btn_left).setOnClickListener(new BackClickListener(this));
		// Left, top and right padding are set to 0, and the bottom grows by the bar height. For
		// example, an existing 16 px bottom padding with a 48 px bar becomes 64 px, so the list's
		// end is not covered by the bar.
		if (NavigationBarUtils.hasNavigationBar(this)) {
			View container = findViewById(com.synovan.R.id.content);
			container.setPadding(0, 0, 0, container.getPaddingBottom() + NavigationBarUtils.getNavigationBarHeight(this));
		}
		
        // replace removes every fragment already in the container, so a fragment restored after
        // recreation is swapped for a fresh one, and only one MainFragment remains, tagged
        // "MainFragment".
        MainFragment fragment = new MainFragment();
		getSupportFragmentManager()
		.beginTransaction()
		.replace(com.synovan.R.id.content, fragment, fragment.getClass().getSimpleName())
		.commit();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
   
   public static class MainFragment extends SettingPreferenceFragment implements Preference.OnPreferenceChangeListener {
		
		private PreferenceCategory appearanceCategory;
		private CheckBoxPreference leftScreenPref;
		private CheckBoxPreference wallpaperScrollPref;
		private CheckBoxPreference hotseatTitlePref;
		private CheckBoxPreference hotseatBgPref;
		private CheckBoxPreference transparentNavPref;
		private CheckBoxPreference newAppToHomePref;
		private SettingPreference swipeDownPref;
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			addPreferencesFromResource(R.xml.setting_personalization);
			
			// Each cast must match the element type used for that key in the XML, otherwise a
			// ClassCastException is thrown here.
			appearanceCategory = (PreferenceCategory) findPreference("appearance");
			leftScreenPref = (CheckBoxPreference) findPreference("left_screen");
			wallpaperScrollPref = (CheckBoxPreference) findPreference("wallpaper_scroll");
			hotseatTitlePref = (CheckBoxPreference) findPreference("hotseat_show_title");
			hotseatBgPref = (CheckBoxPreference) findPreference("hotseat_show_bg");
			transparentNavPref = (CheckBoxPreference) findPreference("transparent_navigation");
			newAppToHomePref = (CheckBoxPreference) findPreference("new_app_to_home");
			swipeDownPref = (SettingPreference) findPreference("swipe_down");
			
			bindPreferences();
			
			// Only the six checkboxes get this listener, which is why onPreferenceChange can cast
			// every new value to Boolean; swipe-down is handled by onPreferenceTreeClick instead.
			leftScreenPref.setOnPreferenceChangeListener(this);
			wallpaperScrollPref.setOnPreferenceChangeListener(this);
			hotseatTitlePref.setOnPreferenceChangeListener(this);
			hotseatBgPref.setOnPreferenceChangeListener(this);
			transparentNavPref.setOnPreferenceChangeListener(this);
			newAppToHomePref.setOnPreferenceChangeListener(this);
			
			// Removal only detaches the entry from the category; the field still holds it, so
			// bindPreferences can keep calling setChecked on it without a null check.
			if (!NavigationBarUtils.hasNavigationBar(getActivity())) {
				appearanceCategory.removePreference(transparentNavPref);
			}
			
			if (!BuildConfig.ENABLE_LEFTSCREEN_SWITCH) {
				appearanceCategory.removePreference(leftScreenPref); 
			}
			
		}
		
		/**
		 * Reads each value from SettingsManager and pushes it into the UI without calling the
		 * change listener. It runs again in onResume, so a swipe-down mode chosen in
		 * AdvancedActivity is shown on return.
		 */
		private void bindPreferences() {
			
			boolean leftScreen = SettingsManager.getInstance().isLeftScreenEnabled();
			leftScreenPref.setChecked(leftScreen);
			
			boolean wallpaperScroll = SettingsManager.getInstance().isWallpaperScrollEnabled();
			wallpaperScrollPref.setChecked(wallpaperScroll);
			
			boolean hotseatTitle = SettingsManager.getInstance().isHotseatShowTitle();
			hotseatTitlePref.setChecked(hotseatTitle);
			
			boolean hotseatBg = SettingsManager.getInstance().isHotseatShowBg();
			hotseatBgPref.setChecked(hotseatBg);
			
			boolean transparentNav = SettingsManager.getInstance().isTransparentNavigation();
			transparentNavPref.setChecked(transparentNav);
			
			boolean newAppToHome = SettingsManager.getInstance().isNewAppToHome();
			newAppToHomePref.setChecked(newAppToHome);

			final String[] swipeDownEntries = getResources().getStringArray(com.brironia.R.array.swipe_down_mode);
			int swipeDownMode = SettingsManager.getInstance().getSwipeDownMode();
			// Only modes 0 to 3 index the string array, so the array must hold at least four
			// entries. A mode of 2 shows entry 2, while -1 or 4 shows the "none" string.
			if (swipeDownMode < 0 || swipeDownMode > 3) {
				swipeDownPref.setSummary(com.brironia.R.string.none);
			} else {
				swipeDownPref.setSummary(swipeDownEntries[swipeDownMode]);
			}
			
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// Replaces the base layout; desktop_setting_list must contain a ListView with id
			// android.R.id.list, or the base class throws when it binds the screen.
			View root = inflater.inflate(R.layout.desktop_setting_list, container, false);
			return root;
		}
		
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			Boolean checked = (Boolean) newValue;
			if (preference == leftScreenPref) {
				leftScreenPref.setChecked(checked);
				SettingsManager.getInstance().setLeftScreen(checked);
                // The setting is stored before the broadcast goes out, so a receiver that reads
                // SettingsManager sees the new value. A failure to send is only printed, and the
                // stored value stays saved.
                Intent intent = new Intent("left_screen_changed");
                try {
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
			} else if (preference == wallpaperScrollPref) {
				wallpaperScrollPref.setChecked(checked);
				SettingsManager.getInstance().setWallpaperScroll(checked);
                Intent intent = new Intent("wallpaper_scroll_changed");
                try {
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
			} else if (preference == hotseatTitlePref) {
				hotseatTitlePref.setChecked(checked);
				SettingsManager.getInstance().setHotseatShowTitle(checked);
                Intent intent = new Intent("hotseat_title_changed");
                try {
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
			} else if (preference == hotseatBgPref) {
				hotseatBgPref.setChecked(checked);
				SettingsManager.getInstance().setHotseatShowBg(checked);
                Intent intent = new Intent("hotseat_bg_changed");
                try {
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
			} else if (preference == transparentNavPref) {
				transparentNavPref.setChecked(checked);
				SettingsManager.getInstance().setTransparentNavigation(checked);
                Intent intent = new Intent("navigation_bar_transparent_changed");
                try {
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
			} else if (preference == newAppToHomePref) {
				// This setting is only stored; no broadcast is sent.
				newAppToHomePref.setChecked(checked);
				SettingsManager.getInstance().setNewAppToHome(checked);
			}
			// Returning true for every preference tells the framework to accept the new checked
			// state.
			return true;
		}
		
		@Override
		public final boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
			String key = preference.getKey();
			Intent intent = new Intent();
			if ("swipe_down".equals(key)) {
				intent.putExtra(AdvancedActivity.ADVANCED_ITEM, AdvancedActivity.ADVANCED_ITEM_SWIPE_DOWN_SETTINGS);
				intent.setClass(getActivity(), AdvancedActivity.class);
				ActivityUtils.startActivitySafely(getActivity(), intent);
			} 
			return true;
		}

		@Override
		public void onResume() {
			super.onResume();
			bindPreferences();
		}

	}
 }
