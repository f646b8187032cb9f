/*
 * A CheckBoxPreference whose row can hide a view with id divider, controlled by a boolean
 * attribute read from the DesktopSetting styleable when the preference is inflated.
 */
package com.brironia.settings.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher3.R;

public class SettingCheckBoxPreference extends CheckBoxPreference {
	
	private boolean dividerHidden = false;
	
	public SettingCheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.DesktopSetting, defStyle, 0);
		// Index 0 is the first attribute in the DesktopSetting styleable. It defaults to false, so
		// the divider is visible unless the XML turns it off.
		dividerHidden = a.getBoolean(0, false);
		a.recycle();
	}

	public SettingCheckBoxPreference(Context context) {
        // Every constructor ends in the three-argument one; the two-argument form supplies the
        // platform checkbox preference style as the default style attribute.
        this(context, null);
    }
	
	public SettingCheckBoxPreference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkBoxPreferenceStyle);
    }
	
	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		View divider = view.findViewById(com.android.store.R.id.divider);
		if (divider != null) {
			// Rows whose layout has no divider view are left unchanged.
			divider.setVisibility(dividerHidden ? View.GONE : View.VISIBLE);
		}
	}
}
