/*
 * Creates the sticker view's scale and rotation detectors, each wired to a listener that writes
 * back into that same view. ImageStickerView.onTouchEvent uses both detectors, so touches must not
 * reach the view before this task has run.
 */
package com.syvinia.funnycamera;

import android.content.Context;
import android.view.ScaleGestureDetector;

import com.syvinia.a.b.RotateGestureDetector;

class GestureSetupTask implements Runnable
{
	private final Context        context;
	final ImageStickerView owner;

	GestureSetupTask(ImageStickerView view, Context context)
	{
		owner = view;
		this.context =  context;
	}

	@Override
	public void run()
	{
		owner.scaleDetector  = new ScaleGestureDetector(context, new ScaleGestureListener(owner));
		owner.rotateDetector = new RotateGestureDetector(context, new RotateGestureListener(owner));
	}

}
