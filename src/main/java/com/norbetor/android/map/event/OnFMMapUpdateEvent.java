package com.norbetor.android.map.event;

/** Told after each drawn frame, with the time the frame took (ms). */
public interface OnFMMapUpdateEvent {
    void onMapUpdate(long deltaMillis);
}
