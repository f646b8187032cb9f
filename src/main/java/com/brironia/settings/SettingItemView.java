/*
 * A LinearLayout that acts as a Checkable row and mirrors its checked state onto a child
 * CheckedTextView with id effect_text. The state lives in a field, so a value set before inflation
 * finishes is applied in onFinishInflate.
 */
package com.brironia.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.android.launcher3.R;

public class SettingItemView extends LinearLayout implements Checkable {

	private boolean checkedState = false;
	private CheckedTextView effectText;
	
	public SettingItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The layout must contain a CheckedTextView with this id; otherwise the cast or the
		// setChecked call fails.
		effectText = (CheckedTextView) findViewById(R.id.effect_text);
		effectText.setChecked(checkedState);
	}
	
	@Override
	public void setChecked(boolean checked) {
		checkedState = checked;
		// setChecked can run before onFinishInflate, and then only the field is updated.
		if (effectText != null) {
			effectText.setChecked(checked);
		}
	}

	@Override
	public boolean isChecked() {
		return checkedState;
	}

	@Override
	public void toggle() {
		setChecked(!checkedState);
	}

}
