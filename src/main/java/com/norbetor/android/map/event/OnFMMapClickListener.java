package com.norbetor.android.map.event;

/** A tap on the map where no layer took it (screen pixels). */
public interface OnFMMapClickListener {
    void onMapClick(float x, float y);
}
