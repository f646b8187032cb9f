package com.zenlanor.cma.clauncher;

/**
 * Base of the older version's screens; it is the launcher's own screen base.
 */
public class BaseActivity extends com.android.launcher3.BaseActivity {
}
