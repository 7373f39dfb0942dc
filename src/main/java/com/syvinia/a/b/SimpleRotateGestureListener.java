/*
 * Listener that accepts every gesture start and never consumes a rotation, so the angle is always
 * measured from the gesture's start event.
 */
package com.syvinia.a.b;

public class SimpleRotateGestureListener implements RotateGestureListener {
	public boolean onRotate(RotateGestureDetector detector) {
		return false;
	}

	public boolean onRotateBegin(RotateGestureDetector detector) {
		return true;
	}

	public void onRotateEnd(RotateGestureDetector detector) {
		return;
	}
}
