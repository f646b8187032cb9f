/*
 * Receives mediation ad request results. On success it uses only the first item of a non-empty
 * list and posts an AdItemRunnable to the UI thread. Failures are only logged.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.util.Log;

import com.mimeren.ads.mediation.ad.MediationAdItem;
import com.mimeren.ads.mediation.request.RequestListener;

import java.util.List;

final class AdRequestListener implements RequestListener {

	final Launcher launcher;
	final Context context;
	final boolean showLoading;

	AdRequestListener(Launcher launcher, Context context, boolean showLoading) {
		this.launcher = launcher;
		this.context = context;
		this.showLoading = showLoading;
	}

	@Override
	public final void onSuccess(List<MediationAdItem> adItemList) {
		if (adItemList != null && !(adItemList.size() == 0)) {
			MediationAdItem item = adItemList.get(0);
			if (item != null) {
				// The context is cast to Launcher, so this listener must be built with a Launcher
				// as its context or the cast throws.
				Launcher owner = (Launcher) this.context;
				if (owner != null) {
					owner.runOnUiThread(new AdItemRunnable(this, owner, item));
				}
			}
		}
	}

	@Override
	public final void onFailed(String errorMsg) {
		Log.e("Launcher", errorMsg);
	}
}
