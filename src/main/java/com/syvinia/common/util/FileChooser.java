package com.syvinia.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Asks the system for an app that picks an image; the answer comes back to the activity's
 * onActivityResult with the given request code.
 */
public class FileChooser {
	public FileChooser(Context context) {
	}

	public void showChooser(Activity activity, int titleId, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		activity.startActivityForResult(Intent.createChooser(intent, activity.getString(titleId)),
				requestCode);
	}
}
