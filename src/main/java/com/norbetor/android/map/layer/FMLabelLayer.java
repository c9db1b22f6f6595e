/*
 * Wraps a native text-label layer for one floor group, with equality based on the layer handle.
 */
package com.norbetor.android.map.layer;

import android.view.MotionEvent;

import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.event.FMGesture;

/**
 * 标注层（文字标注）
 */
public final class FMLabelLayer extends FMLayer {

    protected FMLabelLayer(long handle) {
        super(null, handle);
    }

    protected FMLabelLayer(long handle, FMMap map, int groupId) {
        super(map, handle);
        this.groupId = groupId;
    }

    protected static FMLabelLayer getFMTextLayer(FMMap map, int groupId) {
        final long handle = JniTextLayer.getLabelLayer(map.getViewHandle(),
                groupId);
        // Returns null when the engine reports no label layer for the group.
        return handle == 0 ? null : new FMLabelLayer(handle, map, groupId);
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof FMLabelLayer)
                && (handle == ((FMLabelLayer) o).getLayerHandle());
    }

    @Override
    public boolean onGesture(FMGesture gesture, Object obj, MotionEvent e1,
                             MotionEvent e2, float distanceX, float distanceY, float velocityX,
                             float velocityY) {
        // Gestures are never handled here, so the layer listener is never called and taps on
        // labels go unconsumed.
        return false;
    }
}
