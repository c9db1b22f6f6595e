/*
 * Wraps a native facility layer, identified by its handle, for one floor group. It keeps a cache
 * of FMFacility objects keyed by their own handles. getAll serves from the cache when its size
 * matches the native count and otherwise refetches from the database handle. onGesture forwards
 * taps and long presses to the layer listener.
 */
package com.norbetor.android.map.layer;

import android.view.MotionEvent;

import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.event.FMGesture;
import com.norbetor.android.map.marker.FMFacility;
import com.norbetor.android.map.marker.FMNode;

import java.util.ArrayList;
import java.util.HashMap;

public final class FMFacilityLayer extends FMLayer {
    /**
     * FMFacility集合 <br>
     */
    private HashMap<Long, FMFacility> facilities = new HashMap<Long, FMFacility>();

    protected FMFacilityLayer(long handle) {
        super(null, handle);
    }

    protected FMFacilityLayer(long handle, FMMap map, int groupId) {
        super(map, handle);
        this.groupId = groupId;
    }

    /**
     * Returns null when the engine has no facility layer for this group, so callers must check the
     * result.
     */
    protected static FMFacilityLayer getFMFacilityLayer(FMMap map, int groupId) {
        final long handle = JniFacilityLayer.getFacilityLayer(
                map.getViewHandle(), groupId);
        return handle == 0 ? null : new FMFacilityLayer(handle, map, groupId);
    }

    /**
     * 获取所有FMFacility对象
     * @return FMFacility对象集合
     */
    public ArrayList<FMFacility> getAll() {
        ArrayList<FMFacility> list = new ArrayList<FMFacility>();
        // Without a layer handle or an open database handle, an empty list is returned.
        if (handle == 0 || map.getDBHandle() == 0) {
            return list;
        }

        // A cache whose size equals the native count is taken as complete. For example, 3 cached
        // against a count of 5 triggers a native fetch that adds the 2 missing entries. The
        // fetched list is returned, and entries already in the cache keep their old objects.
        if (facilities.size() == getCount()) {
            for (FMFacility item : facilities.values()) {
                item.setFMMap(map);
                list.add(item);
            }
        } else {
            list = JniFacilityLayer.getFacilityMarkers(map.getDBHandle(),
                    handle);
            for (FMFacility item : list) {
                if (!facilities.containsKey(item.getHandle())) {
                    item.setFMMap(map);
                    facilities.put(item.getHandle(), item);
                }
            }
        }
        return list;
    }

    /**
     * 内部方法，添加FMFacility对象
     * @param facility FMFacility对象
     */
    protected void add(FMFacility facility) {
        if (!facilities.containsKey(facility.getHandle())) {
            facility.setFMMap(this.map);
            facilities.put(facility.getHandle(), facility);
        }
    }

    /**
     * 获取图层中要素点个数
     * @return 要素点个数
     */
    public int getCount() {
        // Asks the engine each time and does not use the cache size.
        return handle == 0 ? 0 : JniFacilityLayer.getCount(handle);
    }

    @Override
    public boolean equals(Object o) {
        // Equality depends only on the layer handle.
        return (o instanceof FMFacilityLayer)
                && (handle == ((FMFacilityLayer) o).getLayerHandle());
    }

    @Override
    public boolean onGesture(FMGesture gesture, Object obj, MotionEvent e1,
            MotionEvent e2, float distanceX, float distanceY, float velocityX,
            float velocityY) {

        if (gesture == FMGesture.SINGLETAP) {
            // Relies on a listener having been set through setOnFMNodeListener.
            return listener.onClick((FMNode) obj);
        } else if (gesture == FMGesture.LONGPRESS) {
            return listener.onLongPress((FMNode) obj);
        }
        return false;
    }
}
