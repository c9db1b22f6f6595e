package com.norbetor.android.map;

/** Which gestures the layers get before the map (all on by default). */
public class FMLayerGestureEnableController {
    /**
     * All four are final and true, so every getter always returns true.
     */
    private final boolean longPress = true;
    private final boolean swipe = true;
    private final boolean singleTap = true;
    private final boolean doubleTap = true;

    public boolean isEnableLayerLongPress() {
        return longPress;
    }

    public boolean isEnableLayerSwipe() {
        return swipe;
    }

    public boolean isEnableLayerSingleTap() {
        return singleTap;
    }

    public boolean isEnableLayerDoubleTap() {
        return doubleTap;
    }
}
