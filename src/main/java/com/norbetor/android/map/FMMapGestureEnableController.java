/*
 * Reports which map gestures are enabled, with one getter per gesture plus an overall gesture
 * flag.
 */
package com.norbetor.android.map;

/** Which gestures move the map (all on by default). */
public class FMMapGestureEnableController {
    /**
     * Every flag is final and initialised true, and nothing sets them, so each getter on any
     * instance always returns true.
     */
    private final boolean gesture = true;
    private final boolean doubleTap = true;
    private final boolean drag = true;
    private final boolean tilt = true;
    private final boolean rotate = true;
    private final boolean scale = true;
    private final boolean swipe = true;
    private final boolean singleTap = true;
    private final boolean longPress = true;

    /**
     * This flag is separate from the per-gesture flags; the class itself doesn't combine them.
     */
    public boolean isEnableMapGesture() {
        return gesture;
    }

    public boolean isEnableMapDoubleTap() {
        return doubleTap;
    }

    public boolean isEnableMapDrag() {
        return drag;
    }

    public boolean isEnableMapTilt() {
        return tilt;
    }

    public boolean isEnableMapRotate() {
        return rotate;
    }

    public boolean isEnableMapScale() {
        return scale;
    }

    public boolean isEnableMapSwipe() {
        return swipe;
    }

    public boolean isEnableMapSingleTap() {
        return singleTap;
    }

    public boolean isEnableMapLongPress() {
        return longPress;
    }
}
