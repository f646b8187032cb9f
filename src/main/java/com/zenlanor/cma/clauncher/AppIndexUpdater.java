/*
 * Runnable that asks the launcher content provider to run its addAppListIndexByOne call with the
 * given extras. It goes through the resolver or calls the provider directly.
 */
package com.zenlanor.cma.clauncher;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.os.Bundle;

import com.zenlanor.cma.clauncher.util.FeatureFlags;

final class AppIndexUpdater implements Runnable {
	final ContentResolver resolver;
	final Bundle extras;

	AppIndexUpdater(ContentResolver resolver, Bundle extras) {
		this.resolver = resolver;
		this.extras = extras;
	}

	@Override
	public void run() {
		if (FeatureFlags.supportsProviderCall()) {
			resolver.call(LauncherProviderUris.CONTENT_URI, "addAppListIndexByOne", null,
					extras);
		} else {
			// Without provider call support, the provider is reached as its local instance, and
			// the client is released after the call.
			ContentProviderClient cpc = resolver
					.acquireContentProviderClient(LauncherProviderUris.CONTENT_URI);
			LauncherProvider lp = (LauncherProvider) cpc
					.getLocalContentProvider();
			lp.call("addAppListIndexByOne", null, extras);
			cpc.release();
		}
	}
}
