/*
 * Multiplies the sticker's zoom by each pinch step and redraws it at once.
 */
package com.syvinia.funnycamera;

import android.view.ScaleGestureDetector;

class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
{
	final ImageStickerView owner;

	ScaleGestureListener(ImageStickerView view)
	{
		owner = view;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector)
	{
		owner.scale       = owner.scale * detector.getScaleFactor();
		// Clamps the zoom to 0.1 to 5.0; e.g. at 4.0 a factor of 1.5 gives 6.0, which is held at
		// 5.0.
		owner.scale       = Math.max(0.1f, Math.min(owner.scale, 5.0f));
		owner.invalidate();
		
		return true;
	}

}
