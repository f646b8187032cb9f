package com.android.launcher3;

import android.app.Activity;

/**
 * Common base of the launcher's own screens.
 */
public class BaseActivity extends Activity {
}
