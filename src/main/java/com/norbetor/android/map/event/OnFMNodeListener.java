package com.norbetor.android.map.event;

import com.norbetor.android.map.marker.FMNode;

/** Taps on the nodes of a layer; true = consumed. */
public interface OnFMNodeListener {
    boolean onClick(FMNode node);

    boolean onLongPress(FMNode node);
}
