/*
 * Double-tapping a sticker resets its zoom to 1.0 but keeps its rotation and position.
 */
package com.syvinia.funnycamera;

import android.view.GestureDetector;
import android.view.MotionEvent;

class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
	final StickerView view;

	DoubleTapListener(StickerView stickerView) {
		this.view = stickerView;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// setScale also invalidates, so the reset shows at once.
		this.view.setScale(1.0f);
		return super.onDoubleTap(e);
	}
}
