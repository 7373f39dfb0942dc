/*
 * Keeps the picked image Uri and a flag across activities: Welcome sets both, and FunnyFrame reads
 * them to resolve a path.
 */
package com.syvinia.funnycamera;

import android.app.Application;
import android.net.Uri;

public class PhotoEditor extends Application {
	private Uri imageUri;

	private boolean imageSet;

	public Uri getImageUri() {
		return imageUri;
	}

	public void setImageUri(Uri imageUri) {
		this.imageUri = imageUri;
	}

	public void setImageSet(boolean imageSet) {
		this.imageSet = imageSet;
	}

	public boolean isImageSet() {
		return imageSet;
	}

	@Override
	public void onCreate() {
		super.onCreate();

	}
}
