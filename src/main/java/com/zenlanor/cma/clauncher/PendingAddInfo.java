/*
 * Plain holder of screen, cell position, id, item type and intent, all starting at Java defaults.
 */
package com.zenlanor.cma.clauncher;

import android.content.Intent;

final class PendingAddInfo {
	int screen;
	int cellX;
	int cellY;
	long id;
	int itemType;
	Intent intent;

	private PendingAddInfo() {
	}

	PendingAddInfo(byte unused) {
		this();
	}
}
