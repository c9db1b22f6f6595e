/*
 * Pan detector built on GestureTracker. A first finger down resets state and stores the start
 * copy. Each later move is counted, and onMoveBegin is asked once three moves have come with one
 * finger, or ten with more fingers. While tracking, each move sets the translation to the change
 * in the average finger position since startEvent. When onMove returns true, startEvent moves
 * forward, so translations become per-event steps. Lifting or cancelling calls onMoveEnd before
 * reset, so the listener can still read the velocity tracker.
 */
package com.amap.api.im.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

public class MoveGestureDetector extends GestureTracker {
	
	/**
	 * A single shared object is returned for every zero translation, so writing to the PointF from
	 * getTranslation would change it for all later zero results.
	 */
	private static final PointF zeroVector = new PointF();

	private PointF startCenter = new PointF();
	private PointF moveVector = new PointF();
	private PointF currentCenter;
	protected final int pointerThreshold = 10;
	protected final int minSampleCount = 3;
	
	private final MoveGestureListener listener;
	
	private PointF previousCenter;
	
	public MoveGestureDetector(Context context, MoveGestureListener listener) {
		super(context);		
	
		this.listener = listener;
	}

	
	protected void onStartEvent(int action, MotionEvent event) {
		switch (action) {
		
		case MotionEvent.ACTION_DOWN:		//MOVE gesture starts on first finger down event
			reset();
			startEvent = MotionEvent.obtain(event);
			timeDelta = 0;

			saveEventState(event);
			break;
		
		case MotionEvent.ACTION_MOVE:
			countAndCheckThreshold(event);
			
			if(getEventCount() >= minSampleCount) {
				// Example: one finger begins on the third move; two fingers begin on the tenth. If
				// onMoveBegin returns false, isTracking stays false and it is asked again on each
				// further move.
				if(  event.getPointerCount() == 1 || (event.getPointerCount() > 1 && getEventCount() >= pointerThreshold) ) {
					isTracking = listener.onMoveBegin(this);
				}
			}
			break;
		}
	}

	
	protected void onContinueEvent(int action, MotionEvent event) {
		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			//pointer up or move cancelled ends gesture
			listener.onMoveEnd(this);
			reset();
			break;

		
		case MotionEvent.ACTION_MOVE:
			//dont allow move if any pressure is zero
			saveEventState(event);
			if (currentPressure / startPressure > 0.0f) {
				// When onMove returns false (the adapter's default), startEvent is kept, so the
				// next translation is measured from the older event and adds up.
				if (listener.onMove(this)) {
					startEvent.recycle();
					startEvent = MotionEvent.obtain(event);
				}
			}
			break;
		}
	}

	
	protected void reset() {
		super.reset();
	}
	
	
	protected void saveEventState(MotionEvent event) {
		super.saveEventState(event);
		
		MotionEvent previousEvent = startEvent;

		currentCenter = getCenter(event);
		// This is the center of startEvent, the last accepted event, which may be older than the
		// previous event.
		previousCenter = getCenter(previousEvent);

		//If number of fingers changes between frames, reset the translation vector
		boolean pointerCountChanged = (previousEvent.getPointerCount() != event.getPointerCount());
		// Example: a start center of (100,200) and a current center of (110,190) give (10,-10). A
		// change in finger count gives zero instead, so the average does not jump when a finger is
		// added.
		moveVector = (pointerCountChanged) ? zeroVector : new PointF(currentCenter.x - previousCenter.x, currentCenter.y - previousCenter.y);
	}
	

	/**
	 * Example: fingers at (0,0) and (100,50) give (50,25).
	 */
	private PointF getCenter(MotionEvent event) {
		float x = 0.0f;
		float y = 0.0f;
		int count = event.getPointerCount();

		for (int i = 0; i < count; i++) {
			x = x + event.getX(i);
			y = y + event.getY(i);
		}

		return new PointF(x / count, y / count);
	}
		
	
	public PointF getTranslation() {
		return moveVector;
	}
	
	
	public static interface MoveGestureListener {
	
		public boolean onMoveBegin(MoveGestureDetector detector);
		public boolean onMove(MoveGestureDetector detector);
		public void onMoveEnd(MoveGestureDetector detector);
	}
	
	
	/**
	 * A convenience class to extend when you only want to listen for some
	 * of the move callbacks.
	 */
	public static class MoveGestureAdapter implements MoveGestureListener {

		@Override
		public boolean onMoveBegin(MoveGestureDetector detector) {
			return true;
		}

		@Override
		public boolean onMove(MoveGestureDetector detector) {
			return false;
		}

		@Override
		public void onMoveEnd(MoveGestureDetector detector) {
			// Do nothing, overridden implementation may
		}
	}
	
}
