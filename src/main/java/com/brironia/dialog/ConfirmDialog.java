/*
 * A title-less dialog inflated from confirm_dialog, whose two buttons both report to optional
 * listeners and then dismiss it. A click goes first to the TipDialogListener and then to the
 * OnConfirmListener, each told whether the button was positive or negative; either listener may be
 * unset. Setters fill in the title, the message, the positive button's label and an optional text
 * field.
 */
package com.brironia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brironia.R;

/** Confirmation dialog: a title, a message and positive/negative buttons that close it. */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

	public interface TipDialogListener {
		void onPositiveButtonClick();

		void onNegativeButtonClick();
	}

	private final TextView mTitleView;
	private final TextView mMessageView;
	private TipDialogListener mListener;

	public ConfirmDialog(Context context) {
		super(context);
		// Must run before setContentView; once content is set, window features can no longer be
		// requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.confirm_dialog);
		mTitleView = (TextView) findViewById(R.id.confirm_title);
		mMessageView = (TextView) findViewById(R.id.confirm_message);
		// One click handler serves both buttons and tells them apart by id.
		findViewById(R.id.confirm_positive).setOnClickListener(this);
		findViewById(R.id.confirm_negative).setOnClickListener(this);
	}

	/**
	 * Overrides Dialog's own title, which the no-title window never shows, to fill the layout's
	 * title view instead.
	 */
	@Override
	public void setTitle(int titleId) {
		mTitleView.setText(titleId);
	}

	public void setMessage(String message) {
		mMessageView.setText(message);
	}

	public void setListener(TipDialogListener listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (mListener != null) {
			if (v.getId() == R.id.confirm_positive) {
				mListener.onPositiveButtonClick();
			} else {
				mListener.onNegativeButtonClick();
			}
		}
		if (mConfirmListener != null) {
			if (v.getId() == R.id.confirm_positive) {
				mConfirmListener.onPositiveConfirm(v);
			} else {
				mConfirmListener.onNegativeConfirm(v);
			}
		}
		// Dismissal comes after the callbacks, so the dialog closes whatever they did.
		dismiss();
	}

	/** Told which button closed the dialog, with the button. */
	public interface OnConfirmListener {
		void onPositiveConfirm(View v);

		void onNegativeConfirm(View v);
	}

	private OnConfirmListener mConfirmListener;

	public void setOnConfirmListener(OnConfirmListener listener) {
		mConfirmListener = listener;
	}

	/** A message-only dialog: no title row. */
	public void hideTitle() {
		mTitleView.setVisibility(View.GONE);
	}

	public void setMessage(int messageId) {
		mMessageView.setText(messageId);
	}

	public void setPositiveButton(int textId) {
		((TextView) findViewById(R.id.confirm_positive)).setText(textId);
	}

	public TextView getMessageView() {
		return mMessageView;
	}

	/** Shows the text field under the message. */
	public void showInput() {
		getInputView().setVisibility(View.VISIBLE);
	}

	public View getInputView() {
		return findViewById(R.id.confirm_input);
	}
}
