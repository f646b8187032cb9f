/*
 * Finishes in onCreate before any content is set, so starting it shows no screen of its own.
 */
package com.brironia.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * A second home activity, disabled in the manifest. LauncherSettings enables it for a moment so
 * that the system forgets the preferred home app and asks again; it closes if ever started.
 */
public class EmptyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
