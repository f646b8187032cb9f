/*
 * Sends the user to the same store page as the upgrade, with no referrer.
 */
package com.brironia;

import android.app.Activity;

/** "Rate us": the app's store page, where users grade it. */
public class UserGradeHelper {

	public static void showUserGrade(Activity activity) {
		UpgradeHelper.openUpgradePage(activity, null);
	}
}
