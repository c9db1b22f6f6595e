package com.norbetor.android.map.event;

/** The gestures handed to the map and its layers. */
public enum FMGesture {
    SINGLETAP, DOUBLETAP, LONGPRESS, SWIPE
}
