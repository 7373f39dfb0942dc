/*
 * Universal Image Loader processor that stretches every loaded bitmap to the exact width and
 * height given at construction, with filtering, without keeping the aspect ratio.
 */
package com.syvinia.funnycamera;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

class ScaleBitmapProcessor implements BitmapProcessor {
	final PhotoEditorActivity owner;
	private final int width;
	private final int height;

	ScaleBitmapProcessor(PhotoEditorActivity activity, int inWidth, int inHeight) {
		this.owner = activity;
		this.width = inWidth;
		this.height = inHeight;
	}

	@Override
	public Bitmap process(Bitmap bitmap) {
		return Bitmap.createScaledBitmap(bitmap, this.width, this.height, true);
	}
}
