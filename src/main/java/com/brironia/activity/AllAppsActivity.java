package com.brironia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brironia.R;

/**
 * A single-utilised activity class for IOS shortcut : AllApps.
 */
public final class AllAppsActivity extends Activity {

    /**
     * With ACTION_CREATE_SHORTCUT, this returns a home-screen shortcut whose target is this class
     * in package "com.brironia.ioslauncher". Tapping that shortcut starts the activity without
     * that action, which takes the else branch.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String action = intent.getAction();
        if (TextUtils.equals(action, Intent.ACTION_CREATE_SHORTCUT)) {
            Intent back_intent = new Intent();
            back_intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.str_widget_all_app));
            Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(this, com.android.launcher3.R.drawable.ic_all_apps);
            back_intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

            Intent intent_target = new Intent();
            intent_target.setClassName("com.brironia.ioslauncher", AllAppsActivity.class.getName());
            back_intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent_target);

            // The "launcher_keycode" extra value "allapp" is passed back together with the
            // shortcut.
            back_intent.putExtra("launcher_keycode", "allapp");
            setResult(RESULT_OK, back_intent);
            AllAppsActivity.this.finish();

        } else {
            // Any exception from the broadcast is only printed, so the activity still finishes.
            Intent click_broadcast = new Intent("click_all_apps_button");
            try {
                LocalBroadcastManager.getInstance(this).sendBroadcast(click_broadcast);
            } catch (Exception e) {
                e.printStackTrace();
            }

            AllAppsActivity.this.finish();
        }
    }
}
