package com.brironia.leftpage;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The page left of the first home-screen page. A vertical container for now; its time, weather,
 * search and ad layers and the ad refreshes below arrive with the left-page issue.
 */
public class LeftPageContainer extends LinearLayout {

	public LeftPageContainer(Context context) {
		super(context);
		setOrientation(VERTICAL);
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
