/*
 * Forwards every permission result to BackupPicker after the normal FragmentActivity handling,
 * which passes results on to fragments.
 */
package com.brironia.activity;

import androidx.fragment.app.FragmentActivity;

import com.brironia.BackupPicker;

/** Common base of the settings screens, which show their pages as fragments. */
public class BaseFragmentActivity extends FragmentActivity {

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs for every request code; BackupPicker receives only the code, not the grant results.
        BackupPicker.onRequestPermissionsResult(this, requestCode);
    }
}
