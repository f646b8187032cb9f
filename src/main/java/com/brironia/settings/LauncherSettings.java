/*
 * Hosts the launcher's main settings list. The activity installs a preference fragment whose rows
 * open sub-screens, the system settings, a store page or an upgrade page, and switch whether this
 * app is the default home screen. The fragment calls back into the activity through launchActivity
 * and startActivityForResult, so it works only while attached to a LauncherSettings. The advanced
 * screen is started with resetRequestCode; an OK result shows the resetDialogId wait dialog and
 * starts a ResetThread, and finishReset later closes that dialog and ends the process. The
 * default-home checkbox is re-read from the system on every resume instead of trusting its own
 * stored state.
 */
package com.brironia.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.launcher3.R;
import com.android.launcher3.BrironiaLauncher;
import com.android.store.util.ExcludedIdManager;
import com.umeng.analytics.MobclickAgent;
import com.brironia.ActivityUtils;
import com.brironia.ToastHelper;
import com.brironia.UpgradeHelper;
import com.brironia.UserGradeHelper;
import com.brironia.activity.AboutActivity;
import com.brironia.activity.BaseFragmentActivity;
import com.brironia.activity.EmptyActivity;
import com.brironia.dialog.WaitDialog;
import com.brironia.settings.preferences.SettingPreference;
import com.brironia.settings.preferences.SettingPreferenceFragment;
import com.brironia.util.NavigationBarUtils;

public class LauncherSettings extends BaseFragmentActivity
        implements View.OnClickListener {

    /** Request code of the advanced screen, whose OK result starts the reset. */
    private static final int resetRequestCode = 1000;
    /** The wait dialog shown while the reset runs. */
    private static final int resetDialogId = 1002;

    /**
     * Preference list for the main screen; each row is matched by identity against the fields
     * looked up in onCreate, so a key missing from the XML leaves its field null and that row can
     * never match.
     */
    public static class MainFragment extends SettingPreferenceFragment
            implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
        private PreferenceCategory generalCategory;

        private Preference advanced;
        private CheckBoxPreference setDefaultDesktop;
        private Preference systemSettings;
        private Preference notificationCounter;
        private Preference iconSettings;
        private Preference lockerSettings;
        private Preference appearanceSettings;
        private Preference gridSettings;
        private Preference upgradeToPro;
        private Preference upgradeToLatest;
        private Preference userGrade;
        private Preference aboutDesktop;

        private PackageManager packageManager;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The preferences must be inflated before any findPreference call below, or every
            // lookup returns null.
            addPreferencesFromResource(R.xml.setting_launcher);

            generalCategory = (PreferenceCategory) findPreference("general_settings");
            setDefaultDesktop = (CheckBoxPreference) findPreference("set_default_desktop");
            systemSettings = findPreference("system_settings");
            notificationCounter = findPreference("notification_counter");
            iconSettings = findPreference("icon_settings");
            lockerSettings = findPreference("locker_settings");
            appearanceSettings = findPreference("appearance_settings");
            gridSettings = findPreference("grid_settings");
            advanced = findPreference("advanced");

            // The checkbox starts from the system's real default-home state, not from any saved
            // preference value.
            setDefaultDesktop.setOnPreferenceChangeListener(this);
            boolean isDefaultLauncher = ActivityUtils.isDefaultLauncher(getActivity());
            setDefaultDesktop.setChecked(isDefaultLauncher);

            upgradeToPro = findPreference("upgrade_to_pro");
            upgradeToLatest = findPreference("upgrade_to_latest");
            userGrade = findPreference("user_grade");
            aboutDesktop = findPreference("about_desktop");

            // Cached for the uncheck path of onPreferenceChange; the check path fetches its own
            // manager from the activity instead.
            packageManager = getActivity().getPackageManager();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
            return inflater.inflate(R.layout.desktop_setting_list, container, false);
        }


        @Override
        public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Padding the list's bottom by the navigation bar height lets the last rows scroll
            // clear of the bar; without a bar, or without an android.R.id.list view, the layout is
            // left untouched.
            if (NavigationBarUtils.hasNavigationBar(getActivity())) {
                final View viewById = view.findViewById(android.R.id.list);
                if (viewById != null) {
                    viewById.setPadding(0, 0, 0, NavigationBarUtils.getNavigationBarHeight(getActivity()));
                }
            }
        }


        @Override
        public void onResume() {
            // The user may have picked another home app in the system chooser while away, so the
            // checkbox is synced again every time the screen returns.
            setDefaultDesktop.setChecked(ActivityUtils.isDefaultLauncher(getActivity()));
            if (appearanceSettings instanceof SettingPreference) {
                ((SettingPreference) appearanceSettings).refresh();
            }
            super.onResume();
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            if (preference == setDefaultDesktop) {
                boolean checked = (Boolean) newValue;
                // Checking never returns true, so the checkbox stays unchecked here; it only turns
                // on when onResume finds this app really is the default home.
                if (true == checked) {
                    Activity context = getActivity();
                    Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                    homeIntent.addCategory(Intent.CATEGORY_HOME);
                    homeIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    PackageManager pkgMgr = context.getPackageManager();
                    // Points at this package's EmptyActivity, which is enabled, used for one
                    // home-intent resolve, then disabled again, so it ends up disabled once this
                    // block finishes.
                    ComponentName componentName = new ComponentName(context.getPackageName(), com.brironia.activity.EmptyActivity.class.getName());
                    int enabledState =
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
                    // DONT_KILL_APP keeps this process alive while the component's enabled state
                    // changes.
                    pkgMgr.setComponentEnabledSetting(componentName,
                            enabledState, PackageManager.DONT_KILL_APP);
                    pkgMgr.resolveActivity(homeIntent, 0);
                    pkgMgr.setComponentEnabledSetting(componentName,
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    try {
                        // Dropping this package's preferred activities removes any existing
                        // default-home choice made for this app before the chooser is shown.
                        context.getPackageManager().clearPackagePreferredActivities(context.getPackageName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ActivityUtils.showLauncherChooser(getActivity());
                } else if (false == checked) {
                    String packageName = getActivity().getPackageName();
                    try {
                        // Unchecking only clears this package's defaults, so the system stops
                        // treating this app as the preferred home; returning true lets the
                        // checkbox show off at once.
                        packageManager.clearPackagePreferredActivities(packageName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            return false;
        }


        @Override
        public final boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
            if (preference == appearanceSettings) {
                Intent intent = new Intent();
                ((LauncherSettings) getActivity()).launchActivity(PersonalizationActivity.class, intent);
            } else if (preference == advanced) {
                Intent intent = new Intent();
                // onActivityResult starts the reset only for this request code with RESULT_OK.
                intent.putExtra(AdvancedActivity.ADVANCED_ITEM, AdvancedActivity.ADVANCED_ITEM_MAIN);
                intent.setClass(getActivity(), AdvancedActivity.class);
                ((LauncherSettings) getActivity()).startActivityForResult(intent, resetRequestCode);
            } else if (preference == userGrade) {
                UserGradeHelper.showUserGrade(getActivity());
            } else if (preference == aboutDesktop) {
                ((LauncherSettings) getActivity()).launchActivity(com.brironia.activity.AboutActivity.class, new Intent());
            } else if (preference == notificationCounter) {
                ((LauncherSettings) getActivity()).launchActivity(NotificationActivity.class, new Intent());
            } else if (preference == iconSettings) {
                ((LauncherSettings) getActivity()).launchActivity(IconCustomActivity.class, new Intent());
            } else if (preference == lockerSettings) {
                ((LauncherSettings) getActivity()).launchActivity(LockerActivity.class, new Intent());
            } else if (preference == systemSettings) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                ActivityUtils.startActivitySafely(getActivity(), intent);
            } else if (preference == upgradeToLatest) {
                Activity activity = getActivity();
                String targetPackage = ExcludedIdManager.getInstance().getTargetPackage();
                // TextUtils.isEmpty covers both null and an empty string, so with no target
                // package the store page is this app's own.
                String params = "market://details?id=" +
                        (TextUtils.isEmpty(targetPackage) ? activity.getPackageName() : targetPackage);
                try {
                    Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse(params));
                    // The store app's activity is named explicitly first; if it is missing,
                    // startActivity throws and the code retries with a plain VIEW intent that any
                    // market handler can take.
                    marketIntent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                    marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(marketIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(params)));
                    } catch (Exception e1) {
                        // Both launches failed, so the user gets a toast shown for 2000 ms and
                        // nothing else happens.
                        ToastHelper.showToast(activity, com.brironia.R.string.move_to_google_play_failure, 2000);
                        e1.printStackTrace();
                    }
                }
            } else if (preference == upgradeToPro) {
                // Passed unchanged to UpgradeHelper, already URL-encoded as one value.
                String utmParams = "channel_id%3DiLauncher%26utm_source%3DiLauncher%26utm_medium%3Dsetting%26utm_campaign%3Dsetting";
                UpgradeHelper.openUpgradePage(getActivity(), utmParams);
            } else if (preference == gridSettings) {
                ((LauncherSettings) getActivity()).launchActivity(GridSettingActivity.class, new Intent());
            }
            return super.onPreferenceTreeClick(preferenceScreen, preference);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setupActivity(this, true, true, true);
        // The layout must be set before the findViewById calls below, which would return null
        // otherwise.
        setContentView(R.layout.launcher_setting_layout);

        findViewById(R.id.btn_left).setOnClickListener(this);
        findViewById(com.android.store.R.id.divider).setVisibility(View.GONE);
        ((TextView) findViewById(com.brironia.R.id.title)).setText(com.brironia.R.string.setting);
        MainFragment f = new MainFragment();
        // Replace swaps in a new fragment each time the activity is created, including when the
        // fragment manager has restored an older one into the same container.
        getSupportFragmentManager().beginTransaction().replace(com.synovan.R.id.content, f).commit();


        // Refreshes the manager whose target package the upgrade row reads when building its store
        // link.
        ExcludedIdManager.getInstance().reload();
    }

    private void launchActivity(Class<?> clazz, Intent intent) {
        // The explicit class is set on the caller's intent, so any extras already on it travel
        // with the launch.
        intent.setClass(this, clazz);
        this.startActivity(intent);
    }

    /**
     * The wait dialog can't be dismissed by back or an outside touch, so it stays up until
     * removeDialog(resetDialogId) is called.
     */
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case resetDialogId:
                dialog = new WaitDialog(this);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                ((WaitDialog) dialog).setMessage(com.brironia.R.string.wait_reset);
                break;
            default:
                // Any id other than resetDialogId is left to the superclass.
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and canceled results are ignored; only an OK from the advanced
        // screen starts a reset.
        if (requestCode == resetRequestCode && resultCode == RESULT_OK) {
            // The dialog is shown before the thread starts, so it is already up when the reset
            // work begins.
            showDialog(resetDialogId);
            new ResetThread(this).start();
        }
    }

    /**
     * Runs once the reset has finished: reports the process end, closes the wait dialog and kills the process.
     */
    static void finishReset(LauncherSettings settings) {
        // The analytics agent is told about the process end first, because nothing after
        // killProcess runs.
        MobclickAgent.onKillProcess(settings);
        settings.removeDialog(resetDialogId);
        ActivityUtils.killProcess(settings);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the managed dialog here keeps it from outliving the activity if the screen
        // closes during a reset.
        removeDialog(resetDialogId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // CLEAR_TOP brings an existing launcher instance in this task forward and closes the
            // activities above it, this one included.
            Intent intent = new Intent(this, com.android.launcher3.BrironiaLauncher.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Registered only on the back button in onCreate, so any click here closes the screen.
     */
    public void onClick(View v) {
        finish();
    }
}
