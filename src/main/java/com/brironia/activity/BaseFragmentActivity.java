package com.brironia.activity;

import androidx.fragment.app.FragmentActivity;

/** Common base of the settings screens, which show their pages as fragments. */
public class BaseFragmentActivity extends FragmentActivity {
}
