package com.zenlanor.elegant;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.custom.RecyclingImageView;
import com.android.volley.toolbox.ImageLoader;
import com.zenlanor.elegant.model.BaseUnit;
import com.zenlanor.elegant.model.WallPaperUnit;

/**
 * Draws a loaded image only while the view's tag still yields expectedTag. setMode must pick 0x10,
 * 0x20 or 0x30 first. With any other mode, including the default 0, nothing is drawn.
 */
public final class ImageLoadCallback implements ImageLoader.ImageListener {
	
	private RecyclingImageView imageView;
	
	private int placeholderResId;
	private int errorResId;
	
	private String expectedTag;
	
	private int mode = 0;
	
	public ImageLoadCallback(RecyclingImageView imageView, int placeholderResId, int errorResId, String expectedTag) {
		this.imageView = imageView;
		this.placeholderResId = placeholderResId;
		this.errorResId = errorResId;
		this.expectedTag = expectedTag;
	}
	
	public final void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		// A zero errorResId leaves the current image. A swallowed OutOfMemoryError also leaves it.
		// The view's tag is checked as on success, so a recycled view keeps its image.
		if(this.imageView != null && errorResId != 0 && expectedTag != null && expectedTag.equals(viewTag())) {
			try {
				this.imageView.setImageResource(errorResId);
			} catch (OutOfMemoryError e) {
			}
		}
	}
	
	@Override
	public final void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
		String tag = viewTag();
		try {
			// A null expectedTag never matches.
			if(expectedTag != null && expectedTag.equals(tag)) {
				if(container.ʼ() != null) {
					this.imageView.setImageDrawable(container.ʼ());
				} else if(placeholderResId != 0) {
					this.imageView.setImageResource(placeholderResId);
				}
			}
		} catch (OutOfMemoryError e) {}
	}

	private String viewTag() {
		String tag = null;
		// The mode decides how the view's tag is turned into a key to compare with the expected one
		switch (mode) {
		case 0x10:
			// The view's tag must be a BaseUnit in this mode, a WallPaperUnit under 0x20, and a
			// String under 0x30.
			tag = ((BaseUnit) this.imageView.getTag()).getId();
			break;
		case 0x20:
			tag = ((WallPaperUnit) this.imageView.getTag()).title;
			break;
		case 0x30:
			tag = (String) this.imageView.getTag();
			break;
		}
		return tag;
	}

	@Override
	public final ImageView ʻ() {
		return this.imageView;
	}

}
