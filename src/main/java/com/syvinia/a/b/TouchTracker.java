/*
 * Base class for touch trackers. handleEvent strips the pointer index from the action and passes
 * it to handleAction until a subclass sets active, then to handleActionInProgress. The class keeps
 * copies of the gesture's start and latest events, and reset recycles them.
 */
package com.syvinia.a.b;

import android.content.Context;
import android.view.MotionEvent;

public abstract class TouchTracker {
	protected final Context context;

	protected boolean active;

	protected MotionEvent startEvent;
	protected MotionEvent lastEvent;
	protected long timeDelta;

	protected float pressure;
	protected float startPressure;

	public TouchTracker(Context context) {
		this.context = context;
	}

	protected void reset() {
		if (startEvent != null) {
			startEvent.recycle();
			startEvent = null;
		}
		if (lastEvent != null) {
			lastEvent.recycle();
			lastEvent = null;
		}
		active = false;
	}

	protected abstract void handleAction(int action, MotionEvent event);

	public boolean handleEvent(MotionEvent event) {
		// ACTION_MASK drops the pointer-index bits, so POINTER_DOWN matches for any finger.
		final int action = event.getAction() & MotionEvent.ACTION_MASK;

		if (!active)
			handleAction(action, event);
		else
			handleActionInProgress(action, event);

		// Returns true for every event, whatever the handlers did.
		return true;
	}

	protected abstract void handleActionInProgress(int action, MotionEvent event);

	/**
	 * startEvent must be set before this call, because its time and pressure are read without a
	 * null check.
	 */
	protected void saveEvent(MotionEvent event) {
		final MotionEvent startEvent = this.startEvent;

		if (lastEvent != null) {
			lastEvent.recycle();
			lastEvent = null;
		}

		lastEvent = MotionEvent.obtain(event);
		timeDelta = (event.getEventTime() - startEvent.getEventTime());
		// Pressure is read at the action index, which is 0 for move events, so moves compare the
		// first pointer's pressure.
		pressure = event.getPressure(event.getActionIndex());
		startPressure = startEvent.getPressure(startEvent.getActionIndex());
	}
}
