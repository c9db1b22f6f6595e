package com.amap.api.im.gesture;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Abstract class which is extended by specific gesture implementations to
 * handle specific gestures.
 * 
 */
public abstract class BaseGestureDetector extends AbstractGestureDetector {

	@Override
	protected abstract void onPointerAction(int actionCode, MotionEvent event);

	@Override
	protected abstract void onActionDispatch(int actionCode, MotionEvent event);

	private final float edgeSlop;
	protected float prevDeltaX;
	protected float prevDeltaY;
	protected float curDeltaX;
	protected float curDeltaY;

	private float maxX;
	private float maxY;
	private float anchorX;
	private float anchorY;

	/**
	 * Constructs a BaseGestureDetector object.
	 * 
	 * @param context
	 *            App's context which is used for to retrieve device details
	 *            relevant to the gesture detection.
	 */
	public BaseGestureDetector(Context context) {
		super(context);

		final ViewConfiguration config = ViewConfiguration.get(context);
		edgeSlop = config.getScaledEdgeSlop();
	}

	@Override
	protected void updateDeltas(MotionEvent currentEvent) {
		super.updateDeltas(currentEvent);

		MotionEvent event = prevEvent;

		// Anchors are set to -1 on every update.
		anchorX = -1;
		anchorY = -1;

		// Calculate previous event positions
		final float prevEventX0 = event.getX(0);
		final float prevEventY0 = event.getY(0);
		final float prevEventX1 = event.getX(1);
		final float prevEventY1 = event.getY(1);

		// Calculate delta between these events
		prevDeltaX = prevEventX1 - prevEventX0;
		prevDeltaY = prevEventY1 - prevEventY0;

		// Calculate current event positions
		final float currEventX0 = currentEvent.getX(0);
		final float currEventY0 = currentEvent.getY(0);
		float currEventX1 = currentEvent.getX(1);
		float currEventY1 = currentEvent.getY(1);

		// Calculate delta between these events
		curDeltaX = currEventX1 - currEventX0;
		curDeltaY = currEventY1 - currEventY0;
	}

	/**
	 * Returns the (raw) x-coordinate of the pointer with the specified index.
	 * 
	 * @param event
	 *            The {@link MotionEvent} object from which to return the data.
	 * @param id
	 *            The index of the pointer to query; 0 is returned if it is not
	 *            below {@code event.getPointerCount}.
	 * @return The position of the selected pointer.
	 */
	protected static float getPointerX(MotionEvent event, int id) {
		// Applies pointer 0's raw-minus-local offset to any pointer. Example: raw 150 and local 50
		// give offset 100, so a local x of 70 becomes 170.
		float offset = event.getRawX() - event.getX();
		return id < event.getPointerCount() ? event.getX(id) + offset : 0;
	}

	/**
	 * Returns the (raw) y-coordinate of the pointer with the specified index.
	 * 
	 * @param event
	 *            The {@link MotionEvent} object from which to return the data.
	 * @param id
	 *            The index of the pointer to query; 0 is returned if it is not
	 *            below {@code event.getPointerCount}.
	 * @return The position of the selected pointer.
	 */
	protected static float getPointerY(MotionEvent event, int id) {
		float offset = event.getRawY() - event.getY();
		return id < event.getPointerCount() ? event.getY(id) + offset : 0;
	}

	/**
	 * Return whether either of the two pointers are touching the edge.
	 * @param e event of corresponding pointer status.
	 */
	protected boolean isEdgeTouch(MotionEvent e) {
		boolean result = false;

		DisplayMetrics metrics = context.getResources()
				.getDisplayMetrics();
		maxX = metrics.widthPixels - edgeSlop;
		maxY = metrics.heightPixels - edgeSlop;

		final float edgeSlop = this.edgeSlop;
		final float rightSlop = maxX;
		final float bottomSlop = maxY;

		final float x0 = e.getRawX();
		final float y0 = e.getRawY();
		// A missing second pointer reads as 0, which counts as an edge whenever edgeSlop is
		// positive.
		final float x1 = BaseGestureDetector.getPointerX(e, 1);
		final float y1 = BaseGestureDetector.getPointerY(e, 1);

		// Check edge
		final boolean pointer0Edge = x0 < edgeSlop || y0 < edgeSlop
				|| x0 > rightSlop || y0 > bottomSlop;
		final boolean pointer1Edge = x1 < edgeSlop || y1 < edgeSlop
				|| x1 > rightSlop || y1 > bottomSlop;

		if (pointer0Edge && pointer1Edge) {
			result = true;
		} else {
			if (!pointer0Edge && !pointer1Edge) {
				result = false;
			} else {
				result = true;
			}
		}
		return result;
	}

	public float getCenterX() {
		// Uses prevEvent, which must exist and hold two pointers.
		return (prevEvent.getX(1) + prevEvent.getX(0)) / 2f;
	}

	public float getCenterY() {
		return (prevEvent.getY(1) + prevEvent.getY(0)) / 2f;
	}

}
