package com.brironia.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.android.launcher3.Launcher;
import com.brironia.R;
import com.brironia.dialog.ConfirmDialog;

/**
 * A helper activity for displaying dialog.
 */
public final class ProGuideActivity extends Activity {
    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Launcher launcher = Launcher.getLauncher();
        if (launcher == null) {
            finish();
            return;
        }

        // The dialog is built on the launcher instance, not on this activity, which finishes right
        // after showing it. When no launcher exists, the activity finishes without the dialog.
        ConfirmDialog confirmDialog = new ConfirmDialog(launcher);
        confirmDialog.hideTitle();
        confirmDialog.setMessage(R.string.ios_pro_prompt_message);
        confirmDialog.setPositiveButton(R.string.ios_pro_prompt_positive);
        confirmDialog.setListener(new ProGuideListener(this, launcher));
        confirmDialog.show();

        this.finish();
    }
}
