/*
 * A plain Preference whose row can hide a view with id divider, controlled by the same
 * DesktopSetting boolean as the checkbox variant, plus a refresh method that forces its view to be
 * rebound.
 */
package com.brironia.settings.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher3.R;

public class SettingPreference extends Preference {
	
	private boolean dividerHidden = false;
	
	/**
	 * This constructor reads no attributes, so dividerHidden stays false and the divider is shown.
	 */
	public SettingPreference(Context context) {
        super(context);
    }
	
	public SettingPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.DesktopSetting, defStyle, 0);
		dividerHidden = a.getBoolean(0, false);
		a.recycle();
    }
	
	public SettingPreference(Context context, AttributeSet attrs) {
        // Unlike SettingCheckBoxPreference, this passes 0 as the default style attribute, so no
        // theme style is applied.
        this(context, attrs,0);
    }
	
	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		View divider = view.findViewById(com.android.store.R.id.divider);
		if (divider != null) {
			// Rebinding, for example through refresh, applies the flag again to whatever row view
			// is being bound.
			divider.setVisibility(dividerHidden ? View.GONE : View.VISIBLE);
		}
	}
	
	/**
     * Notifies that this preference has changed so that its view is rebound.
     */
	public final void refresh() {
        notifyChanged();
    }

}
