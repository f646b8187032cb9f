/*
 * Activity that finishes right after BaseActivity's onCreate runs, so it never stays on screen.
 */
package com.zenlanor.cma.clauncher;

import android.os.Bundle;

public class WelcomeActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}

}
