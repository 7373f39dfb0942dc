/*
 * After an ad is closed, it asks the activity to load the next ad and then tells the activity the
 * ad has closed.
 */
package com.syvinia.funnycamera;

import com.google.android.gms.ads.AdListener;

class AdClosedListener extends AdListener {
	final PhotoEditorActivity activity;

	AdClosedListener(PhotoEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdClosed() {
		this.activity.loadAd();
		this.activity.onAdClosed();
	}
}
