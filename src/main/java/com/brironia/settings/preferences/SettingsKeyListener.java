/*
 * Routes key events from the fragment's list view to the preference whose row is selected.
 */
package com.brironia.settings.preferences;

import android.preference.Preference;
import android.view.KeyEvent;
import android.view.View;

/** Hands a key pressed on the settings list to the preference whose row is selected. */
class SettingsKeyListener implements View.OnKeyListener {

	private final SettingPreferenceFragment fragment;

	SettingsKeyListener(SettingPreferenceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		Object selectedItem = fragment.listView.getSelectedItem();
		// No selection, or a non-preference row, returns false so the list handles the key itself.
		if (selectedItem instanceof Preference) {
			return ((Preference) selectedItem).onKey(fragment.listView.getSelectedView(), keyCode, event);
		}
		return false;
	}
}
