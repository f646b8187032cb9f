/*
 * Builds its content in code: a horizontal row holding an indeterminate spinner and a message,
 * with no title.
 */
package com.brironia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A spinner with a message, shown while a long task runs. */
public class WaitDialog extends Dialog {

	private final TextView mMessageView;

	public WaitDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Converts 20 dp to pixels; at density 2.0 this is 40 px.
		int padding = Math.round(20 * context.getResources().getDisplayMetrics().density);
		LinearLayout content = new LinearLayout(context);
		content.setPadding(padding, padding, padding, padding);
		content.addView(new ProgressBar(context));
		mMessageView = new TextView(context);
		// Only left padding is set, to space the message from the spinner beside it, since a
		// LinearLayout is horizontal by default.
		mMessageView.setPadding(padding, 0, 0, 0);
		content.addView(mMessageView);
		setContentView(content);
	}

	public void setMessage(int messageId) {
		mMessageView.setText(messageId);
	}
}
