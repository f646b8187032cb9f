/*
 * Base activity that lets the platform handle each permission answer first, then passes the
 * activity and the request code on to BackupPicker.
 */
package com.android.launcher3;

import android.app.Activity;

import com.brironia.BackupPicker;

/**
 * Common base of the launcher's own screens.
 */
public class BaseActivity extends Activity {

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BackupPicker.onRequestPermissionsResult(this, requestCode);
    }
}
