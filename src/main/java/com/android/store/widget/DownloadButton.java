/*
 * A bottom bar for a downloadable item that switches between download, connecting, downloading,
 * apply, in-use and retry states. It shows a percentage label, a progress bar that slides in from
 * the left, a delete button and an optional share button. bind must run before any other method
 * because it looks up the child views and stores the context that the state methods use. getStatus
 * reports the state that was set most recently.
 */
package com.android.store.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.store.R;
import com.support.view.ViewTransformUtils;
import com.brironia.util.ScreenUtils;

public class DownloadButton extends RelativeLayout {

	Context context;
	View progressBar;
	TextView label;
	ImageView deleteButton, shareButton;
	int progressWidth;
	boolean showProgress;
	DownloadStatus status = DownloadStatus.DOWNLOAD;

	public enum DownloadStatus {
		DOWNLOAD, CONNECTING, DOWNLOADING, APPLY, INUSE, TRYAGAIN
	};

	public DownloadButton(Context context) {
		super(context);
	}

	public DownloadButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DownloadButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void bind(Context context, boolean showProgress,
			final OnClickListener onDownloadButtonClick,
			final OnClickListener onDeleteButtonClick,
			final OnClickListener onShareButtonClick) {
		this.context = context;
		this.showProgress = showProgress;

		// A layout without a share button is allowed, so every later use of shareButton is
		// null-checked; the delete button and label are used without checks and must exist.
		this.progressBar = findViewById(R.id.pb_item_download_bottom);
		this.label = (TextView) findViewById(R.id.tv_item_download_bottom);
		this.deleteButton = (ImageView) findViewById(R.id.iv_btn_item_download_bottom_delete);
		deleteButton.setOnClickListener(onDeleteButtonClick);

		shareButton = (ImageView) findViewById(R.id.iv_btn_item_download_bottom_share);
		if (shareButton != null) {
			shareButton.setOnClickListener(onShareButtonClick);
		}

		this.label.setOnClickListener(onDownloadButtonClick);
		// The progress bar travels over five ninths of the screen width; on a 1080-pixel screen
		// that is 600 pixels.
		this.progressWidth = ScreenUtils.getScreenWidth(context) * 5 / 9;
	}

	public final void updateProgress(long total, long progress) {
		// A total of zero or less is ignored, which also avoids dividing by zero.
		if (total <= 0) {
			return;
		}

		// The product is computed in long before the cast, so large byte counts do not overflow
		// int.
		int percentage = (int) (progress * 100 / total);
		if (percentage > 100) {
			percentage = 100;
		}
		if (showProgress) {
			progressBar.setVisibility(View.VISIBLE);
			// The bar is moved left by the part still to download; with a 600-pixel width at 25
			// percent that is -(600 * 75 / 100) = -450, and at 100 percent it rests at 0.
			ViewTransformUtils.setTranslationX(progressBar, -(progressWidth
					* (100 - percentage) / 100));
		}
		label.setText(percentage + "%");
	}

	public final void showDownloadState() {

		if (shareButton != null) {
			shareButton.setVisibility(View.GONE);
		}
		deleteButton.setVisibility(View.GONE);

		progressBar.setVisibility(View.GONE);
		label.setText(context
				.getString(R.string.txt_item_download_bottom_download));
		setClickable(true);
		status = DownloadStatus.DOWNLOAD;
	}

	public final void showApplyState() {

		if (shareButton != null) {
			shareButton.setVisibility(View.VISIBLE);
		}
		deleteButton.setVisibility(View.VISIBLE);

		// The bar keeps its visibility here and is moved a full width to the left instead.
		ViewTransformUtils.setTranslationX(progressBar, -progressWidth);
		label.setText(context
				.getString(R.string.txt_item_download_bottom_apply));
		setClickable(true);
		status = DownloadStatus.APPLY;
	}

	public final void showInUseState() {

		if (shareButton != null) {
			shareButton.setVisibility(View.VISIBLE);
		}
		deleteButton.setVisibility(View.GONE);

		progressBar.setVisibility(View.GONE);
		label.setText(context
				.getString(R.string.txt_item_download_bottom_inUse));
		setClickable(true);
		status = DownloadStatus.INUSE;
	}

	/**
	 * Leaves the buttons and progress bar as they are; only the label, clickability and status
	 * change.
	 */
	public final void showDownloadingState() {
		label.setText(R.string.txt_item_download_bottom_downloading);
		setClickable(false);
		status = DownloadStatus.DOWNLOADING;
	}

	public final void showRetryState() {
		if (shareButton != null) {
			shareButton.setVisibility(View.GONE);
		}
		label.setText(R.string.txt_item_download_bottom_try_again);
		setClickable(true);
		deleteButton.setVisibility(View.VISIBLE);
		status = DownloadStatus.TRYAGAIN;
	}

	/**
	 * Clickability and button visibility are left as the previous state set them.
	 */
	public final void showConnectingState() {
		label.setText(R.string.txt_item_download_bottom_connecting);
		status = DownloadStatus.CONNECTING;
	}

	public DownloadStatus getStatus() {
		return status;
	}
}
