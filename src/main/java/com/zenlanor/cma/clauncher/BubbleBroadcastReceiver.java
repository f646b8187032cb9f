/*
 * Handles three broadcast actions for the launcher: a bubble update for one app icon, clearing all
 * bubbles, and a navigation bar transparency change. Any other action is ignored.
 */
package com.zenlanor.cma.clauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenlanor.cma.CommonUtils;

final class BubbleBroadcastReceiver extends BroadcastReceiver {
	final Launcher launcher;

	private BubbleBroadcastReceiver(Launcher launcher) {
		this.launcher = launcher;
	}

	BubbleBroadcastReceiver(Launcher launcher, byte unused) {
		this(launcher);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (TextUtils.equals(action, "com.brironia.ioslauncher.appicon.bubble")) {
			String packageName = intent.getStringExtra("notify_msg_package_name");
			// The count is read from the notify_msg_type extra, and -1 marks it as absent, in
			// which case no message is sent.
			int bubbleCount = intent.getIntExtra("notify_msg_type", -1);
			if (bubbleCount != -1) {
				// The message goes to the launcher's handler with the count as arg1 and the
				// package name as obj.
				launcher.handler.obtainMessage(74020, bubbleCount, 0, packageName).sendToTarget();
			}
		} else if (TextUtils.equals(action, "com.brironia.ioslauncher.appicon.bubble.clear")) {
			launcher.clearBubbles();
		} else if (TextUtils.equals(action, "navigation_bar_transparent_changed")) {
			CommonUtils.applyNavigationBarTransparency(launcher);
		}
	}
}
