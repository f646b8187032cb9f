/*
 * Sends the image picker and crop intents and routes their results by request code. A picked
 * image's Uri goes to selectPictureFinish, and the crop's bitmap, returned inline in the "data"
 * extra, goes to cropPictureFinish. The expected flow is pickImage, then startCrop with the Uri
 * from selectPictureFinish, with the activity passing each onActivityResult to
 * handleActivityResult. Cancelled or empty results are dropped without a callback.
 */
package com.brironia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Relays the results of the image pick and crop activities that produce a custom icon: a picked
 * image is handed on to be cropped, and the crop comes back as a square bitmap.
 */
public class CropImageManager {

	public static final int REQUEST_PICK_IMAGE = 198814;
	public static final int REQUEST_CROP_IMAGE = 198815;

	/** Side of the cropped icon bitmap in pixels. */
	private static final int CROP_SIZE = 192;

	public interface CropResultListener {
		void selectPictureFinish(Uri outputUri);

		void cropPictureFinish(Bitmap resultBitmap);
	}

	private final Activity mActivity;

	public CropImageManager(Activity activity) {
		mActivity = activity;
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data, CropResultListener listener) {
		// A cancel, an empty result or a missing listener ends here, so neither listener method is
		// called.
		if (resultCode != Activity.RESULT_OK || data == null || listener == null) {
			return;
		}
		if (requestCode == REQUEST_PICK_IMAGE) {
			Uri uri = data.getData();
			if (uri != null) {
				listener.selectPictureFinish(uri);
			}
		} else if (requestCode == REQUEST_CROP_IMAGE) {
			// The crop activity returns the image itself under "data" because startCrop sets
			// return-data.
			Bitmap bitmap = data.getParcelableExtra("data");
			if (bitmap != null) {
				listener.cropPictureFinish(bitmap);
			}
		}
	}

	/** Starts the system crop activity on the picked image; the result returns as "data". */
	public void startCrop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// Lets the crop activity read a content Uri that belongs to another app.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("crop", "true");
		// A 1:1 aspect with a 192×192 output makes the cropped icon square.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", CROP_SIZE);
		intent.putExtra("outputY", CROP_SIZE);
		intent.putExtra("return-data", true);
		mActivity.startActivityForResult(intent, REQUEST_CROP_IMAGE);
	}

	/** Opens the system's image picker; its result comes back to the activity as REQUEST_PICK_IMAGE. */
	public static void pickImage(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		// Limits the picker to items that can be opened as a stream.
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
	}
}
