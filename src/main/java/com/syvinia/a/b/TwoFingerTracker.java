/*
 * Adds two-finger geometry to TouchTracker. Each saved event records the vector from pointer 0 to
 * pointer 1, both in the start event and in the new event, and subclasses compare the two vectors
 * to measure rotation. isValidTouch checks the first pointer's raw position and the second
 * pointer's screen position. The box it checks against is the display size shrunk by the system
 * edge slop on every side.
 */
package com.syvinia.a.b;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public abstract class TwoFingerTracker extends TouchTracker {
	private final float edgeSlop;
	protected float prevDeltaX;
	protected float prevDeltaY;
	protected float currDeltaX;
	protected float currDeltaY;
	private float viewWidth;
	private float viewHeight;
	private float lastRawX;
	private float lastRawY;

	public TwoFingerTracker(Context context) {
		super(context);

		// Edge slop is returned in pixels already scaled for the device density.
		edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
	}

	/**
	 * Offset is the first pointer's raw minus view-relative position, so the result is the
	 * pointer's screen position; returns 0 when the index has no pointer.
	 */
	protected static float getAdjustedX(MotionEvent event, int idx) {
		float offset = event.getRawX() - event.getX();
		return ((idx < event.getPointerCount()) ? offset + event.getX(idx)
				: 0.0F);
	}

	protected static float getAdjustedY(MotionEvent event, int idx) {
		float offset = event.getRawY() - event.getY();
		return ((idx < event.getPointerCount()) ? offset + event.getY(idx)
				: 0.0F);
	}

	protected void saveEvent(MotionEvent event) {
		super.saveEvent(event);

		final MotionEvent startEvent = this.startEvent;
		lastRawY = -1.0F;
		lastRawX = -1.0F;

		// Both events need at least two pointers, or the reads at index 1 fail.
		float x1 = startEvent.getX(0);
		float y1 = startEvent.getY(0);
		float x2 = startEvent.getX(1);
		float y2 = startEvent.getY(1);
		prevDeltaX = (x2 - x1);
		prevDeltaY = (y2 - y1);

		x1 = event.getX(0);
		y1 = event.getY(0);
		x2 = event.getX(1);
		y2 = event.getY(1);
		currDeltaX = (x2 - x1);
		currDeltaY = (y2 - y1);
	}

	// Returns true when either the raw position or the second pointer lies within the edge slop
	protected boolean isValidTouch(MotionEvent event) {
		boolean outsideRawBounds = false;
		boolean outsideAdjustedBounds = false;

		DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
		// On a 1080x1920 display with 24 px of slop, the accepted box is x 24..1056 and y
		// 24..1896.
		viewWidth = (dm.widthPixels - edgeSlop);
		viewHeight = (dm.heightPixels - edgeSlop);

		final float left = edgeSlop;
		final float top = edgeSlop;
		final float right = viewWidth;
		final float bottom = viewHeight;

		float x = event.getRawX();
		float y = event.getRawY();

		outsideRawBounds = ((x < left) || (y < top) || (x > right) || (y > bottom));

		// With only one pointer the adjusted position is 0, which lies left of a positive slop, so
		// the result is true.
		x = getAdjustedX(event, 1);
		y = getAdjustedY(event, 1);

		outsideAdjustedBounds = ((x < left) || (y < top) || (x > right) || (y > bottom));

		// The expression reduces to outsideRawBounds || outsideAdjustedBounds.
		return ((outsideRawBounds && outsideAdjustedBounds)
				|| outsideRawBounds || outsideAdjustedBounds);
	}
}
