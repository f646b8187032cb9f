package com.brironia.leftpage;

import android.content.Context;
import android.widget.LinearLayout;

import com.brironia.R;

/**
 * The page left of the first home-screen page: the search bar, flip clock and weather card of
 * left_screen_layout, one below the other. Its ad refreshes below arrive with the ads issue.
 */
public class LeftPageContainer extends LinearLayout {

	public LeftPageContainer(Context context) {
		super(context);
		setOrientation(VERTICAL);
		inflate(context, R.layout.left_screen_layout, this);
	}

	/** Called shortly after the page is entered: reload an ad that has gone stale. */
	public void updateAdIfAdInvalidated() {
	}

	/** Called shortly after the page is left: load the next ad if one is due. */
	public void updateAdIfNeeded() {
	}

	/** Called when the ad networks have finished initialising. */
	public void updateAdIfAdNetworkInited() {
	}
}
