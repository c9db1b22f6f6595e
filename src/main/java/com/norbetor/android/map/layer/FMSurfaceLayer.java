/*
 * Holds global surface markers for one group. It keeps them in a handle-keyed map and mirrors each
 * change to native surface-layer calls once a handle is set. A new layer has handle 0, and markers
 * added before setLayerHandle are only held locally under negative keys. Lookups, counts and
 * removals treat an unattached layer as empty, and gestures are not handled.
 */
package com.norbetor.android.map.layer;

import android.view.MotionEvent;

import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.event.FMGesture;
import com.norbetor.android.map.marker.FMSurfaceMarker;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 全局图层,加在该图层上的Marker对象 ，将全局显示,类似于自由层；
 *
 */
public class FMSurfaceLayer extends FMLayer {

    /**
     * Surface markers are keyed by native handle; markers added before the layer has a handle are
     * kept under distinct negative keys.
     */
    private HashMap<Long, FMSurfaceMarker> markers = new HashMap<Long, FMSurfaceMarker>();


    /**
     * Stores the group id that addMarker later copies into each marker.
     */
    protected FMSurfaceLayer(long handle, FMMap map, int groupId) {
        super(map, handle);
        this.groupId = groupId;
    }


    protected static FMSurfaceLayer getFMSurfaceLayer(FMMap map, int groupId) {
        // Returns a new layer with handle 0. It needs setLayerHandle before any native calls run.
        return new FMSurfaceLayer(0, map, groupId);
    }

    /**
     * 内部使用
     * 设置ID
     *
     * @param handle
     */
    protected void setLayerHandle(long handle) {
        this.handle = handle;
    }


    /**
     * 添加一个标记
     *
     * @param marker 标记
     */
    public long addMarker(final FMSurfaceMarker marker) {
        // This local list hides the markers field and holds just the one marker for the batch
        // call.
        ArrayList<FMSurfaceMarker> markers = new ArrayList<FMSurfaceMarker>();
        markers.add(marker);
        addMarker(markers);
        return marker.getHandle();
    }

    /**
     * 添加标记
     *
     * @param markers 标记点集合
     */
    public void addMarker(final ArrayList<FMSurfaceMarker> markers) {
        //如果ID未创建
        if (handle == 0) {
            for (FMSurfaceMarker marker : markers) {
                // Sets the group and map on each marker in both branches, so buffered markers
                // already carry this layer's group.
                marker.setGroupId(groupId);
                marker.setFMMap(map);
                // Each marker of an unattached batch is kept under its own negative key.
                this.markers.put(-1L - this.markers.size(), marker);
            }
        } else {
            // Native code is called before the loop reads each marker's handle. Each marker is
            // then stored under whatever handle it returns, including 0.
            JniSurfaceLayer.addMarkers(handle, markers);
            for (FMSurfaceMarker marker : markers) {
                marker.setGroupId(groupId);
                marker.setFMMap(map);
                this.markers.put(marker.getHandle(), marker);
            }
        }
    }


    /**
     * 查询全局标记
     *
     * @param markerHandle 标记点ID
     * @return 选定的标记点
     */
    public FMSurfaceMarker getMarker(long markerHandle) {
        // A handle of 0 on either side gives null, so markers buffered under negative keys are
        // never returned here.
        return handle == 0 || markerHandle == 0 ? null : markers.get(markerHandle);
    }

    /**
     * 获取所有标记
     *
     * @return 标记点集合
     */
    public ArrayList<FMSurfaceMarker> getAll() {
        // Returns a copy holding every stored marker, buffered ones included.
        ArrayList<FMSurfaceMarker> list = new ArrayList<FMSurfaceMarker>();

        for (FMSurfaceMarker marker : markers.values()) {
            list.add(marker);
        }
        return list;
    }

    /**
     * 查询全局标记点总量
     *
     * @return 全局标记点的总量
     */
    public int getCount() {
        // Reports 0 for an unattached layer even when markers are buffered.
        return handle == 0 ? 0 : markers.size();
    }

    /**
     * 移除标记点
     *
     * @param markerHandle 标记点ID
     * @return 指定的标记点
     */
    public FMSurfaceMarker removeMarker(long markerHandle) {
        FMSurfaceMarker marker = null;
        if (handle == 0 || markerHandle == 0) {
            return marker;
        }
        // Native removal runs first. The return value is null when the handle was not in the local
        // map.
        JniSurfaceLayer.removeMarker(handle, markerHandle);
        marker = markers.remove(markerHandle);
        return marker;
    }

    /**
     * 移除标记点
     *
     * @param marker 标记点对象
     */
    public void removeMarker(FMSurfaceMarker marker) {
        removeMarker(marker.getHandle());
    }

    /**
     * 清除所有标记点
     */
    @Override
    public void removeAll() {
        // Does nothing without a handle or when the map is empty, so no native call is made then.
        if (handle == 0 || markers.isEmpty()) {
            return;
        }
        JniSurfaceLayer.removeAll(handle);
        markers.clear();
    }

    @Override
    public boolean equals(Object o) {
        // Compares handles only, so any two unattached surface layers are equal.
        if (o instanceof FMSurfaceLayer) {
            FMSurfaceLayer layer = (FMSurfaceLayer) o;
            if (this.handle == layer.getLayerHandle()) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public boolean onGesture(FMGesture g, Object object, MotionEvent e1,
                                MotionEvent e2, float distanceX, float distanceY, float velocityX,
                                float velocityY) {
        // Every gesture is reported as unconsumed.
        return false;
    }
}
