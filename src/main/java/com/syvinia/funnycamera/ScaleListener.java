/*
 * Pinch zoom multiplies the sticker's scale by each step's factor, so 1.2 times 1.1 gives 1.32,
 * and then redraws the view.
 */
package com.syvinia.funnycamera;

import android.view.ScaleGestureDetector;

class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	final StickerView view;

	ScaleListener(StickerView stickerView) {
		this.view = stickerView;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		this.view.scale *= detector.getScaleFactor();
		this.view.invalidate();
		// Returning true makes the detector measure its next factor from this event.
		return true;
	}
}
