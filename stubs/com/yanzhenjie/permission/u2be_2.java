package com.yanzhenjie.permission;

import android.Manifest;

/**
 * Stand-in for the obfuscated permission-name class of the AndPermission library; only its
 * storage group is used.
 */
public class u2be_2 {

	public static final class u2bb_2 {

		/** The storage permission group. */
		public static final String[] ˊ = {
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE
		};
	}
}
