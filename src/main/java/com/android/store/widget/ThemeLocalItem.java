/*
 * A theme thumbnail tile that inflates its own layout and exposes its image, progress and
 * description views as public fields for callers to fill. During a download, updateProgress
 * redraws the lower part of originalBitmap through canvas and shows progressBitmap, so callers
 * must set originalBitmap, progressBitmap and canvas together. A single corner button is reused as
 * either a delete button or an apply marker.
 */
package com.android.store.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.store.R;
import com.android.volley.custom.RecyclingImageView;

public class ThemeLocalItem extends RelativeLayout {

	private Context context;
	private ImageView cornerButton;
	public RecyclingImageView themeImage;
	public ImageView progressBackground;
	public TextView progressText;
	public TextView descriptionText;
	public int progressPercent;
	public int remainingPercent;
	public Bitmap originalBitmap;
	public Bitmap progressBitmap;
	public Canvas canvas;

	public ThemeLocalItem(Context context) {
		super(context);
		this.context = context;
		View view = inflate(this.context, R.layout.theme_local_item, this);
		cornerButton = (ImageView) view.findViewById(R.id.right_corner);
		themeImage = (RecyclingImageView) view.findViewById(R.id.theme_image);
		progressBackground = (ImageView) view
				.findViewById(R.id.progress_round_bg);
		progressText = (TextView) view.findViewById(R.id.progress_text);
		descriptionText = (TextView) view.findViewById(R.id.theme_description);
	}

	public final void updateProgress(long total, long progress) {
		if (total <= 0) {
			return;
		}
		// progressPercent is updated on every call, even when no progress bitmap has been set.
		progressPercent = (int) (progress * 100 / total);
		if (progressBitmap != null) {
			// When progressBitmap is set, originalBitmap and canvas must be set as well, or the
			// lines below throw.
			remainingPercent = (int) ((total - progress) * 100 / total);

			// The clip starts below the part still to download; for a 400-pixel-high bitmap at 30
			// of 100, remainingPercent is 70 and clipTop is 280, so rows 280 to 400 are drawn.
			int clipTop = (originalBitmap.getHeight() * remainingPercent) / 100;
			// Saving and restoring around clipRect keeps each call's clip from narrowing the next
			// one.
			canvas.save();
			canvas.clipRect(0, clipTop, originalBitmap.getWidth(),
					originalBitmap.getHeight());
			canvas.drawBitmap(originalBitmap, 0, 0, null);
			canvas.restore();
			themeImage.setImageBitmap(progressBitmap);
			progressText.setText(progressPercent + "%");
		}
	}

	public final void hideProgress() {
		progressBackground.setVisibility(View.GONE);
		progressText.setVisibility(View.GONE);
	}

	public final void showDeleteButton(final int itemIndex,
			final OnClickListener onCornerButtonClick) {
		cornerButton.setVisibility(View.VISIBLE);
		cornerButton.setImageResource(R.drawable.local_delete_btn);
		// The item index is stored as the view's tag so one shared listener can tell which item
		// was tapped.
		cornerButton.setTag(itemIndex);
		cornerButton.setOnClickListener(onCornerButtonClick);
	}

	public final void showApplyButton() {
		cornerButton.setVisibility(View.VISIBLE);
		cornerButton.setImageResource(R.drawable.apply_home_btn);
		// Clearing the listener makes the apply marker display-only.
		cornerButton.setOnClickListener(null);
	}

	public final void hideCornerButton() {
		cornerButton.setVisibility(View.GONE);
		cornerButton.setOnClickListener(null);
	}

}
