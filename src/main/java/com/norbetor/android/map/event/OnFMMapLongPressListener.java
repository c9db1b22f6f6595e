package com.norbetor.android.map.event;

/** A long press on the map where no layer took it (screen pixels). */
public interface OnFMMapLongPressListener {
    void onMapLongPress(float x, float y);
}
