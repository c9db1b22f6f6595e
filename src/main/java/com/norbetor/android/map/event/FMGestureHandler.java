package com.norbetor.android.map.event;

import android.view.MotionEvent;

/** Something that handles a map gesture on a target (a node, or null for the map); true = consumed. */
public interface FMGestureHandler {
    boolean onGesture(FMGesture gesture, Object target, MotionEvent event1, MotionEvent event2,
                      float distanceX, float distanceY, float velocityX, float velocityY);
}
