/*
 * Abstract base for touch gesture detectors. handleTouchEvent strips the pointer bits from each
 * action and sends it to onStartEvent until a subclass sets isTracking, then to onContinueEvent,
 * and it feeds every event to one shared VelocityTracker. Subclasses keep a copy in startEvent and
 * then call saveEventState, which measures the current event against that copy, so startEvent must
 * be set first. reset recycles both copies, clears the velocity tracker and the count, and ends
 * tracking. The event counter lets subclasses wait for several events before a gesture begins.
 */
package com.amap.api.im.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.amap.api.im.util.IMLog;

public abstract class GestureTracker {

	protected final Context context;
	
	/**
	 * Chooses which hook handleTouchEvent calls; subclasses set it when a gesture begins and reset
	 * clears it.
	 */
	protected boolean isTracking;
	protected MotionEvent startEvent;
	protected MotionEvent currentEvent;
	protected float currentPressure;
	protected float startPressure;
	protected long timeDelta;
	
	protected VelocityTracker velocityTracker;
	/**
	 * countAndCheckThreshold returns false for calls one to four and true from the fifth call
	 * until resetEventCount.
	 */
	protected final int threshold = 5;
	protected int eventCount;
	
	public GestureTracker(Context context) {
		eventCount = 0;
		this.context = context;
		velocityTracker = VelocityTracker.obtain();
	}
	
	protected abstract void onStartEvent(int action, MotionEvent event);

    protected abstract void onContinueEvent(int action, MotionEvent event);
	
	public boolean handleTouchEvent(MotionEvent event) {
		// ACTION_MASK drops the pointer index bits, so pointer down and pointer up match their
		// constants whichever finger moved.
		final int action = event.getAction() & MotionEvent.ACTION_MASK;

		if (!isTracking) {
			onStartEvent(action, event);
		} else {
			onContinueEvent(action, event);
		}
		
		//inform velocity tracker of new event
		velocityTracker.addMovement(event);
		
		return true;
	}
	
	/**
	 * startEvent must already hold a copy. The old currentEvent is recycled before the new copy is
	 * taken, so only one copy is held at a time. Example: a start at 1000 ms and this event at
	 * 1016 ms give a timeDelta of 16.
	 */
	protected void saveEventState(MotionEvent event) {
		MotionEvent previousEvent = startEvent;

		if (currentEvent != null) {
			currentEvent.recycle();
			currentEvent = null;
		}

		currentEvent = MotionEvent.obtain(event);
		timeDelta = event.getEventTime() - previousEvent.getEventTime();
		currentPressure = event.getPressure(event.getActionIndex());
		startPressure = previousEvent.getPressure(previousEvent.getActionIndex());
	}
	
	/**
	 * The copies are nulled after recycling so later code never touches a recycled event. The
	 * velocity tracker is cleared but kept, so getVelocityTracker still returns a working object.
	 */
	protected void reset() {
		resetEventCount();
		velocityTracker.clear();
		IMLog.logd("######## ------------------ mVelocityTracker clear  ---------");
		if (startEvent != null) {
			startEvent.recycle();
			startEvent = null;
		}
		if (currentEvent != null) {
			currentEvent.recycle();
			currentEvent = null;
		}
		isTracking = false;
	}


    protected void resetEventCount() {
        eventCount = 0;
    }

    protected boolean countAndCheckThreshold(MotionEvent event) {
        eventCount++;
        return eventCount >= threshold;
    }

    protected int getEventCount() {
        return eventCount;
    }
    
    
    
    /**
     * Returns the shared tracker. reset clears it, so velocity must be read before reset, as
     * MoveGestureDetector does by calling onMoveEnd first.
     */
    public VelocityTracker getVelocityTracker(){
    	return velocityTracker;
    }
}
