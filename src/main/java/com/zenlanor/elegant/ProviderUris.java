/*
 * Builds content URIs under the package name plus ".elegantprovider", choosing the path from a
 * numeric flag.
 */
package com.zenlanor.elegant;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;

public final class ProviderUris {
	
	public ProviderUris(Context context) {
		this.packageName = context.getPackageName();
	}
	
	/**
	 * Field initializers run before the constructor body, so this null never overwrites the
	 * package name set there.
	 */
	public String packageName = null;
	
	public final String getAuthority() {
		return this.packageName + ".elegantprovider";
	}
	
	public final Uri buildUri(final boolean includeId, final int flag) {
		Uri contentUri = null;
		
		String authority = this.getAuthority();
		
		switch (flag) {
		case 291:
			contentUri = Uri.parse("content://" + authority + "/theme");
			break;
		case 564:
			contentUri = Uri.parse("content://" + authority + "/wallaper");
			break;
		}
		
		// Flags other than 291 and 564 return null whatever includeId is; otherwise includeId
		// appends id 1, giving a path such as .../theme/1.
		if (includeId && contentUri != null) {
			contentUri = ContentUris.withAppendedId(contentUri, 1l);
		}
		
		return contentUri;
	}
}
