/*
 * Turns rotation gestures into sticker rotation by subtracting the detector's angle on each
 * callback. It does not invalidate, because ImageStickerView.onTouchEvent redraws after every
 * event.
 */
package com.syvinia.funnycamera;

import com.syvinia.a.b.RotateGestureDetector;
import com.syvinia.a.b.SimpleRotateGestureListener;

class RotateGestureListener extends SimpleRotateGestureListener
{
	final ImageStickerView owner;

	RotateGestureListener(ImageStickerView view)
	{
		owner = view;
	}

	@Override
	public boolean onRotate(RotateGestureDetector detector)
	{
		owner.rotation = owner.rotation - detector.rotationAngle();
		return true;
	}

}
