/*
 * Turns a rotation gesture into sticker rotation by subtracting the detector's rotationAngle from
 * rotateDegrees; the redraw comes from the invalidate calls at the end of
 * StickerView.onTouchEvent.
 */
package com.syvinia.funnycamera;

import com.syvinia.a.b.RotateGestureDetector;
import com.syvinia.a.b.SimpleRotateGestureListener;

class RotateListener extends SimpleRotateGestureListener {
	final StickerView view;

	RotateListener(StickerView stickerView) {
		this.view = stickerView;
	}

	@Override
	public boolean onRotate(RotateGestureDetector detector) {
		this.view.rotateDegrees -= detector.rotationAngle();
		return true;
	}
}
