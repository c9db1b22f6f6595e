/*
 * Wraps the engine's outline layer for one floor, looked up by the map's view handle and the floor
 * id. onGesture always answers false, so no gesture is ever consumed here.
 */
package com.norbetor.android.map.layer;

import android.view.MotionEvent;

import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.event.FMGesture;

/** 楼层轮廓图层: the outline of a floor; it takes no gestures. */
public final class FMExtentLayer extends FMLayer {

    protected FMExtentLayer(long handle, FMMap map, int groupId) {
        super(map, handle);
        this.groupId = groupId;
    }

    protected static FMExtentLayer getFMExtentLayer(FMMap map, int groupId) {
        final long handle = JniLayer.getFMExtentLayer(map.getViewHandle(), groupId);
        // A handle of 0 means the engine has no outline for that floor, so null is returned and no
        // layer is made.
        return handle == 0 ? null : new FMExtentLayer(handle, map, groupId);
    }

    @Override
    public boolean onGesture(FMGesture gesture, Object obj, MotionEvent e1, MotionEvent e2,
                             float distanceX, float distanceY, float velocityX, float velocityY) {
        return false;
    }
}
