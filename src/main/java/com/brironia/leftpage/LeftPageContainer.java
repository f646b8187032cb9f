/*
 * A vertical container that inflates the left page layout and manages its ad slot through a seen
 * flag. Entering the page replaces an ad already shown on an earlier visit, or fills an empty
 * slot; leaving the page and ad network start-up only fill an empty slot.
 */
package com.brironia.leftpage;

import android.content.Context;
import android.widget.LinearLayout;

import com.brironia.R;
import com.synovan.ad.MediationAd;
import com.synovan.ad.provider.MediationAdProvider;
import com.synovan.view.MediationAdView;

/**
 * The page left of the first home-screen page: the search bar, flip clock, weather card and the
 * ad slot of left_screen_layout, one below the other. The slot shows the ads the mediation loads
 * for the left_page placement and stays hidden while none has been shown.
 */
public class LeftPageContainer extends LinearLayout {

	private static final String AD_PLACEMENT = "left_page";

	private final MediationAdView adView;
	/** The ad in the slot has been on screen on an earlier visit, so the next visit replaces it. */
	private boolean adSeen;

	public LeftPageContainer(Context context) {
		super(context);
		setOrientation(VERTICAL);
		inflate(context, R.layout.left_screen_layout, this);
		adView = (MediationAdView) findViewById(R.id.left_screen_ad);
	}

	/** Called shortly after the page is entered: replaces an ad seen on an earlier visit. */
	public void updateAdIfAdInvalidated() {
		// Trace: a first entry with an empty slot loads an ad, and if the ad shows, adSeen becomes
		// true, so the next entry replaces it. An ad that loaded while the page was away is kept
		// on its first entry.
		if (adSeen || adView.getVisibility() != VISIBLE) {
			showNextAd();
		}
		adSeen = adView.getVisibility() == VISIBLE;
	}

	/** Called shortly after the page is left: loads an ad if the slot has none. */
	public void updateAdIfNeeded() {
		if (adView.getVisibility() != VISIBLE) {
			// An empty slot holds nothing seen, so the next entry keeps whatever ad loads now.
			adSeen = false;
			showNextAd();
		}
	}

	/** Called when the ad networks have finished initialising: the first ad. */
	public void updateAdIfAdNetworkInited() {
		updateAdIfNeeded();
	}

	/** Shows the placement's ad if one is ready; the slot keeps what it shows otherwise. */
	private void showNextAd() {
		MediationAd ad = MediationAdProvider.getInstance().getAd(AD_PLACEMENT);
		if (ad != null) {
			adView.showAd(ad);
		}
	}
}
