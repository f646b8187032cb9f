/*
 * Forwards the given context to the shared MediationManager instance and does nothing else, so
 * each call forwards it again.
 */
package com.brironia;

import android.content.Context;

import com.synovan.core.MediationManager;

/** Hands the application context to the ad mediation layer at process start. */
public class AdsBootstrap {

	public static void init(Context context) {
		MediationManager.getInstance().init(context);
	}
}
