/*
 * Two-finger rotation detector built on BaseGestureDetector's two hooks. A second finger down
 * resets state, stores prevEvent and starts waiting. The next four moves only call isEdgeTouch.
 * From the fifth move on, once isEdgeTouch returns false, onRotateBegin decides gestureInProgress.
 * After that, each move updates the deltas and calls onRotate, and a lifted finger or a cancel
 * calls onRotateEnd, then reset.
 */
package com.amap.api.im.gesture;

import android.content.Context;
import android.view.MotionEvent;

public class RotateGestureDetector extends BaseGestureDetector {

	private boolean waitingForThreshold;
	/**
	 * Counts moves since the last reset; a second finger down sets it back to zero.
	 */
	private int eventCount;
	private final RotateGestureListener listener;
	
	
	public RotateGestureDetector(Context context, RotateGestureListener listener) {
		super(context);
		
		this.listener = listener;
	}

	
	@Override
	protected void onPointerAction(int action, MotionEvent event) {
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			// Example: moves one to four return here; from the fifth move the threshold is
			// checked.
			if( ++eventCount < 5 ) {
				isEdgeTouch(event);
				return;
			}

			if(waitingForThreshold) {
				waitingForThreshold = isEdgeTouch(event);

				if(!waitingForThreshold) {
					// waitingForThreshold is already false here, so if onRotateBegin returns false
					// there is no retry until the next second finger down.
					gestureInProgress = listener.onRotateBegin(this);
				}
			}
			
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			//second finger just went down: start rotate event
			reset();
			prevEvent = MotionEvent.obtain(event);
			timeDelta = 0;

			updateDeltas(event);
			waitingForThreshold = true;
			isEdgeTouch(event);
			
			break;

		case MotionEvent.ACTION_POINTER_UP:
			if(!waitingForThreshold) {
				
			}
			break;
		}
		
	}

	
	@Override
	protected void onActionDispatch(int action, MotionEvent event) {
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			updateDeltas(event);
			
			//dont allow rotate if any pressure is zero
			if (currPressure / prevPressure > 0.0f) {
				// Returning true rebases prevEvent, so the next angle is measured from this event.
				// The adapter's false keeps the angle as a total since the gesture began.
				if(listener.onRotate(this)) {
					prevEvent.recycle();
					prevEvent = MotionEvent.obtain(event);
				}
			}
			
			break;

		case MotionEvent.ACTION_CANCEL:
			// onRotateEnd fires only after the waiting phase is over, which pairs it with a call
			// to onRotateBegin.
			if(!waitingForThreshold) {
				listener.onRotateEnd(this);
			}
			reset();
			break;

		case MotionEvent.ACTION_POINTER_UP:
			updateDeltas(event);
			
			if(!waitingForThreshold) {
				listener.onRotateEnd(this);
			}
			reset();
			break;
		}
	}

	
	/**
	 * Also clears this class's own counter and waiting flag, which super.reset does not cover.
	 */
	protected void reset() {
		super.reset();
		
		waitingForThreshold = false;
		eventCount = 0;
	}
	
	
	/**
	 * Radians, equal to the angle of the previous finger vector minus the angle of the current
	 * one. Example: from (1,0) to (0,1) gives 0 - π/2 ≈ -1.571.
	 */
	public float getRotationAngle() {
		return (float) (Math.atan2(prevDeltaY, prevDeltaX) - Math.atan2(curDeltaY, curDeltaX));
	}
	
	
	public static interface RotateGestureListener {
		
		public boolean onRotateBegin(RotateGestureDetector detector);
		public boolean onRotate(RotateGestureDetector detector);
		public void onRotateEnd(RotateGestureDetector detector);
	}
	
	
	/**
	 * A convenience class to extend when you only want to listen for a subset
	 * of the rotate callbacks. Implements all methods of
	 * {@link RotateGestureListener} with default behaviour.
	 */
	public static class RotateGestureAdapter implements RotateGestureListener {

		@Override
		public boolean onRotateBegin(RotateGestureDetector detector) {
			return true;
		}

		@Override
		public boolean onRotate(RotateGestureDetector detector) {
			// Returning false means prevEvent is never rebased, so getRotationAngle gives the
			// total since the gesture began.
			return false;
		}

		@Override
		public void onRotateEnd(RotateGestureDetector detector) {
			// Do nothing
		}
	}
	
}
