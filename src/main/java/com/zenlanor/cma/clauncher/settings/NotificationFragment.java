/*
 * Builds the notification settings screen from prefs_notification around one counter checkbox. The
 * checkbox is shown checked only when the AppConfig flag is on and, where a notification listener
 * is supported, listener access is also enabled. refreshState runs on create and on every resume,
 * so the box is re-checked after the user comes back from the system listener settings. Switching
 * the box on while access is missing opens those settings and rejects the change. Switching it off
 * clears the flag and sends a local broadcast.
 */
package com.zenlanor.cma.clauncher.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zenlanor.cma.AppConfig;
import com.zenlanor.cma.CommonUtils;
import com.zenlanor.cma.clauncher.PreferenceFragment;
import com.zenlanor.cma.clauncher.compat.FeatureFlags;

final class NotificationFragment extends PreferenceFragment implements
        Preference.OnPreferenceChangeListener {

    final NotificationActivity activity;
    private CheckBoxPreference counterPreference;

    NotificationFragment(NotificationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.prefs_notification);

        counterPreference = (CheckBoxPreference) findPreference("notification_counter");

        refreshState();

        counterPreference.setOnPreferenceChangeListener(this);
    }

    private void refreshState() {
        boolean checked = AppConfig.getInstance().isNotificationCounter();
        // A stored flag of true with listener access turned off shows the box unchecked; the
        // stored flag is not changed here.
        if (checked && FeatureFlags.isNotificationListenerSupported()) {
            checked = CommonUtils.isNotificationListenerEnabled(activity);
        }
        counterPreference.setChecked(checked);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.settings_item_list, container, false);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (preference == counterPreference) {
            boolean value = (Boolean) newValue;
            if (value) {
                // On this path AppConfig is not updated and control falls through to return false,
                // so the box stays unchecked while the system settings and a centred hint toast
                // are shown.
                if (FeatureFlags.isNotificationListenerSupported() &&
                        !CommonUtils.isNotificationListenerEnabled(activity)) {

                    Intent intent = new Intent(
                            "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                    CommonUtils.startActivitySafely(activity, intent);
                    Toast toast = Toast.makeText(activity,
                            R.string.notification_switch_on_hint, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    // Reached when access is already enabled or the listener feature is
                    // unsupported.
                    counterPreference.setChecked(true);
                    AppConfig.getInstance().setNotificationCounter(true);
                    return true;
                }
            } else {
                counterPreference.setChecked(false);
                AppConfig.getInstance().setNotificationCounter(false);
                // The broadcast goes only to receivers registered in this process; a failure is
                // logged and the switch-off is still accepted.
                Intent intent = new Intent("com.example.ioslauncher.appicon.bubble.clear");
                intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
                try {
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        }
        // Returns false for any other preference and for the missing-access path, so the framework
        // rejects the new value.
        return false;
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        String key = preference.getKey();
        if ("notification_white_list".equals(key)) {
            // Asks the host activity to show its managed dialog with id 1001.
            getActivity().showDialog(1001);
        } else if ("notification_not_work".equals(key) &&
                FeatureFlags.isNotificationNotWorkFixSupported()) {

            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            CommonUtils.startActivitySafely(activity, intent);
        }
        // Every click is reported as handled, matched or not.
        return true;
    }

}
