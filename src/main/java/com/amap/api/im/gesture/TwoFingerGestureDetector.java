package com.amap.api.im.gesture;

import android.content.Context;
import android.view.MotionEvent;

import com.amap.api.im.util.IMLog;

/**
 * Detects two finger gestures and streams the result to an listener.
 * 
 */
public class TwoFingerGestureDetector extends BaseGestureDetector {
	/**
	 * Listener which must be implemented which is used by TwoFingerGestureDetector
	 * to perform callbacks to any implementing class which is registered to a
	 * TwoFingerGestureDetector via the constructor.
	 * 
	 * @see TwoFingerGestureDetector.GestureListenerAdapter
	 */
	public interface GestureListener {
		/**
		 * Called when the two finger gesture begins.
		 * 
		 * @param detector
		 *            The gesture detector
		 * @return True if the gesture is now in progress.
		 */
		boolean onBegin(TwoFingerGestureDetector detector);

		/**
		 * Called on each move while the two finger gesture is in progress.
		 * 
		 * @param detector
		 *            The gesture detector
		 * @return True if this event should be consumed, false if this pass on
		 *         to other detectors.
		 */
		boolean onMove(TwoFingerGestureDetector detector);

		/**
		 * Called when the two finger gesture ends, for example, when there are
		 * less than two fingers on the screen.
		 * 
		 * @param detector
		 *            The gesture detector
		 */
		void onEnd(TwoFingerGestureDetector detector);

	}

	/**
	 * A convenience class to extend when you only want to listen for a subset
	 * of all the gestures. This implements all methods in the
	 * {@link GestureListener}: onBegin returns true, onMove returns false and
	 * onEnd does nothing.
	 */
	public static class GestureListenerAdapter implements GestureListener {
		@Override
		public boolean onBegin(TwoFingerGestureDetector detector) {
			return true;
		}

		@Override
		public boolean onMove(TwoFingerGestureDetector detector) {
			return false;
		}

		@Override
		public void onEnd(TwoFingerGestureDetector detector) {
			// Do nothing, overridden implementation may be used
		}
	}

	private final GestureListener listener;

	private int mode;// 0 once the gesture has begun, 2 after reset
	private float curMidX;
	private float curMidY;
	private float prevMidX;
	private float prevMidY;
	private float totalDeltaX;
	private float totalDeltaY;
	private int sampleCount = 0;
	private float accumDx0;
	private float accumDy0;
	private float accumDx1;
	private float accumDy1;
	private final int MODE_SCALE = 0;
	private final int MODE_ROTATE = 1;
	private final int MODE_NONE = 2;

	public TwoFingerGestureDetector(Context ctx, GestureListener listener) {
		super(ctx);
		this.listener = listener;
	}

	@Override
	protected void onPointerAction(int actionCode, MotionEvent event) {
		switch (actionCode) {
		case MotionEvent.ACTION_POINTER_DOWN:
			reset();
			// Keeps a private copy, since the framework may reuse the passed event; trackMotion
			// recycles this copy on its next call.
			prevEvent = MotionEvent.obtain(event);

			trackMotion(event);
			timeDelta = 0;
			// classify returns 2 until more than 4 two-finger samples exist, so on pointer-down
			// onBegin usually does not fire; it fires later from ACTION_MOVE.
			mode = classify(event);
			if (mode == 0) {
				gestureInProgress = listener.onBegin(this);
			}

			break;
		case MotionEvent.ACTION_POINTER_UP:
			if (mode == 0) {
			}
			break;

		case MotionEvent.ACTION_MOVE:
			// Keeps sampling and reclassifying on every move until classify returns 0; once begun,
			// this stops.
			if (mode != 0) {
				trackMotion(event);
				mode = classify(event);
				if (mode == 0) {
					gestureInProgress = listener.onBegin(this);
				}
			}
			break;
		}
	}

	@Override
	protected void onActionDispatch(int actionCode, MotionEvent event) {
		IMLog.logd("######## -------- ======= actionCode:" + actionCode);
		switch (actionCode) {
		case MotionEvent.ACTION_MOVE:
			trackMotion(event);
			if (currPressure / prevPressure > 0) {
				// onMove fires only when the finger midpoint moved more than 0.5 px vertically
				// between the previous and current event.
				if (Math.abs(getVerticalDelta()) > 0.5f) {
					if (listener.onMove(this)) {
						// When the listener consumes the move, the baseline becomes a copy of this
						// event.
						prevEvent.recycle();
						prevEvent = MotionEvent.obtain(event);
					}
				}
			}

			break;
		case MotionEvent.ACTION_POINTER_UP:
			IMLog.logd("######## -------- ACTION_POINTER_UP");
			if (mode == 0) {
				listener.onEnd(this);
			}
			reset();
			break;
		case MotionEvent.ACTION_CANCEL:
			IMLog.logd("######## -------- ACTION_CANCEL");
			if (mode == 0) {
				listener.onEnd(this);
			}
			reset();
		}
	}

	/**
	 * Shifts the current event into prevEvent, recycling the old one first, and accumulates motion
	 * only when both events hold at least two pointers. Example: pointer 0 moving in y from 100 to
	 * 110 to 130 gives accumDy0 = 30 after two samples.
	 */
	private void trackMotion(MotionEvent event) {
		MotionEvent currEvent = MotionEvent.obtain(event);
		if (prevEvent != null) {
			prevEvent.recycle();
		}
		if (this.currEvent == null) {
			prevEvent = MotionEvent.obtain(event);
		} else {
			prevEvent = this.currEvent;
		}
		this.currEvent = currEvent;

		if (prevEvent.getPointerCount() >= 2) {
			final float x1 = prevEvent.getX(0);
			final float y1 = prevEvent.getY(0);
			final float x2 = prevEvent.getX(1);
			final float y2 = prevEvent.getY(1);

			prevDeltaX = x2 - x1;
			prevDeltaY = y2 - y1;
		}

		if (currEvent.getPointerCount() >= 2) {
			final float x1 = currEvent.getX(0);
			final float y1 = currEvent.getY(0);
			final float x2 = currEvent.getX(1);
			final float y2 = currEvent.getY(1);

			curDeltaX = x2 - x1;
			curDeltaY = y2 - y1;
		}
		if (currEvent.getPointerCount() >= 2 && prevEvent.getPointerCount() >= 2) {
			totalDeltaX += curDeltaX - prevDeltaX;
			totalDeltaY += curDeltaY - prevDeltaY;
			sampleCount++;

			final float dx0 = currEvent.getX(0) - prevEvent.getX(0);
			final float dx1 = currEvent.getX(1) - prevEvent.getX(1);
			final float dy0 = currEvent.getY(0) - prevEvent.getY(0);
			final float dy1 = currEvent.getY(1) - prevEvent.getY(1);

			accumDx0 += dx0;
			accumDy0 += dy0;
			accumDx1 += dx1;
			accumDy1 += dy1;

			// Called only when both events have two pointers, since updateDeltas reads indices 0
			// and 1.
			updateDeltas(currEvent);
		}
	}

	@Override
	protected void reset() {
		super.reset();
		// Sets mode back to 2 so a later POINTER_UP or CANCEL does not call onEnd again.
		mode = 2;
		curMidY = 0;
		prevMidY = 0;
		sampleCount = 0;

		accumDx0 = 0;
		accumDy0 = 0;
		accumDx1 = 0;
		accumDy1 = 0;
		totalDeltaX = 0;
		totalDeltaY = 0;
		lastDx = 0;
		lastDy = 0;
	}

	@Override
	protected void updateDeltas(MotionEvent currentEvent) {
		super.updateDeltas(currentEvent);

		MotionEvent event = prevEvent;
		prevMidY = (event.getY(0) + event.getY(1)) / 2;
		curMidY = (currentEvent.getY(0) + currentEvent.getY(1)) / 2;
		prevMidX = (event.getX(0) + event.getX(1)) / 2;
		curMidX = (currentEvent.getX(0) + currentEvent.getX(1)) / 2;
	}

	@Override
	protected boolean isEdgeTouch(MotionEvent e) {
		return super.isEdgeTouch(e);
	}

	private double getDeltaY() {
		if (currEvent.getPointerCount() < 2) {
			return 0;
		}
		double delta = currEvent.getY(1) - currEvent.getY(0);
		return delta;
	}

	private double getDeltaX() {
		if (currEvent.getPointerCount() < 2) {
			return 0;
		}
		double delta = currEvent.getX(1) - currEvent.getX(0);
		return delta;
	}

	private float lastDx = 0;
	private float lastDy = 0;

	/**
	 * Returns 0 when the gesture should begin, 1 when it should not (yet)
	 * and 2 when there are not enough samples to decide.
	 */
	protected int classify(MotionEvent event) {
		boolean ret = false;

		float gapY = Math.abs(accumDy0);
		float gapX = Math.abs(accumDx0);

		IMLog.logd("######## -------- mTotalCount:" + sampleCount);

		// Returns 2 until pointer 0 has moved on both axes and more than 4 samples exist.
		if (gapY == 0 || gapX == 0 || sampleCount <= 4) {
			return 2;
		}

		// A touch near a screen edge is never accepted and returns 1.
		if (!super.isEdgeTouch(event)) {

			double deltaX = getDeltaX();
			double deltaY = getDeltaY();

			double angle1 = Math.abs(Math.atan2(accumDy0, accumDx0));
			double angle2 = Math.abs(Math.atan2(accumDy1, accumDx1));

			// True once the change in finger spacing reaches 27 px or more on either axis, which
			// rules out the first test.
			boolean rotate1 = !(Math.abs(totalDeltaY) < 27 && Math.abs(totalDeltaX) < 27);
			// Bounds are about 0.371 and 2.771 rad. atan2's absolute value lies in [0, pi], so
			// this accepts directions within 1.2 rad of vertical. Example: dx 10, dy 40 gives
			// about 1.326, which passes.
			final float min = (float) Math.PI / 2 - 1.2f;
			final float max = 1.2f + (float) Math.PI / 2;
			// accepted when the spread changed little and both pointers moved roughly vertically
			boolean pass1 = !rotate1
					&& (min < angle1 && angle1 < max)
					&& (min < angle2 && angle2 < max);

			if (!pass1 && currEvent.getPointerCount() >= 2) {
				float dx1 = currEvent.getX(1) - currEvent.getX(0);
				float dy1 = currEvent.getY(1) - currEvent.getY(0);
				float consistent = Math.abs(dx1 - lastDx)
						+ Math.abs(dy1 - lastDy);
				// Second test: the spacing vector changed less than 10 px in total, keeps the sign
				// of lastDy, and lastDx/lastDy is below 2.
				boolean pass2 = consistent < 10.0f
						&& lastDy * dy1 > 0
						&& Math.abs(lastDy) > 0.1
						&& Math.abs(lastDx / lastDy) < 2.0f;
				pass1 = pass2;
			}
			ret = pass1;
		}

		return ret ? 0 : 1;
	}

	/**
	 * Return the average vertical distance between each of the pointers forming
	 * the gesture in progress through the current and previous motion events.
	 */
	public float getVerticalDelta() {
		return curMidY - prevMidY;
	}

}
