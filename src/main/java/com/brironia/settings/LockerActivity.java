/*
 * Shows a single switch that turns the locker plugin on or off. Its checked state is read from
 * LockerManager on create and on each resume, so the switch mirrors the plugin instead of a saved
 * preference. A change first checks that the plugin is installed; if it isn't, a confirm dialog
 * offers to get it and the switch stays as it was. Otherwise the plugin is enabled or disabled
 * directly when running, or installed first and then handed to a runnable when not.
 */
package com.brironia.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.launcher3.R;
import com.locker.plugin.client.LockerManager;
import com.brironia.ActivityUtils;
import com.brironia.ToastHelper;
import com.brironia.activity.BackClickListener;
import com.brironia.activity.BaseFragmentActivity;
import com.brironia.dialog.ConfirmDialog;
import com.brironia.settings.preferences.SettingPreferenceFragment;

public class LockerActivity extends BaseFragmentActivity {

    public static class MainFragment extends SettingPreferenceFragment
            implements Preference.OnPreferenceChangeListener {
        private CheckBoxPreference lockerSwitch;

        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.setting_locker);
            lockerSwitch = (CheckBoxPreference) findPreference("double_click_lock");
            bindPreferences();
            lockerSwitch.setOnPreferenceChangeListener(this);
        }

        private void bindPreferences() {
            // The application context is used so the manager singleton keeps no reference to this
            // activity.
            final LockerManager locker = LockerManager.getInstance(getActivity().getApplicationContext());
            lockerSwitch.setChecked(locker.isLockerEnabled());
        }

        /**
         * Re-reading on resume picks up changes made while away, such as installing the plugin
         * from the store.
         */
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
            if (preference == lockerSwitch) {
                // Without the plugin, returning false leaves the switch unchanged; the listener
                // attached to the dialog decides what happens on confirm.
                if (!LockerManager.getInstance(getActivity()).isInstalled()) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
                    confirmDialog.setTitle(com.brironia.R.string.zoom_dialog_title);
                    confirmDialog.setMessage(com.brironia.R.string.install_fast_locker);
                    // The message is left-aligned, while the dialog's default alignment may
                    // differ.
                    confirmDialog.getMessageView().setGravity(Gravity.LEFT);
                    confirmDialog.setOnConfirmListener(new LockerInstallListener(this, confirmDialog));
                    confirmDialog.show();
                    return false;
                } else {
                    final Boolean enabled = (Boolean) newValue;
                    if (enabled) {
                        // The switch is set by hand as well as by returning true, so it shows the
                        // new state before the locker calls below run.
                        lockerSwitch.setChecked(true);
                        if (!LockerManager.getInstance(getActivity().getApplicationContext()).isRunning()) {
                            LockerManager.getInstance(getActivity().getApplicationContext()).install();
                            // Preference callbacks run on the main thread, so runOnUiThread runs
                            // this runnable at once, right after install returns.
                            getActivity().runOnUiThread(new EnableLockerRunnable(this));
                        } else {
                            LockerManager.getInstance(getActivity().getApplicationContext()).enable();
                        }
                        return true;
                    } else {
                        lockerSwitch.setChecked(false);
                        // The off path mirrors the on path: a plugin that isn't running is
                        // installed first, then handed to the disable runnable.
                        if (!LockerManager.getInstance(getActivity().getApplicationContext()).isRunning()) {
                            LockerManager.getInstance(getActivity().getApplicationContext()).install();
                            getActivity().runOnUiThread(new DisableLockerRunnable(this));
                        } else {
                            LockerManager.getInstance(getActivity().getApplicationContext()).disable();
                        }
                        return true;
                    }
                }
            } else {
                // Any other preference is refused, so its value is not stored.
                return false;
            }
        }

        /**
         * Opens the locker plugin page in Google Play, falling back to any market handler.
         */
        static void openLockerInMarket(Context context) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse("market://details?id=com.ioslauncher.plugin.locker"));
                intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=com.ioslauncher.plugin.locker")));
                } catch (Exception e1) {
                    // Reached only when both the explicit store app and the generic market intent
                    // fail; the toast lasts 2000 ms.
                    ToastHelper.showToast(context, com.brironia.R.string.move_to_google_play_failure, 2000);
                    e1.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setupActivity(this, true, true, true);
        setContentView(R.layout.launcher_setting_layout);
        // Both the title and back-button views come from launcher_setting_layout, so
        // setContentView must run first.
        TextView titleView = (TextView) findViewById(com.brironia.R.id.title);
        titleView.setText(com.brironia.R.string.locker_switch_title);
        findViewById(R.id.btn_left).setOnClickListener(new BackClickListener(this));
        MainFragment f = new MainFragment();
        // The fragment is tagged with its simple class name, so it can later be found by that tag
        // through the fragment manager.
        getSupportFragmentManager().beginTransaction().replace(com.synovan.R.id.content, f, f.getClass().getSimpleName()).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
