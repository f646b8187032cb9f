/*
 * A started service: each toggle intent flips the static torch flag by switching the first camera
 * that has a flash, then broadcasts the change within the app. After every command it stops itself
 * unless the torch is lit, and it is not restarted if the system kills it.
 */
package com.brironia.flashlight;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brironia.FlashLightActions;

/**
 * Switches the camera flash used as a torch on {@link FlashLightActions#ACTION_TOGGLE_FLASHLIGHT},
 * keeps the state in {@link #torchOn} and announces each change locally with
 * {@link FlashLightActions#ACTION_FLASHLIGHT_CHANGED}. It keeps running while the torch is on.
 */
public class FlashLightControlService extends Service {

	private static final String TAG = "FlashLightControl";

	/** Whether the torch is on. */
	public static boolean torchOn;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && FlashLightActions.ACTION_TOGGLE_FLASHLIGHT.equals(intent.getAction())) {
			// A start with no intent or with another action changes nothing and only reaches the
			// stop check below.
			setTorch(!torchOn);
		}
		if (!torchOn) {
			// Passing startId means the service stops only if no newer start arrived in the
			// meantime.
			stopSelf(startId);
		}
		return START_NOT_STICKY;
	}

	private void setTorch(boolean on) {
		CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
		try {
			for (String id : cameraManager.getCameraIdList()) {
				Boolean flash = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
				// Cameras without a flash are skipped. The flag changes only after setTorchMode
				// returns, so a failure leaves it matching the hardware, and with no flash at all
				// it stays as it was.
				if (Boolean.TRUE.equals(flash)) {
					cameraManager.setTorchMode(id, on);
					torchOn = on;
					break;
				}
			}
		} catch (CameraAccessException | RuntimeException e) {
			// no flash, or the camera is in use: the torch stays as it was
			Log.w(TAG, "Unable to switch the torch", e);
		}
		// Also sent after a failure, so receivers re-read torchOn either way.
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(FlashLightActions.ACTION_FLASHLIGHT_CHANGED));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
