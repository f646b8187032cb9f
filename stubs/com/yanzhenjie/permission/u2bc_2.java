package com.yanzhenjie.permission;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the obfuscated entry class of the AndPermission library (com.yanzhenjie:permission)
 * that the app was built with; only its permission check is called.
 */
public class u2bc_2 {

	/** True when every one of the permissions is granted. */
	public static boolean ʻ(Context context, String[] permissions) {
		for (String permission : permissions) {
			if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}
}
