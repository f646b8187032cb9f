/*
 * Waits for one cropped icon for the shortcut editor. Once storage access is granted it registers
 * itself for the local "crop_picture_finish" broadcast, watches the editor's attachment to the
 * window and opens the picker. Whichever comes first, the broadcast or the editor leaving the
 * window, ends the wait by removing both registrations, so the receiver never outlives the editor
 * it would update.
 */
package com.brironia.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brironia.BackupPicker;
import com.brironia.CropImageManager;

/**
 * Storage may be used: opens the image picker for a new shortcut icon and waits, while the editor
 * is shown, for the launcher to announce the cropped picture ("crop_picture_finish").
 */
class PickerCallback extends BroadcastReceiver implements BackupPicker.Callback, View.OnAttachStateChangeListener {

	/**
	 * The editor that receives the new icon and whose context and window attachment scope the
	 * wait.
	 */
	private final EditShortcutLayout layout;

	PickerCallback(EditShortcutLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onPermissionGranted() {
		// Registering before the picker opens means a result broadcast cannot arrive before anyone
		// listens for it.
		LocalBroadcastManager.getInstance(layout.getContext()).registerReceiver(this, new IntentFilter("crop_picture_finish"));
		layout.addOnAttachStateChangeListener(this);
		CropImageManager.pickImage(layout.launcher);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bitmap icon = intent.getParcelableExtra("icon");
		// A broadcast without a bitmap leaves the icon unchanged but still ends the wait.
		if (icon != null) {
			layout.setNewIcon(icon);
		}
		stopWaiting();
	}

	@Override
	public void onViewAttachedToWindow(View v) {
	}

	@Override
	public void onViewDetachedFromWindow(View v) {
		stopWaiting();
	}

	/**
	 * Both steps are undone together, so neither the broadcast nor a later detach can reach this
	 * object again.
	 */
	private void stopWaiting() {
		LocalBroadcastManager.getInstance(layout.getContext()).unregisterReceiver(this);
		layout.removeOnAttachStateChangeListener(this);
	}
}
