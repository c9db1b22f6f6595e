package com.amap.api.im.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Base of the gesture detectors: while no gesture is in progress each event goes to
 * onPointerAction (which may begin one), then to onActionDispatch. Keeps the previous and current
 * event, their pressures and the time between them.
 */
public abstract class AbstractGestureDetector {
	protected final Context context;
	protected boolean gestureInProgress;
	protected MotionEvent prevEvent;
	protected MotionEvent currEvent;
	protected float currPressure;
	protected float prevPressure;
	protected long timeDelta;

	public AbstractGestureDetector(Context context) {
		this.context = context;
	}

	public boolean handleTouchEvent(MotionEvent event) {
		// Masking drops the pointer index, so a second finger going down compares equal to
		// ACTION_POINTER_DOWN.
		final int actionCode = event.getAction() & MotionEvent.ACTION_MASK;
		if (!gestureInProgress) {
			onPointerAction(actionCode, event);
		} else {
			onActionDispatch(actionCode, event);
		}
		// Always consumes the event, whichever branch ran.
		return true;
	}

	protected abstract void onPointerAction(int actionCode, MotionEvent event);

	protected abstract void onActionDispatch(int actionCode, MotionEvent event);

	/** takes the event as the current one: time since the previous event and both pressures */
	protected void updateDeltas(MotionEvent curr) {
		// Kept as a copy, since the framework reuses the event it passed in; the previous copy is
		// recycled first.
		if (currEvent != curr) {
			if (currEvent != null) {
				currEvent.recycle();
			}
			currEvent = MotionEvent.obtain(curr);
		}
		// With no previous event, timeDelta and prevPressure keep their last values.
		if (prevEvent != null) {
			timeDelta = curr.getEventTime() - prevEvent.getEventTime();
			prevPressure = prevEvent.getPressure(prevEvent.getActionIndex());
		}
		currPressure = curr.getPressure(curr.getActionIndex());
	}

	/**
	 * Recycles both copies and ends the gesture, leaving both event fields null.
	 */
	protected void reset() {
		if (prevEvent != null) {
			prevEvent.recycle();
			prevEvent = null;
		}
		if (currEvent != null) {
			currEvent.recycle();
			currEvent = null;
		}
		gestureInProgress = false;
	}
}
