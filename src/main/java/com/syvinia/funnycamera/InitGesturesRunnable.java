/*
 * Creates the three gesture detectors that StickerView.onTouchEvent feeds, each wired to a
 * listener bound to the same view; StickerView runs it through runOnUiThread, so the detectors are
 * built on the UI thread.
 */
package com.syvinia.funnycamera;

import android.content.Context;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;

import com.syvinia.a.b.RotateGestureDetector;

class InitGesturesRunnable implements Runnable {
	final StickerView view;
	private final Context context;

	InitGesturesRunnable(StickerView stickerView, Context context) {
		this.view = stickerView;
		this.context = context;
	}

	@Override
	public void run() {
		this.view.gestureDetector = new GestureDetector(this.context, new DoubleTapListener(this.view));
		this.view.scaleDetector = new ScaleGestureDetector(this.context, new ScaleListener(this.view));
		this.view.rotateDetector = new RotateGestureDetector(this.context, new RotateListener(this.view));
	}
}
