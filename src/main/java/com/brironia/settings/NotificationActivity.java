/*
 * Shows the notification badge (counter) switch and a row that leads to the system's
 * notification-listener access screen. The switch is shown on only when the badge setting is on
 * and the app holds listener access, and it is re-checked on each resume. Turning it on without
 * access sends the user to the system screen and leaves the switch off; an accepted change is
 * saved through SettingsManager and announced with a local broadcast so other parts of the app can
 * refresh icon badges.
 */
package com.brironia.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.launcher3.R;
import com.brironia.ActivityUtils;
import com.brironia.SettingsManager;
import com.brironia.activity.BackClickListener;
import com.brironia.activity.BaseFragmentActivity;
import com.brironia.settings.preferences.SettingPreferenceFragment;

public class NotificationActivity extends BaseFragmentActivity {

    public static class MainFragment extends SettingPreferenceFragment
            implements Preference.OnPreferenceChangeListener {

        private CheckBoxPreference counterPreference;

        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.setting_notification);
            counterPreference = (CheckBoxPreference) findPreference("notification_counter");
            bindPreferences();
            counterPreference.setOnPreferenceChangeListener(this);
        }

        /**
         * A revoked listener permission shows the switch as off even if the stored badge setting
         * is still on.
         */
        private void bindPreferences() {
            boolean enabled = SettingsManager.getInstance().isIconBadgeEnabled();
            if (enabled) {
                enabled = ActivityUtils.isNotificationListenerEnabled(getActivity());
            }
            counterPreference.setChecked(enabled);
        }

        @Override
        public void onResume() {
            super.onResume();
            bindPreferences();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
            return inflater.inflate(R.layout.desktop_setting_list, container, false);
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            if (preference == counterPreference) {
                // Unboxing assumes the checkbox always passes a non-null Boolean.
                final Boolean enabled = (Boolean) newValue;
                if (enabled) {
                    // Enabling needs listener access first; without it the user is sent to the
                    // system screen and returning false keeps the switch off until onResume
                    // re-reads the state.
                    if (!ActivityUtils.isNotificationListenerEnabled(getActivity())) {
                        ActivityUtils.startActivitySafely(getActivity(), new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                        Toast toast = Toast.makeText(getActivity(), com.brironia.R.string.notification_permission_toast, Toast.LENGTH_LONG);
                        // The toast is centered so it stays readable over the system screen that
                        // has just been opened.
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return false;
                    } else {
                        counterPreference.setChecked(true);
                        SettingsManager.getInstance().setNotificationCounterEnabled(true);
                    }
                } else {
                    counterPreference.setChecked(false);
                    SettingsManager.getInstance().setNotificationCounterEnabled(false);
                }
                // Sent only for accepted changes, after the new setting is saved, so receivers
                // read the updated value.
                final Intent intent = new Intent("app_icon_bubble_changed");
                try {
                    // A local broadcast reaches only receivers inside this app's process.
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return true;
            } else {
                return false;
            }
        }

        @Override
        public final boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
            final String notification_not_work = "notification_not_work";
            // Returning true for every click, without calling super, means no row gets the base
            // class's default click handling.
            if (notification_not_work.equals(preference.getKey())) {
                ActivityUtils.startActivitySafely(getActivity(), new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
            }
            return true;
        }
    }

    /**
     * Kept after onCreate, but only the title text set there uses it.
     */
    private TextView titleView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setupActivity(this, true, true, true);
        setContentView(R.layout.launcher_setting_layout);
        titleView = (TextView) findViewById(com.brironia.R.id.title);
        titleView.setText(R.string.icon_badging_title);
        findViewById(R.id.btn_left).setOnClickListener(new BackClickListener(this));
        MainFragment f = new MainFragment();
        getSupportFragmentManager().beginTransaction().replace(com.synovan.R.id.content, f, f.getClass().getSimpleName()).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, so the listener is released as the last step when this
        // screen goes away.
        ActivityUtils.releaseNotificationListener(this);
    }
}
