/*
 * Responds to any broadcast it receives by showing the launcher chooser, printing the stack trace
 * if that throws so the exception never leaves onReceive.
 */
package com.brironia.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brironia.ActivityUtils;

public class LauncherChooseReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			ActivityUtils.showLauncherChooser(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
