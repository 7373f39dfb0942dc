/*
 * Turns two-finger touch streams into rotation callbacks. While inactive, a second finger going
 * down captures the start event and tests the pointers against the screen-edge margin. The
 * listener's begin result then decides whether tracking becomes active. While active, each move
 * recomputes both finger vectors and may report rotation; lifting a finger or cancelling ends the
 * gesture and resets state.
 */
package com.syvinia.a.b;

import android.content.Context;
import android.view.MotionEvent;

public class RotateGestureDetector extends TwoFingerTracker {
	private final RotateGestureListener listener;
	private boolean isValid;

	public RotateGestureDetector(Context context, RotateGestureListener listener) {
		super(context);

		this.listener = listener;
	}

	@Override
	protected void reset() {
		super.reset();

		this.isValid = false;
	}

	@Override
	protected void handleAction(int action, MotionEvent event) {
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			reset();

			startEvent = MotionEvent.obtain(event);
			timeDelta = 0;
			saveEvent(event);

			// The flag holds the result of isValidTouch, which is true when a pointer lies in the
			// edge margin; begin is requested only when the flag is false.
			this.isValid = isValidTouch(event);
			if (!this.isValid)
				active = listener.onRotateBegin(this);
			break;
		case MotionEvent.ACTION_MOVE: {
			// A gesture that started in the margin can still begin once a later move brings both
			// pointers out of it.
			if ((this.isValid) && (!(this.isValid = isValidTouch(event))))
				active = listener.onRotateBegin(this);
		}
			break;
		case MotionEvent.ACTION_POINTER_UP: {
			if ((this.isValid))
				break;
		}
		}
	}

	/**
	 * Returns the angle in degrees from the current finger vector to the start vector: start (1,0)
	 * and current (0,1) give (0 - π/2)·180/π = -90.
	 */
	public float rotationAngle() {
		double angle1 = Math.atan2(prevDeltaY, prevDeltaX);
		double angle2 = Math.atan2(currDeltaY, currDeltaX);
		return (float) ((angle1 - angle2) * 180 / Math.PI);
	}

	@Override
	protected void handleActionInProgress(int action, MotionEvent event) {
		switch (action) {
		case MotionEvent.ACTION_CANCEL:
			if (!this.isValid)
				listener.onRotateEnd(this);

			reset();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			saveEvent(event);

			if (!this.isValid)
				listener.onRotateEnd(this);

			reset();
			break;
		case MotionEvent.ACTION_MOVE:
			saveEvent(event);

			// Rotation is reported only while current pressure is above 67% of start pressure; for
			// example, 0.5 against 0.9 gives 0.56, so the move is skipped.
			final float passedPercent = pressure / startPressure;
			if ((passedPercent > 0.67f) && listener.onRotate(this)) {
				// After the listener consumes a rotation, the start event is replaced, so the next
				// angle is measured from this event and not from the gesture start.
				startEvent.recycle();
				startEvent = MotionEvent.obtain(event);
			}
		}
	}
}
