/*
 * Acts as a two-way entry point to the wallpaper screen. Started with ACTION_CREATE_SHORTCUT, it
 * returns the data for a home-screen shortcut whose target is this same class. Started any other
 * way, such as from that shortcut, it opens WallpaperMainActivity. On Marshmallow and later, if
 * storage permission is missing, it sends a local broadcast asking for it and shows a toast
 * instead. Each path finishes the activity before returning.
 */
package com.brironia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.store.activity.wallpaper.WallpaperMainActivity;
import com.brironia.R;
import com.brironia.ToastHelper;
import com.brironia.AndroidVersionHelper;
import com.brironia.ActivityUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

public final class WallpaperEntrance extends Activity{
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String action = intent.getAction();
        if (TextUtils.equals(action, Intent.ACTION_CREATE_SHORTCUT)) {
            Intent back_intent = new Intent();
            back_intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.menu_wallpaper));
            Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(this, R.drawable.wallpaper_icon);
            back_intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

            Intent intent_target = new Intent();
            intent_target.setClassName("com.brironia.ioslauncher", WallpaperEntrance.class.getName());
            back_intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent_target);

            // launcher_keycode sits beside the standard shortcut extras and tags this shortcut
            // with the key "wallpaper".
            back_intent.putExtra("launcher_keycode", "wallpaper");
            setResult(RESULT_OK, back_intent);
            finish();
        } else {
            // Below Marshmallow the runtime check is skipped and the wallpaper screen opens
            // directly.
            if(AndroidVersionHelper.isAtLeastMarshmallow()){
                if (!AndPermission.hasPermissions(this, Permission.Group.STORAGE)) {
                    Intent permissionIntent = new Intent("require_storage_permission");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(permissionIntent);
                    ToastHelper.showToast(this, R.string.SdCard_CanNotUse, Toast.LENGTH_LONG);
                    finish();
                    return;
                }
            }

            ActivityUtils.startActivitySafely(this, new Intent(this, WallpaperMainActivity.class));
            finish();
        }
    }
}
