/*
 * Callbacks from RotateGestureDetector: the begin return value becomes the detector's active flag,
 * onRotate returning true moves the angle's reference point, and end follows a finger lift or a
 * cancel.
 */
package com.syvinia.a.b;

public interface RotateGestureListener {
	public boolean onRotate(RotateGestureDetector detector);

	public boolean onRotateBegin(RotateGestureDetector detector);

	public void onRotateEnd(RotateGestureDetector detector);
}
