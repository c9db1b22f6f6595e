package com.norbetor.android.map;

/** Which animations the map plays: after gestures, and when a map has loaded. */
public class FMAnimatorEnableController {
    /**
     * Both fields are final and true, so these animations can't be turned off.
     */
    private final boolean gestureAnimating = true;
    private final boolean mapLoadingAnimating = true;

    public boolean isEnableGestureAnimating() {
        return gestureAnimating;
    }

    public boolean isEnableMapLoadingAnimating() {
        return mapLoadingAnimating;
    }
}
